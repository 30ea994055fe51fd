/*
 * Extends a mention-aware EditText so that @user mentions and #topic# tags are held as coloured
 * spans, with a circular avatar image drawn over a '*' inside each mention. Picker results, pastes
 * and pre-filled content mostly rebuild the text in a SpannableStringBuilder and pass it to the
 * overridden setText, which detaches and reattaches DraweeSpans so their images load and animate
 * only while the view is attached to a window. A TextWatcher installed during construction
 * (outside the layout editor) reports typed '@' and '#' to the jump listener. It also deletes a
 * whole mention or topic when its closing tab or '#' is removed. Mentioned users are kept in a
 * list and a name-keyed map, whose names feed a regex used to recognise pasted mentions and to
 * turn the text into "[remind<id>remind]" form.
 */
package cn.v6.dynamic.richtext

import android.content.Context
import android.content.ClipboardManager
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes

import cn.v6.dynamic.R
import cn.v6.dynamic.richtext.listener.OnEditTextUtilJumpListener
import cn.v6.dynamic.richtext.model.TopicModel
import cn.v6.dynamic.richtext.model.UserModel
import cn.v6.garnetro.v6library.utils.LogUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import cn.v6.garnetro.v6library.widget.DraweeSpan

import com.selnoro.PhoneSmileyParser
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.fresco.animation.drawable.AnimatedDrawable2

import java.util.regex.Pattern

class RichEditText : MentionEditText {

    /**
     * True when the current text holds at least one DraweeSpan; recomputed in setText for Spanned
     * input, and it gates images, invalidateDrawable and verifyDrawable.
     */
    private var hasImageSpans = false

    /**
     * Whether the DraweeSpans are attached to this view; set by refreshMentionRanges, cleared by
     * initPatterns, and read in setText to decide whether to detach and reattach around a content
     * change.
     */
    private var attached = false

    /**
     * Upper bound on total characters, checked before every programmatic insertion; 9999 unless
     * the richMaxLength attribute sets it, in which case a LengthFilter with the same value also
     * limits typing.
     */
    var editTextMaxLength = 0

    /**
     * Set to 20dp in initAttributes when the icon-size attribute is zero or missing.
     */
    var richIconSize = 0

    /**
     * When true, touches ask the parent not to intercept until the finger lifts; see onTouchEvent.
     */
    var isRequestTouchIn = false

    /**
     * Users inserted as mentions; registerUser appends to it, while setModelList and
     * setRichEditNameList swap in the caller's own list, which is then modified in place.
     */
    private var userList: MutableList<UserModel> = mutableListOf()
    /**
     * Maps a mention's full display name, e.g. "@ * Tom \t", to its model; filled only by
     * registerUser and consulted when pasting and when building the "[remind...]" output.
     */
    private var userMap: MutableMap<String,UserModel> = mutableMapOf()
    /**
     * Topics inserted through resolveTopicText; while null, inserted topics are not recorded and
     * realTopicList is empty.
     */
    private var topicList: MutableList<TopicModel>? = null

    private var jumpListener : OnEditTextUtilJumpListener? = null

    //是否跳过话题触发
    private var skipTopicTrigger = false

    /**
     * Colour string placed into an HTML font tag when topics are inserted or rebuilt; changing it
     * affects only later insertions.
     */
    private var topicColor = "#0000FF"

    /**
     * Colour int applied as a ForegroundColorSpan to mentions and also formatted into the font tag
     * in applyUserSpans.
     */
    private var userColor = Color.BLUE

    /**
     * 监听 @ 与 # 的输入
     */
    private fun initTextWatcher() {
        this@RichEditText.addTextChangedListener(object : TextWatcher {

            // These three fields carry state from beforeTextChanged to onTextChanged of the same
            // edit: length before the edit, start of a run to delete (-1 for none) and that run's
            // length. previousLength lets onTextChanged tell insertions from deletions.
            private var previousLength: Int = 0
            private var atIndex = -1
            private var matchLength: Int = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                LogUtils.e(TAG, "beforeTextChanged()--- s : $s" + "  start : " + start + "  after : " + after + "   count : " + count)
                previousLength = s.toString().length
                // Only single-character edits are examined, so removing a selection or pasting
                // never deletes a run. Example: removing the '\t' at index 8 of "@ * Tom \t" finds
                // '@' at 0, giving matchLength 8, exactly the "@ * Tom " left once the tab is
                // gone.
                if (count == 1) {
                    val triggerPart = s.subSequence(start, start + 1).toString()
                    if ("\t" == triggerPart) {
                        atIndex = s.toString().lastIndexOf("@", start)
                        matchLength = start - atIndex
                    } else if ("#" == triggerPart && !skipTopicTrigger) {
                        //如果不跳过话题 则一直将 # 当作话题监听
                        atIndex = s.toString().lastIndexOf("#", start - 1)
                        // The search starts at start - 1 so the '#' being removed is not taken as
                        // its own opening; with no earlier '#', atIndex is -1 and isTopicRun
                        // rejects it.
                        matchLength = start - atIndex
                        // Only a coloured topic run from its opening '#' to this '#' is removed.
                        if (!isTopicRun(s, atIndex, start + 1)) {
                            // Example: for "#cat#" coloured over 0..5, removing the '#' at 4 gives
                            // atIndex 0 and a span ending at 5, so the remaining "#cat"
                            // (matchLength 4) is deleted; an uncoloured "#cat#" is left alone.
                            atIndex = -1
                        }
                    }
                    // Reset after every single-character edit, so the flag set by
                    // resolveTopicResultByEnter spares only the one '#' that method deletes.
                    skipTopicTrigger = false
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                LogUtils.e(TAG, "onTextChanged()--- s : $s" + "  start : " + start + "  before : " + before + "   count : " + count)
                val currentLength = s.toString().length
                val index = atIndex

                if (index != -1) {
                    // Clearing atIndex before text.replace matters because the replace fires this
                    // watcher again; the nested beforeTextChanged sees a count above one and
                    // leaves atIndex at -1, so the deletion does not recurse.
                    atIndex = -1
                    // A run is removed only when more than its opening '@' or '#' precedes the
                    // removed character.
                    if (matchLength > 1){
                        atIndex = -1
                        try {
                            text?.replace(index,index + matchLength,"")
                            setSelectionForCatch(index)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                } else {
                    // Only when the text did not shrink is the character before the cursor
                    // checked, so a deletion that leaves '@' or '#' before the cursor does not
                    // reopen a picker.
                    if (currentLength >= previousLength) {
                        if (selectionEnd > 0 && s[selectionEnd - 1] == '@') {
                            jumpListener?.notifyAt()
                        } else if (selectionEnd > 0 && s[selectionEnd - 1] == '#') {
                            //inputValue #
                            jumpListener?.notifyTopic()
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {
                LogUtils.e(TAG, "afterTextChanged()--- s : $s")
            }
        })
    }


    /**
     * 刷新@List，即批量DraweeSpan.onAttach()
     */
    private fun refreshMentionRanges() {
        // images is empty unless hasImageSpans is set, so for plain text this only sets the flag.
        for (drawee in images) {
            drawee.onAttach(this)
        }
        attached = true
    }

    /**
     * detach，即批量DraweeSpan.onDetach()
     */
    private fun initPatterns() {
        // Unscheduling each span's drawable before onDetach removes any frame callbacks this view
        // still has queued for it.
        for (drawee in images) {
            val callback = drawee.drawable
            if (callback != null) {
                unscheduleDrawable(callback)
            }
            drawee.onDetach()
        }
        attached = false
    }

    /**
     * Rebuilds mPattern as one alternation of every registered name, each quoted so characters
     * such as '*' match literally. Two users give "(" + quote(name1) + "|" + quote(name2) + ")",
     * the trailing '|' being overwritten with ')'. Called only from registerUser, after a name has
     * been added.
     */
    private fun updatePattern() {
        val pattern = StringBuilder(userList.size)
        pattern.append('(')
        for (config in userList) {
            pattern.append(Pattern.quote(config.user_name))
            pattern.append('|')
        }
        pattern.replace(pattern.length - 1, pattern.length, ")")
        Log.e(TAG, "initPattern()--- mPattern:  " + mPattern)
        mPattern = Pattern.compile(pattern.toString())
    }

    /**
     * Queries the editable for DraweeSpans on every read instead of caching; returns an empty
     * array when the flag is clear or the text is empty.
     */
    private val images: Array<DraweeSpan>
        get() {
            var images = arrayOf<DraweeSpan>()
            if (hasImageSpans && length() > 0) {
                images = (text as Spanned).getSpans(0, length(), DraweeSpan::class.java)
            }
            return images
        }

    /**
     * Builds the display-name format the rest of the class relies on: '@', space, a '*' that
     * createUserSpan covers with the avatar, space, the name, space and a closing tab that the
     * watcher treats as the mention's end. For "Tom" the name is "@ * Tom \t".
     */
    fun generateUserModel(userName: String, userId: String, userPic: String): UserModel {
        val sb = StringBuilder()
        sb.append("@ * ").append(userName).append(" \t")
        return UserModel(sb.toString(), userId, userPic)
    }

    val realText: String
        get() {
            if (TextUtils.isEmpty(text)) {
                return ""
            }
            // Turns each backspace character, which applyUserSpans writes after a rebuilt mention,
            // back into a space.
            return text.toString().replace("\b".toRegex(), " ")
        }

    val realTopicList: List<TopicModel>
        get() {
            val list = mutableListOf<TopicModel>()
            topicList?.let {
                for (topicModel in it){
                    // Every '#' goes in the first replace, so "#cat#" becomes "cat".
                    list.add(TopicModel(topicModel.topicName.replace("#","").replace("#",""),topicModel.topicId))
                }
            }
            return list
        }

    val realUserList: List<UserModel>
        get() {
            val list = mutableListOf<UserModel>()
            userList.forEach {
                // Strips every '@' and backspace while the spaces, '*' and tab remain, so "@ * Tom
                // \t" becomes " * Tom \t"; the copies carry no picture.
                list.add(UserModel(it.user_name.replace("@","").replace("\b",""),it.user_id))
            }
            return list
        }

    fun insertIcon(name: String) {
        if (text.toString().length + name.length > editTextMaxLength) {
            return
        }
    }

    /**
     * Inserts at the cursor, or at 0 when selectionStart is negative, and silently ignores text
     * that would exceed editTextMaxLength. The content passes through a StringBuilder, so the text
     * set back carries no spans.
     */
    fun insertIconString(string: String) {
        if (text.toString().length + string.length > editTextMaxLength) {
            return
        }
        val selectIndex = selectionStart
        val source = Math.max(selectIndex, 0)
        val text = StringBuilder(text)
        text.insert(source,string)
        setText(text)
        setSelectionForCatch(source + string.length)
    }

    /**
     * Copies into a SpannableStringBuilder so existing spans survive; the cursor goes after the
     * inserted span, clamped to the text length.
     */
    fun insertIcon(spannable: Spannable) {
        if (text.toString().length + spannable.length > editTextMaxLength) {
            return
        }
        val selectIndex = selectionStart
        val source = Math.max(selectIndex, 0)
        val text = SpannableStringBuilder(text)
        text.insert(source, spannable)
        setText(text)
        val index = source + spannable.length
        if (index <= text.length) {
            setSelectionForCatch(index)
        } else {
            setSelectionForCatch(text.length)
        }
    }

    /**
     * With image spans, any drawable invalidation repaints the whole view, so span images redraw
     * wherever they sit in the text.
     */
    override fun invalidateDrawable(dr: Drawable?) {
        // 含图片 span 时重绘整个控件
        if (hasImageSpans) {
            invalidate()
        } else {
            super.invalidateDrawable(dr)
        }
    }

    /**
     * Attach and detach pairs keep DraweeSpans attached only while the view is in a window,
     * including across temporary detaches.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        refreshMentionRanges()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        initPatterns()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        refreshMentionRanges()
    }

    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        initPatterns()
    }

    /**
     * Only the two paste actions are handled; returning true tells the framework the action was
     * consumed, and any exception falls back to the default handling.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {

        if (id != android.R.id.paste && id != android.R.id.pasteAsPlainText) {
            return super.onTextContextMenuItem(id)
        }

        try {
            when (id) {

                // 粘贴
                android.R.id.paste -> {
                    // Only the first clip item is read; a normal paste goes through
                    // insertTextAtCursor, which recognises registered mentions.
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = clipboard.primaryClip
                    if (clip != null) {
                        val item = clip.getItemAt(0)
                        val text = item.text.toString()
                        Log.e(TAG, "android.R.id.paste --- text : $text")
                        insertTextAtCursor(text)
                    }
                }

                // 纯文本
                android.R.id.pasteAsPlainText -> {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = clipboard.primaryClip
                    if (clip != null) {
                        val item = clip.getItemAt(0)
                        var text = item.text.toString()
                        // Example: "@ * Tom \t hi" becomes "@Tom hi": every '*' and every space is
                        // dropped, then the tab becomes a space.
                        text = text.replace("*", "").replace(" ", "").replace("\t", " ")
                        val spannableStringBuilder = SpannableStringBuilder(this.text)
                        // An over-long paste keeps the current text, moves the cursor to the end
                        // and shows a toast instead of truncating.
                        if (this.text.toString().length + text.length > editTextMaxLength) {
                            setText(spannableStringBuilder)
                            setSelectionForCatch(spannableStringBuilder.length)
                            ToastUtils.showToast("粘贴内容超过" + editTextMaxLength + "的字数限制")
                            return true
                        }
                        val selectIndex = selectionStart
                        spannableStringBuilder.insert(selectIndex, text)
                        setText(spannableStringBuilder)
                        val index = selectIndex + text.length
                        val length = this.text.toString().length
                        if (index <= length) {
                            setSelectionForCatch(index)
                        } else {
                            setSelectionForCatch(this.text.toString().length)
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            return super.onTextContextMenuItem(id)
        }


        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // The parent's interception flag follows isRequestTouchIn on every event and is cleared on
        // ACTION_UP; masking the action drops the pointer-index bits.
        parent.requestDisallowInterceptTouchEvent(isRequestTouchIn)
        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Produces the text with each registered mention replaced by "[remind<id>remind]"; "@ * Tom
     * \t" with id 7 becomes "[remind7remind]". Matches come from the original string and
     * String.replace swaps every occurrence of that name at once, so a repeated mention is handled
     * by its first match. Names missing from userMap stay as typed; with mPattern null the text is
     * returned unchanged.
     */
    fun parseContentForPattern(): String {
        var content = text.toString()
        val m = mPattern?.matcher(content)
        if(m != null){
            while (m.find()) {
                val name = m.group()
                val start = m.start()
                val end = m.end()

                if (!userMap.isEmpty() && userMap.containsKey(name)){
                    val user = userMap[name]
                    content = content.replace(name,"[remind${user?.user_id}remind]")

                    LogUtils.e(TAG,"name :  $name   start : $start   end : $end   contentSpan : $content")
                }
            }
        }
        return content
    }

    /**
     * 插入用户名
     */
    fun resolveAtResult(userModel: UserModel) {
        insertUserAtCursor(userModel)

    }

    /**
     * 如果根据@唤起的@列表界面，则需要把文字中的@ 删除之后 再添加上数据
     */
    fun resolveAtResultByEnterAt(userModel: UserModel) {

        // Removes the '@' that opened the picker: at cursor 0 the first character, otherwise the
        // first '@' at or after the character before the cursor. The watcher ignores this delete,
        // since '@' is not a trigger and the text shrinks.
        val insertIndex = selectionEnd
        if (insertIndex == 0) {
            text?.delete(0,1)
        }else {
            val aIndex = text.toString().indexOf("@",insertIndex - 1)
            if (aIndex !=  -1) {
                text?.delete(aIndex,aIndex + 1)
            }
        }

        insertUserAtCursor(userModel)

    }

    /**
     * Replaces the whole content with text rebuilt from plain content: topics found in listTopic
     * are coloured, then mentions in listUser get colour, backspace terminators and avatars. The
     * lists are used only for matching and are not registered into userList, userMap or topicList;
     * the cursor ends at the end.
     */
    fun resolveInsertText(context: Context, text: String, listUser: List<UserModel>, listTopic: List<TopicModel>) {
        if (TextUtils.isEmpty(text)) return
        val spannable = buildTopicSpans(context, text, topicColor, listTopic)
        setText(spannable)
        // applyUserSpans reads positions from the plain text while editing the topic-spanned copy,
        // relying on topic colouring keeping each character in place.
        setText(applyUserSpans(text, spannable, listUser))
        val editTextLength = this.text
        if (editTextLength != null) {
            setSelectionForCatch(editTextLength.length)
        }
    }

    fun resolveTopicResult(topicModel: TopicModel) {
        val topicName = topicModel.topicName
        // Wraps the chosen name in '#' on both sides, the form isTopicRun and buildTopicSpans
        // expect.
        resolveTopicText(TopicModel("#$topicName#",topicModel.topicId))
    }

    fun resolveTopicResultByEnter(topicModel: TopicModel){
        // Set before deleting the typed '#' so this single-character delete is not taken for the
        // closing '#' of a coloured topic; the watcher clears it again.
        skipTopicTrigger = true
        val insertIndex = selectionEnd
        if (insertIndex == 0) {
            text?.delete(0,1)
        }else {
            val plusIndex = text.toString().indexOf("#",insertIndex - 1)
            if (plusIndex !=  -1) {
                text?.delete(plusIndex,plusIndex + 1)
            }
        }
        val topicName = topicModel.topicName

        resolveTopicText(TopicModel("#$topicName#",topicModel.topicId))
    }

    /**
     * Html.fromHtml turns the font tag into a ForegroundColorSpan covering exactly "#name#", which
     * isTopicRun looks for when the closing '#' is later deleted; the cursor lands after the
     * topic.
     */
    fun resolveTopicText(topicModel: TopicModel){
        topicList?.add(topicModel)
        val atIndex = selectionStart
        val topicText = topicModel.topicName
        val spannable = SpannableStringBuilder(text)
        val spanText: Spanned = Html.fromHtml(String.format("<font color='%s'>%s</font>", topicColor, topicText))
        spannable.insert(atIndex,spanText)
        setText(spannable)

        setSelectionForCatch(atIndex + spanText.length)
    }

    /**
     * Same effect as setRichEditColorTopic.
     */
    fun setColorTopic(colorTopic: String) {
        topicColor = colorTopic
    }

    fun setEditTextAtUtilJumpListener(editTextAtUtilJumpListener: OnEditTextUtilJumpListener?){
        jumpListener = editTextAtUtilJumpListener
    }

    /**
     * Takes the caller's lists by reference; userMap and mPattern are not rebuilt, so these names
     * are not recognised in pastes until registerUser runs for them.
     */
    fun setModelList(nameList: MutableList<UserModel>, topicList: MutableList<TopicModel>?){
        userList = nameList
        this.topicList = topicList
    }

    fun setRichEditColorAtUser(@ColorRes color: Int){
        userColor = color
    }

    fun setRichEditColorTopic(color: String){
        topicColor = color
    }

    /**
     * A null list leaves the current one in place.
     */
    fun setRichEditNameList(list: MutableList<UserModel>?){
        if (list != null){
            userList = list
        }
    }

    fun setRichEditTopicList(list: MutableList<TopicModel>?){
        if (list != null) {
            topicList = list
        }
    }

    /**
     * Detaches old DraweeSpans before the content changes and reattaches the new ones after
     * super.setText, but only if the view was attached; otherwise onAttachedToWindow attaches
     * them. hasImageSpans is recomputed only for Spanned input.
     */
    override fun setText(text: CharSequence, type: TextView.BufferType?) {
        val wasAttached = attached
        if (hasImageSpans && wasAttached) {
            initPatterns()
            hasImageSpans = false
        }
        if (text is Spanned) {
            val spanned = text.getSpans(0, text.length, DraweeSpan::class.java)
            hasImageSpans = spanned.isNotEmpty()
        }
        super.setText(text, type)
        // Re-attach if this is being called on an already-attached view.
        if (hasImageSpans && wasAttached) {
            refreshMentionRanges()
        }
    }

    /**
     * Also accepts Fresco animated drawables wrapped in a ForwardingDrawable when image spans are
     * present, so their invalidate and schedule calls reach this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return (super.verifyDrawable(who)
                || (hasImageSpans && who is ForwardingDrawable && who.current is AnimatedDrawable2))
    }

    /**
     * The limit check counts the raw name length; registration comes before insertion, so userMap
     * and mPattern already know the name, even if the insert is skipped because the cursor lies
     * beyond the text.
     */
    private fun insertUserAtCursor(model: UserModel) {

        if (text.toString().length + model.user_name.length > editTextMaxLength) {
            ToastUtils.showToast("输入内容超过" + editTextMaxLength + "的字数限制")
            return
        }

        registerUser(model)

        val selectIndex = selectionStart
        val spannableStringBuilder = SpannableStringBuilder(text)
        val htmlText = createUserSpan(model)
        if (selectIndex <= spannableStringBuilder.length) {
            spannableStringBuilder.insert(selectIndex,htmlText)
        }
        setText(spannableStringBuilder)
        Log.e(TAG, "selectIndex : $selectIndex   htmlText.length : ${htmlText.length}   text.length : ${spannableStringBuilder.length}")

        // The cursor goes after the mention, clamped to the new length.
        val index = selectIndex + htmlText.length
        if (index <= spannableStringBuilder.length) {
            setSelectionForCatch(index)
        }else {
            setSelectionForCatch(spannableStringBuilder.length)
        }
    }

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * Runs after the super constructor and before each secondary constructor's body, so the 9999
     * default is set first and initAttributes may then replace it.
     */
    init {
        // 使用软件绘制层
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        editTextMaxLength = 9999
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {

        // In the layout editor this returns before attributes are read and before the TextWatcher
        // is installed.
        if (isInEditMode) {
            return
        }

        // Without attributes no LengthFilter is set and size and colours keep their defaults, but
        // the watcher is still installed.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.RichEditText)
            editTextMaxLength = ta.getInteger(R.styleable.RichEditText_richMaxLength, 9999)
            val iconSizeDimension = ta.getDimension(R.styleable.RichEditText_richIconSize, 0f).toInt()
            userColor = ta.getColor(R.styleable.RichEditText_richEditColorAtUser,Color.BLUE)
            val topicColor = ta.getString(R.styleable.RichEditText_richEditColorTopic)

            filters = arrayOf(InputFilter.LengthFilter(editTextMaxLength))
            if (iconSizeDimension == 0) {
                richIconSize = dpToPx(context, 20f)
            }

            // The local topicColor shadows the field, hence the qualified assignment; an empty or
            // missing attribute keeps "#0000FF".
            if (!TextUtils.isEmpty(topicColor)) {
                this.topicColor = topicColor
            }

            ta.recycle()
        }

        initTextWatcher()
    }

    /**
     * Over-limit pastes leave the text as it was with the cursor at the end and a toast; otherwise
     * the clip is converted by buildContentSpannable and inserted at the cursor, which then moves
     * past it, clamped to the length.
     */
    private fun insertTextAtCursor(text: String) {


        val spannableStringBuilder = SpannableStringBuilder(this.text)
        if (this.text.toString().length + text.length > editTextMaxLength) {
            setText(spannableStringBuilder)
            setSelectionForCatch(spannableStringBuilder.length)
            ToastUtils.showToast("粘贴内容超过" + editTextMaxLength + "的字数限制")
            return
        }

        val selectIndex = selectionStart
        val contentSpannable = buildContentSpannable(text)
        if (selectIndex <= spannableStringBuilder.length) {
            spannableStringBuilder.insert(selectIndex,contentSpannable)
        }
        Log.e(TAG, "spannableStringBuilder : $spannableStringBuilder")
        setText(spannableStringBuilder)
        val index = selectIndex + contentSpannable.length
        if (index <= spannableStringBuilder.length) {
            setSelectionForCatch(index)
        } else {
            setSelectionForCatch(spannableStringBuilder.length)
        }
    }

    /**
     * Rounds to the nearest pixel: 20dp at density 2.625 is 52.5 + 0.5, giving 53px.
     */
    private fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * True only for a ForegroundColorSpan starting exactly at from and ending exactly at to;
     * partial overlaps, unstyled text or a negative from (no opening '#') give false.
     */
    private fun isTopicRun(s: CharSequence, from: Int, to: Int): Boolean {
        if (from < 0 || s !is Spanned) return false
        return s.getSpans(from, to, ForegroundColorSpan::class.java)
            .any { s.getSpanStart(it) == from && s.getSpanEnd(it) == to }
    }

    /**
     * Colours every "#...#" match whose exact text, delimiters included, is a listed topicName, so
     * list names must carry the '#' themselves. The lazy pattern takes the shortest non-whitespace
     * run between two '#', so "#a#b#" yields only "#a#". find runs at most once per character,
     * enough to visit every match, and each replacement keeps the same characters so later
     * positions stay valid.
     */
    private fun buildTopicSpans(context: Context,content: String, color: String, resultList: List<TopicModel>?): Spannable {
        val spannableBuilder = SpannableStringBuilder(content)
        if (resultList != null && resultList.isNotEmpty()) {
            val nameList = mutableMapOf<String, String>()
            for (model in resultList) {
                nameList[model.topicName] = model.topicName
            }
            val contentLength = content.length
            val topicPattern = "#[^\\s]+?#"
            val p = Pattern.compile(topicPattern)
            val m = p.matcher(content)

            for (i in 0 until contentLength) {
                if (m.find()) {
                    val start = m.start()
                    val end = m.end()
                    val name = content.substring(start, end)
                    if (nameList.containsKey(name)) {
                        val spanText = Html.fromHtml(String.format("<font color='%s'>%s</font>", color, name))
                        spannableBuilder.replace(m.start(), m.start() + name.length, spanText)
                    }
                }
            }
        }
        return spannableBuilder
    }

    /**
     * Requires user_name to contain '*', as generateUserModel guarantees; the first '*' gets a
     * 25dp circular DraweeSpan loading user_pic, with my_center_face shown until it loads.
     */
    private fun createUserSpan(model: UserModel): Spannable{
        val spannableStringBuilder = SpannableStringBuilder(model.user_name)
        spannableStringBuilder.setSpan(ForegroundColorSpan(userColor),0,model.user_name.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val content = spannableStringBuilder.toString()
        val start = content.indexOf("*", 0)
        val draweeSpan =DraweeSpan.Builder(model.user_pic).setLayout(25f.dpToPx(), 25f.dpToPx()).setPlaceHolderImage(context.resources.getDrawable(R.drawable.my_center_face)).setCircle(true).build()
        spannableStringBuilder.setSpan(draweeSpan ,start,start + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    private fun applyUserSpans(content: String, spannable: CharSequence, resultList: List<UserModel>?): CharSequence {
        if (resultList != null && resultList.isNotEmpty()) {

            val nameList = mutableMapOf<String, String>()
            if (resultList.isNotEmpty()) {
                for (model in resultList) {
                    nameList[model.user_name] = model.user_name
                }
            }
            val contentLength = spannable.length
            val userPattern = "@[^\\s]+\\s?"
            val p = Pattern.compile(userPattern)
            val m = p.matcher(spannable)
            val stringBuilder = SpannableStringBuilder(spannable)

            for (i in 0 until contentLength) {
                if (m.find()) {
                    val start = m.start()
                    val end = m.end()
                    val name = content.substring(start, end)
                    // The key drops backspaces and spaces and must equal a listed user_name
                    // exactly, e.g. "@Tom " gives "@Tom".
                    val key = name.replace("\b","").replace(" ","")
                    var userPic: String? = null
                    var mentionEnd = -1
                    if (nameList.containsKey(key)) {
                        val spanText = Html.fromHtml(String.format("<font color='%s'>%s</font>", userColor, name))
                        stringBuilder.replace(m.start(), m.start() + name.length, spanText)

                        val lastIndex = m.start() + spanText.length
                        // Cannot fail, since the key was found in nameList, built from resultList.
                        userPic = resultList.first { it.user_name == key }.user_pic
                        mentionEnd = lastIndex

                        // A space ending the mention becomes '\b', which realText turns back into
                        // a space. Example: "@Tom hi" with user "@Tom" becomes "@Tom\bhi" when the
                        // coloured copy keeps the match's length.
                        if (lastIndex < content.length) {
                            if (" " == content.subSequence(lastIndex - 1,lastIndex)) {
                                stringBuilder.replace(lastIndex - 1, lastIndex,"\b")
                            }
                        }else {

                            val dieSpaceIndex = content.substring(lastIndex - 1)
                            if (dieSpaceIndex == " ") {
                                stringBuilder.replace(lastIndex - 1, lastIndex,"\b")
                            }else {
                                // A mention at the very end without a trailing space gets '\b'
                                // appended; this is the only length change and no later match can
                                // be shifted by it.
                                stringBuilder.insert(lastIndex,"\b")
                            }
                        }

                    }

                    Log.e(TAG,"resolveAtInsert:   " + stringBuilder.toString())

                    val textCharSequence = stringBuilder.toString()
                    var index = 0
                    // A '*' inside this mention gets an avatar span with that user's own picture.
                    for (c in textCharSequence) {
                        // mentionEnd stays -1 when the name is not listed, so the range check
                        // fails then too; the scan walks the whole text once per match.
                        if ("*" == c.toString() && userPic != null && index >= m.start() && index < mentionEnd){
                            Log.e(TAG, "index : $index   c : $c")

                            val span = DraweeSpan.Builder(userPic).setLayout(25f.dpToPx(), 25f.dpToPx()).setPlaceHolderImage(context.resources.getDrawable(R.drawable.my_center_face)).setCircle(true).build()
                            stringBuilder.setSpan(span ,index,index + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                        }
                        index++
                    }
                }
            }
            return stringBuilder
        }
        return spannable
    }

    private fun  buildContentSpannable(content: String) : Spannable{

        var spannableBuilder = SpannableStringBuilder(content)
        var isHaveRich = false

        if (userList.isNotEmpty()) {
            val p: Pattern? = mPattern
            val m = p?.matcher(content)
            if(m != null){
                while (m.find()) {
                    val name = m.group()
                    val start = m.start()
                    val end = m.end()

                    if (!userMap.isEmpty() && userMap.containsKey(name)){

                        spannableBuilder.setSpan(ForegroundColorSpan(userColor),start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        val startIndex = spannableBuilder.indexOf("*", start)
                        val user = userMap[name]
                        val draweeSpan =DraweeSpan.Builder(user?.user_pic).setLayout(25f.dpToPx(), 25f.dpToPx()).setPlaceHolderImage(context.resources.getDrawable(R.drawable.my_center_face)).setCircle(true).build()
                        spannableBuilder.setSpan(draweeSpan ,startIndex,startIndex + 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    isHaveRich = true
                }
            }
        }

        //未匹配到@用户时，去掉内容中的特殊字符
        if (!isHaveRich) {
            val text = content.replace("*", "").replace(" ", "").replace("\t", " ")
            spannableBuilder = SpannableStringBuilder(text)
        }
        return PhoneSmileyParser.getInstance().addSmileySpans(spannableBuilder)
    }

    /**
     * Adds the model to userList unless an equal one is there, lets the newest model win in
     * userMap for the same display name, and rebuilds mPattern so later pastes and
     * parseContentForPattern see the name.
     */
    private fun registerUser(model: UserModel){
        if(!userList.contains(model)){
            userList.add(model)
        }

        userMap[model.user_name] = model
        updatePattern()
    }

    //create extension, convert dp to px
    private fun Float.dpToPx():Int{
        val density = context.resources.displayMetrics.density
        return (this * density + 0.5f).toInt()
    }

    companion object {
        const val TAG = "RichEditText"
    }

}
