/*
 * Shows text whose spans may include DraweeSpan images, and keeps those spans tied to the view's
 * window lifecycle. Every text change goes through the setText override. It detaches the spans of
 * the old text, records in hasImages whether the new text has any, and attaches them again. Window
 * attach and temporary-detach callbacks repeat the same attach/detach pair. While hasImages is
 * set, drawable invalidations redraw the whole view, and Fresco animated drawables are accepted in
 * verifyDrawable. Colors and flags come from the RichTextView styled attributes at construction,
 * and a nested touch listener dispatches clicks on ClickableSpans.
 */
package cn.v6.im6moudle.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import cn.v6.garnetro.v6library.widget.DraweeSpan
import com.selnoro.PhoneSmileyParser
import com.example.im6moudle.R
import com.facebook.drawee.drawable.ForwardingDrawable
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView

/**
 * 主要用于富文本显示
 */

class RichTextView : QMUISpanTouchFixTextView {
    /**
     * True between attachImages and detachImages. setText only detaches old spans when this is
     * set.
     */
    private var isAttached = false
    /**
     * Whether the current text carries at least one DraweeSpan. It is recomputed in setText and
     * checked first by getImages, invalidateDrawable and verifyDrawable.
     */
    private var hasImages = false


    /**
     * 是不是需要显示到个数字
     */
    var isNeedNumberShow: Boolean = false
    var isNeedUrlShow: Boolean = false

    private var atColor: Int = Color.BLUE
    private var topicColor: Int = Color.BLUE
    var linkColor: Int = Color.BLUE
    var emojiVerticalAlignment: Int = 0


    @Suppress("UNUSED_PARAMETER")
    private fun setEmojiSize(emojiSize: Int) {
    }

    fun getAtColor(): Int {
        return atColor
    }

    fun setAtColor(atColor: Int) {
        this.atColor = atColor
    }

    fun getTopicColor(): Int {
        return topicColor
    }

    fun setTopicColor(topicColor: Int) {
        this.topicColor = topicColor
    }

    constructor(context: Context) : super(context) {
        initAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initAttributes(context, attrs)
    }

    /**
     * Hands this view to every DraweeSpan in the text and marks the view attached. Null entries
     * are skipped.
     */
    private fun attachImages() {
        getImages()?.forEach { it?.onAttach(this) }
        isAttached = true
    }

    private fun detachImages() {
        getImages()?.forEach {
            // Removes any pending scheduled callbacks of the span's drawable before the span
            // itself is detached.
            it?.drawable?.apply { unscheduleDrawable(this) }
            it?.onDetach()
        }
        isAttached = false
    }

    /**
     * Returns an empty array when there are no images or no text, and null when the text is not
     * Spanned. Otherwise it returns all DraweeSpans over the full length.
     */
    private fun getImages(): Array<out DraweeSpan?>? {
        return if (!hasImages || length() == 0) {
            arrayOf()
        } else text.takeIf { it is Spanned }?.let { it as Spanned }?.getSpans(0, length(), DraweeSpan::class.java)
    }

    /**
     * Runs content through the smiley parser and assigns the result to text, so the setText
     * override rescans it for DraweeSpans.
     */
    fun setRichText(content: CharSequence) {
        val spannableString = PhoneSmileyParser.getInstance().addSmileySpans(content)
        text = spannableString
    }

    /**
     * With image spans present, any drawable change, whichever drawable it comes from, redraws the
     * whole view instead of going to the base check.
     */
    override fun invalidateDrawable(drawable: Drawable?) {
        if (hasImages) {
            invalidate()
        } else {
            super.invalidateDrawable(drawable)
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

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        attachImages()
    }

    /**
     * Temporary detach and the matching finish mirror window detach and attach, so spans are
     * released and restored around it.
     */
    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        detachImages()
    }

    override fun setText(text: CharSequence, type: BufferType?) {
        // Old spans are detached first, while the old text is still set, because getImages reads
        // spans from the current text.
        if (hasImages && isAttached) {
            detachImages()
            hasImages = false
        }
        // Only Spanned text can carry DraweeSpans, so hasImages is not recomputed for plain text.
        if (text is Spanned) {
            hasImages = text.getSpans(0, text.length, DraweeSpan::class.java).isNotEmpty()
        }
        super.setText(text, type)
        // Attaching happens after super.setText so that getImages reads spans from the new text.
        if (hasImages) {
            attachImages()
        }
    }

    /**
     * Also accepts Fresco forwarding drawables wrapping an AnimatedDrawable2 while images are
     * shown. A view only runs scheduled frames and invalidations for drawables it verifies.
     */
    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) ||
                hasImages && who is ForwardingDrawable && who.current is AnimatedDrawable2
    }


    companion object {
        const val TAG = "RichTextView"
    }

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        // Layout preview skips attribute reading and leaves the field defaults.
        if (this.isInEditMode) {
            return
        }
        attrs?.let {
            val attr = context.obtainStyledAttributes(it, R.styleable.RichTextView)
            isNeedNumberShow = attr.getBoolean(R.styleable.RichTextView_needNumberShow, false)
            isNeedUrlShow = attr.getBoolean(R.styleable.RichTextView_needUrlShow, false)
            atColor = attr.getColor(R.styleable.RichTextView_atColor, Color.BLUE)
            topicColor = attr.getColor(R.styleable.RichTextView_topicColor, Color.BLUE)
            linkColor = attr.getColor(R.styleable.RichTextView_linkColor, Color.BLUE)
            attr.getInteger(R.styleable.RichTextView_emojiSize, 0)
            emojiVerticalAlignment = attr.getInteger(R.styleable.RichTextView_emojiVerticalAlignment, 0)
            // The TypedArray must be recycled once read; every value needed has already been
            // copied out above.
            attr.recycle()
        }
    }

    interface DealSpannable {
        /**
         * 修改当前Spannable并返回
         */
        fun dealForwardMsgOfSpan(spannable: Spannable): Spannable
    }

    /**
     * Maps a touch point to a character offset in the given spannable and dispatches the first
     * ClickableSpan found there.
     */
    open class TextViewTouchListener(var spannable: Spannable) : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val action = event.action
            if (v !is TextView) {
                return false
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                var x = event.x
                var y = event.y.toInt()
                // Converts view coordinates into layout coordinates by removing padding and adding
                // scroll. For example, touch x 50 with totalPaddingLeft 10 and scrollX 0 gives
                // layout x 40.
                x -= v.totalPaddingLeft
                y -= v.totalPaddingTop
                x += v.scrollX
                y += v.scrollY
                val layout = v.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x)
                // A zero-width query returns the spans covering the offset. The spannable given at
                // construction is searched, not the view's current text.
                val link = spannable.getSpans(off, off, ClickableSpan::class.java)
                if (link.isNotEmpty()) {
                    // DOWN highlights the span's range as a selection and UP fires its click. Both
                    // consume the event.
                    when (action) {
                        MotionEvent.ACTION_UP -> {
                            link[0].onClick(v)
                        }
                        MotionEvent.ACTION_DOWN -> {
                            Selection.setSelection(spannable, spannable.getSpanStart(link[0]), spannable.getSpanEnd(link[0]))
                        }
                    }
                    return true
                } else {
                    // Touching outside any link clears the highlight and lets the event pass on.
                    // MOVE and other actions are ignored entirely.
                    Selection.removeSelection(spannable)
                }
            }
            return false
        }
    }
}
