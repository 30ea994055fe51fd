/*
 * RichTextView turns plain or tagged text into a spannable in which each known @mention becomes a
 * colored, clickable span with a round avatar image in place of its "*" character, with smiley
 * spans added last. setRichText rewrites remind tags to display names, drops "<br/>", and builds
 * one regex from the stored names. buildSpannable then replaces every match, and the setText
 * override finds any DraweeSpan images and attaches them. The images are attached and detached
 * again as the view enters and leaves the window, including temporary detaches.
 * TextViewTouchListener works out which span a tap hits and runs its click. userModelMap is only
 * added to here, so names from earlier calls stay matchable.
 */
package cn.v6.dynamic.richtext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import cn.v6.dynamic.R
import cn.v6.dynamic.richtext.listener.SpanAtUserCallBack
import cn.v6.dynamic.richtext.listener.SpanCreateListener
import cn.v6.dynamic.richtext.listener.SpanTopicCallBack
import cn.v6.dynamic.richtext.listener.SpanUrlCallBack
import cn.v6.dynamic.richtext.model.TopicModel
import cn.v6.dynamic.richtext.model.UserModel
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.widget.DraweeSpan
import com.selnoro.PhoneSmileyParser
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.qmuiteam.qmui.span.QMUITouchableSpan
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import java.util.regex.Pattern

class RichTextView : QMUISpanTouchFixTextView {
    companion object {
        const val TAG = "RichTextView"

        @JvmStatic
        fun generateUserModel(userName: String, userId: String, userPic: String): UserModel {
            // The "*" is the spot that buildSpannable later covers with the avatar image, so "Li"
            // yields "@ * Li \t". This exact string is also the key in userModelMap and the text
            // the regex matches.
            val name = "@ * $userName \t"
            LogUtils.e("RichTextView", "name : $name")
            val userModel = UserModel(name, userId, userPic)
            LogUtils.e("RichTextView", "userModel : $userModel")
            return userModel
        }
    }

    /**
     * Set by setText when the new Spanned text contains at least one DraweeSpan. It decides
     * whether images are attached and how drawables are invalidated and verified.
     */
    private var hasImageSpans = false
    /**
     * Records whether attachImages or detachImages ran last, so setText only detaches spans that
     * were actually attached.
     */
    private var imagesAttached = false

    private var urlCallBack: SpanUrlCallBack? = null
    private var atUserCallBack: SpanAtUserCallBack? = null
    private var topicCallBack: SpanTopicCallBack? = null

    var isNeedNumberShow = false //是否需要展示数字

    var isNeedUrlShow = false

    /**
     * Used as both the normal and the pressed text color of mention spans, so a pressed mention
     * keeps its color.
     */
    var atColor: Int = Color.BLUE

    //话题颜色
    var topicColor: Int = Color.BLUE

    //网页链接颜色
    var linkColor: Int = Color.BLUE

    /**
     * Null until initPattern first runs with a non-empty map. After that it is one alternation of
     * all stored display names, each quoted literally.
     */
    private var mentionPattern: Pattern? = null

    var topicList: MutableList<TopicModel> = mutableListOf()
    private val userModels = ArrayList<UserModel>()
    private val userModelMap: MutableMap<String, UserModel> = mutableMapOf() //当前正在显示的@人名

    var emojiVerticalAlignment: Int = 0

    private val spanUrlCallBack = object : SpanUrlCallBack {
        override fun phone(view: View, phone: String) {
            urlCallBack?.phone(view, phone)
        }

        override fun url(view: View, url: String) {
            urlCallBack?.url(view, url)
        }
    }

    private val spanAtUserCallBack = object : SpanAtUserCallBack {
        override fun onClick(view: View, userModel1: UserModel) {
            atUserCallBack?.onClick(view, userModel1)
        }
    }

    private val spanTopicCallBack = object : SpanTopicCallBack {
        override fun onClick(view: View, topicModel: TopicModel) {
            topicCallBack?.onClick(view, topicModel)
        }
    }

    /**
     * Every constructor reads the XML attributes after the superclass has finished its own setup.
     */
    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initAttributes(context, attrs)
    }

    /**
     * Calls onAttach on every DraweeSpan in the current text. The flag is set even when there are
     * no spans.
     */
    private fun attachImages() {
        val images = images
        if (images != null) {
            for (groupDraweeSpan in images) {
                groupDraweeSpan?.onAttach(this)
            }
        }
        imagesAttached = true
    }

    /**
     * The drawable is unscheduled before onDetach so that no pending animation callbacks stay
     * queued on this view for that span.
     */
    private fun detachImages() {
        val images = images
        if (images != null) {
            for (span in images) {
                val drawable = span?.drawable
                if (drawable != null) {
                    unscheduleDrawable(drawable)
                }
                span?.onDetach()
            }
        }
        imagesAttached = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun showSpannableText(text: String) {
        val spannable = buildSpannable(text)
        setText(spannable)
        setOnTouchListener(TextViewTouchListener(spannable))
    }

    /**
     * Returns an empty array when there are no image spans or the text is empty. It returns the
     * DraweeSpans of Spanned text, and null for any other text, which is why callers check for
     * null.
     */
    private val images: Array<DraweeSpan?>?
        get() {
            return when {
                hasImageSpans == false -> arrayOf()
                length() <= 0 -> arrayOf()
                text is Spanned -> (text as Spanned).getSpans<DraweeSpan>(
                    0,
                    length(),
                    DraweeSpan::class.java
                )
                else ->  null
            }
        }

    private fun setSpanTopicCallBackListener(spanTopicCallBackListener: SpanTopicCallBack?) {
        topicCallBack = spanTopicCallBackListener
    }

    private fun setSpanUrlCallBackListener(spanUrlCallBackListener: SpanUrlCallBack?) {
        urlCallBack = spanUrlCallBackListener
    }

    fun setSpanAtUserCallBackListener(spanAtUserCallBackListener: SpanAtUserCallBack) {
        atUserCallBack = spanAtUserCallBackListener
    }

    /**
     * With image spans present, any drawable invalidation redraws the whole view. Otherwise
     * TextView's own handling is used.
     */
    override fun invalidateDrawable(dr: Drawable?) {
        if (hasImageSpans) {
            invalidate()
        } else {
            super.invalidateDrawable(dr)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachImages()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachImages()
    }

    /**
     * Mirrors onStartTemporaryDetach, so images detached during a temporary detach are attached
     * again afterwards.
     */
    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        attachImages()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        detachImages()
    }

    /**
     * Smiley spans are added first, and the result still goes through the setText override.
     */
    fun setEmojiText(content: CharSequence) {
        setText(PhoneSmileyParser.getInstance().addSmileySpans(content))
    }

    override fun setText(text: CharSequence, type: TextView.BufferType?) {
        // Old spans are detached while they can still be read from the current text, before
        // super.setText replaces it. The flag is then worked out again from the incoming text.
        var images = imagesAttached
        if (hasImageSpans && images) {
            detachImages()
            hasImageSpans = false
        }
        if (text is Spanned) {
            val spans =
                text.getSpans(0, text.length, DraweeSpan::class.java)
            hasImageSpans =
                spans.isNotEmpty()
        }

        super.setText(text, type)
        if (hasImageSpans) {
            attachImages()
        }
    }

    /**
     * Also accepts animated drawables that Fresco wraps in ForwardingDrawable, which lets animated
     * span images schedule frames on this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || hasImageSpans && who is ForwardingDrawable && who.getCurrent() is AnimatedDrawable2
    }

    /**
     * Runs the same pipeline as the other overload, then lets the caller transform the built
     * spannable. The fallback branch runs only when dealSpannable is null. Blank content clears
     * the text and leaves the map unchanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setRichText(content: String?, nameList: List<UserModel>? = null, dealSpannable: DealSpannable?) {
        if (content.isNullOrBlank()) {
            setText("")
            return
        }
        if (nameList != null) {
            // Models with the same user_name replace earlier ones. Entries persist across calls.
            for (userModel in nameList) userModelMap.put(userModel.user_name, userModel)
        }

        LogUtils.e(TAG, "mUserModelMap :  $userModelMap")
        var replaceContent = content
        // This runs before initPattern, so tags become display names that the new pattern can then
        // match.
        replaceContent = replaceRemindTags(replaceContent!!)
        //过滤换行标签
        replaceContent = replaceContent.replace("<br/>", "")
        LogUtils.e(TAG, "setRichText()-- replaceContent : $replaceContent")
        initPattern()
        val spannable = buildSpannable(replaceContent)
        dealSpannable?.dealForwardMsgOfSpan(spannable)?.let {
            setText(it)
            setOnTouchListener(TextViewTouchListener(it))
        } ?: kotlin.run {
            setText(spannable)
            setOnTouchListener(TextViewTouchListener(spannable))
        }
    }

    @JvmOverloads
    fun setRichText(content: String?, nameList: List<UserModel>? = null, topicList: MutableList<TopicModel>? = null) {
        if (content.isNullOrBlank()) {
            setText("")
            return
        }
        var replaceContent = content
        if (nameList != null) {
            for (userModel in nameList) userModelMap.put(userModel.user_name, userModel)
        }
        LogUtils.e(TAG, "mUserModelMap :  $userModelMap")
        replaceContent = replaceRemindTags(replaceContent!!)
        //过滤换行标签
        replaceContent = replaceContent.replace("<br/>", "")
        LogUtils.e(TAG, "setRichText()-- replaceContent : $replaceContent")
        initPattern()
        showSpannableText(replaceContent)
    }

    /**
     * Builds "(" plus each quoted name followed by "|", then swaps the last "|" for ")". Two names
     * A and B give (\QA\E|\QB\E). With an empty map it returns early, so any earlier pattern
     * stays.
     */
    private fun initPattern() {
        if (userModelMap.isEmpty()) {
            return
        }
        val stringBuilder = StringBuilder(userModelMap.size)
        stringBuilder.append('(')
        for (mModelEntry in userModelMap.entries) {
            stringBuilder.append(Pattern.quote(mModelEntry.value.user_name))
            stringBuilder.append('|')
        }
        stringBuilder.replace(stringBuilder.length - 1, stringBuilder.length, ")")
        mentionPattern = Pattern.compile(stringBuilder.toString())
        LogUtils.e(TAG, "initPattern()--- mPattern:  $mentionPattern")
    }

    /**
     * Returns early in the layout editor or when no attributes are given, leaving the defaults of
     * false, Color.BLUE and 0. The TypedArray is recycled once it has been read.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        if (isInEditMode) return
        if (attrs == null) return
        var typedArray = context.obtainStyledAttributes(attrs, R.styleable.RichTextView)
        isNeedNumberShow = typedArray.getBoolean(R.styleable.RichTextView_needNumberShow, false)
        isNeedUrlShow = typedArray.getBoolean(R.styleable.RichTextView_needUrlShow, false)
        atColor = typedArray.getColor(R.styleable.RichTextView_atColor, Color.BLUE)
        topicColor = typedArray.getColor(R.styleable.RichTextView_topicColor, Color.BLUE)
        linkColor = typedArray.getColor(R.styleable.RichTextView_linkColor, Color.BLUE)
        val i: Int = typedArray.getInteger(R.styleable.RichTextView_emojiSize, 0)
        setEmojiSize(i)
        emojiVerticalAlignment =
            typedArray.getInteger(R.styleable.RichTextView_emojiVerticalAlignment, 0)
        typedArray.recycle()
    }

    private fun setEmojiSize(emojiSize: Int) {
    }

    private fun setSpanCreateListener(spanCreateListener: SpanCreateListener) {
    }

    /**
     * Replaces each "<remind>id</remind>" with that user's display name, matching case exactly.
     * With user_id 42 and name "@ * Li \t", "<remind>42</remind> hi" becomes "@ * Li \t hi".
     */
    private fun replaceRemindTags(str: String): String {
        var content = str
        for (mModelEntry in userModelMap.entries) {
            content = content.replace(
                "<remind>${mModelEntry.value.user_id}</remind>", mModelEntry.value.user_name, false
            )
        }
        return content
    }

    /**
     * The matcher scans the original text while replacements are written into style. Each
     * replacement has the same text as its match, so later offsets stay valid.
     */
    private fun buildSpannable(text: String): Spannable {
        var style = SpannableStringBuilder(text)
        var shouldReplacement = false
        if (!userModelMap.isNullOrEmpty()) {
            val matcher = mentionPattern?.matcher(text)
            while (matcher?.find() == true) {
                shouldReplacement = true
                val group = matcher.group()
                val start = matcher.start()
                val end = matcher.end()

                if (userModelMap.isNotEmpty() && userModelMap.containsKey(group)) {
                    val spannableStringBuilder = SpannableStringBuilder(group)

                    // A transparent background both pressed and unpressed means only the text
                    // color marks a mention.
                    val pressedAndUnselectedBgColor = ContextCompat.getColor(context, R.color.transparent)
                    val span: QMUITouchableSpan = object :
                        QMUITouchableSpan(atColor, atColor, pressedAndUnselectedBgColor,
                            pressedAndUnselectedBgColor){
                        override fun onSpanClick(widget: View?) {
                            // The model is looked up again at click time, so it reflects the map
                            // as it is when the click happens.
                            val model = userModelMap[group]
                            atUserCallBack?.onClick(this@RichTextView,model!!)
                        }
                    }
                    spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // "*" 处替换为头像
                    val index = spannableStringBuilder.indexOf("*")
                    val model = userModelMap[group]
                    // The avatar is drawn 25dp square and circular, with a placeholder until the
                    // image loads. It covers exactly the one "*" character.
                    val draweeSpan: DraweeSpan = DraweeSpan.Builder(model?.user_pic)
                        .setLayout(DensityUtil.dip2px(25f), DensityUtil.dip2px(25f))
                        .setPlaceHolderImage(context.resources.getDrawable(R.drawable.my_center_face)).setCircle(true).build()
                    spannableStringBuilder.setSpan(draweeSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    style.replace(start, end, spannableStringBuilder)
                }
            }
        }

        // Runs when no mention matched or the map is empty. It removes every "*" and space and
        // turns tabs into spaces, so "@ * Li \t" becomes "@Li ".
        if (!shouldReplacement) {
            //不是@表情标识的文本
            val replace = text.replace("*", "")
                .replace(" ", "")
                .replace("\t", " ")
            style = SpannableStringBuilder(replace)
        }

        // Smileys are added last, on top of any mention spans.
        return PhoneSmileyParser.getInstance().addSmileySpans(style)
    }

    /**
     * The returned spannable replaces the built one in setRichText, and the touch listener is
     * bound to it.
     */
    interface DealSpannable {
        /**
         * 处理转发的消息
         *
         * @param spannable 原来的spannable
         * @return 处理后的spannable
         */
         fun dealForwardMsgOfSpan(spannable: Spannable): Spannable
    }

    /**
     * 自行分发触摸事件：抬起时触发点中的ClickableSpan，按下时选中它
     */
    open class TextViewTouchListener(var spannable: Spannable) : View.OnTouchListener {
        @SuppressLint("WrongConstant")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            var ret = false
            val action = event.action
            if (v is TextView) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    // Moves the touch point into layout space by subtracting the total padding and
                    // adding the scroll offset. For example, x=120 with left padding 20 and
                    // scrollX 0 gives 100, which is then mapped to a line and a character offset.
                    val x = event.x
                    var y = event.y.toInt()
                    val widget: TextView = v
                    val x2 = x - widget.totalPaddingLeft
                    y -= widget.totalPaddingTop
                    val x3 = x2 + widget.scrollX.toFloat()
                    y += widget.scrollY
                    val layout = widget.layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x3)
                    // Finds the clickable spans that cover that offset, and only the first one is
                    // used.
                    val link =
                        spannable.getSpans<ClickableSpan?>(off, off, ClickableSpan::class.java)
                    if (link.isNotEmpty()) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0]!!.onClick(v)
                        } else if (action == MotionEvent.ACTION_DOWN) {
                            Selection.setSelection(
                                spannable,
                                spannable.getSpanStart(link[0]),
                                spannable.getSpanEnd(link[0])
                            )
                        }
                        // Returns true only when a span was hit on down or up, so every other
                        // touch falls through to the view's default handling.
                        ret = true
                    } else {
                        // A touch that misses every span clears any selection left from an earlier
                        // press.
                        Selection.removeSelection(spannable)
                    }
                }
            }
            return ret
        }
    }
}
