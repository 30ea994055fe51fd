/*
 * EditText that treats @mentions and #topics# as whole units. Every text change rebuilds the list
 * of ranges from regex matches or ClickTopicSpan spans. Selection changes push a caret out of a
 * range or widen a partial selection over it. A wrapped InputConnection turns a delete beside a
 * range into two steps: the first press selects the whole range, the second deletes it.
 * rangeDeleting and lastSelectedRange carry that state between the key handler and
 * onSelectionChanged.
 */
package cn.v6.dynamic.richtext

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText
import cn.v6.garnetro.dynamic.richtext.span.ClickTopicSpan
import java.util.regex.Pattern

// 支持@和#话题#的EditText
open class MentionEditText : EditText {
    /**
     * End-exclusive ranges, topics added before mentions. Overrides run by the superclass
     * constructor see this as null, hence ?. on every use.
     */
    private var mentionRanges: MutableList<Range>? = null
    /**
     * Range the delete handler just selected; a selection equal to it is not snapped again.
     */
    private var lastSelectedRange: Range? = null
    protected var mPattern: Pattern? = null
    protected var mTopicPattern: Pattern? = null
    /**
     * True between a first delete press that selected a range and the next press; every text
     * change clears it.
     */
    private var rangeDeleting = false

    constructor(context: Context) : super(context) {
        initPatterns()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initPatterns()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initPatterns()
    }

    private fun initPatterns() {
        mentionRanges = ArrayList(5)
        mPattern = Pattern.compile(DEFAULT_MENTION_PATTERN)
        mTopicPattern = Pattern.compile(TOPIC_MENTION_PATTERN)
    }

    private fun refreshMentionRanges() {
        rangeDeleting = false
        mentionRanges?.clear()
        val editable = text
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            return
        }
        val length = text?.length;
        // A SpannableStringBuilder is scanned with the topic regex; any other Editable takes topic
        // ranges from ClickTopicSpan offsets.
        if (text is SpannableStringBuilder) {
            val matcher = mTopicPattern?.matcher(editable.toString())
            var fromIndex = -1
            while (matcher != null && matcher.find()) {
                // 确定匹配字符串的位置
                val group = matcher.group()
                val start = if (fromIndex != -1) {
                    editable.toString().indexOf(group, fromIndex)
                } else {
                    editable.toString().indexOf(group, 0)
                }
                fromIndex = start + group.length
                mentionRanges?.add(Range(start, fromIndex))
            }
        } else {  // 非SpannableStringBuilder时，从ClickTopicSpan获取话题范围
            length?.let {
                ( text as Editable?)?.getSpans(0, it, ClickTopicSpan::class.java)
                    ?.forEach { topicSpan ->
                        mentionRanges?.add(
                            Range(
                                text.getSpanStart(topicSpan),
                                text.getSpanEnd(topicSpan)
                            )
                        )
                    }
            }
        }

        val matcher = mPattern?.matcher(editable.toString())
        var fromIndex = -1
        while (matcher != null && matcher.find()) {
            val group = matcher.group()
            val start = if (fromIndex != -1) {
                editable.toString().indexOf(group, fromIndex)
            } else {
                editable.toString().indexOf(group, 0)
            }
            fromIndex = start + group.length
            mentionRanges?.add(Range(start, fromIndex))
        }
    }

    /**
     * First range, in list order, holding the selection with both ends inclusive, so a caret right
     * after a mention (at to) matches it.
     */
    fun getRangeOfClosestMentionString(selStart: Int, selEnd: Int): Range? {
        for (r in mentionRanges ?: return null) {
            if (r.contains(selStart, selEnd)) {
                return r
            }
        }
        return null
    }

    /**
     * Needs a selection end strictly inside, from+1 to to-1; edges on from or to never count,
     * which ends the re-entrant onSelectionChanged calls that setSelection causes below.
     */
    private fun findWrappingRange(selStart: Int, selEnd: Int): Range? {
        for (r in mentionRanges ?: return null) {
            if (r.isWrappedBy(selStart, selEnd)) {
                return r
            }
        }
        return null
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo?): InputConnection? {
        try {
            val connection = super.onCreateInputConnection(outAttrs)
            // If the superclass returns null the !! throws, the catch prints it and null is
            // returned.
            return MentionInputConnection(connection!!, true, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Leaves the reversed selection made by the delete handler in place for the second press.
        val lsr = lastSelectedRange
        if (lsr != null && lsr.isEqual(selStart, selEnd)) {
            return
        }
        val newlySelectedMentionRange = getRangeOfClosestMentionString(selStart, selEnd)
        if (newlySelectedMentionRange != null && newlySelectedMentionRange.to == selEnd) {
            rangeDeleting = false
        }
        val wrappingRange = findWrappingRange(selStart, selEnd)
        if (wrappingRange == null) {
            return
        }

        if (selStart == selEnd) {
            val anchorPosition = wrappingRange.getAnchorPosition(selStart)
            setSelectionForCatch(anchorPosition)
            return
        }

        // 选区一端落在范围内时，将选区扩展到整个范围
        if (selEnd < wrappingRange.to) setSelectionForCatch(selStart, wrappingRange.to)

        // Uses the original selEnd, so a selection starting inside is widened back to from.
        if (selStart > wrappingRange.from) setSelectionForCatch(wrappingRange.from, selEnd)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        refreshMentionRanges()
    }

    /**
     * setSelection can throw for an index beyond the text; the exception is printed and the
     * selection left unchanged.
     */
    protected fun setSelectionForCatch(index: Int) {
        try {
            setSelection(index)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun setSelectionForCatch(start: Int, stop: Int) {
        try {
            setSelection(start, stop)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    inner class Range(internal var from: Int, internal var to: Int) {

        fun contains(selStart: Int, selEnd: Int): Boolean {
            return from <= selStart && to >= selEnd
        }

        fun isWrappedBy(selStart: Int, selEnd: Int): Boolean {
            // For [0,5) a caret at 1 to 4 is wrapped, at 0 or 5 it is not.
            val checkStartWrapped = from + 1 <= selStart && to - 1 >= selStart
            val checkEndWrapped = from + 1 <= selEnd && to - 1 >= selEnd
            return checkStartWrapped || checkEndWrapped
        }

        fun getAnchorPosition(selection: Int): Int {
            // Nearer end, ties going to to. For [0,5): selection 2 gives 2-3<0, so 0; selection 3
            // gives 3-2>=0, so 5.
            val lDiff = selection - from
            val rDiff = to - selection
            return if (lDiff - rDiff >= 0) to else from
        }

        fun isEqual(selStart: Int, selEnd: Int): Boolean {
            // Either order, since the delete handler selects as (to, from).
            return from == selStart && to == selEnd || from == selEnd && to == selStart
        }
    }

    private inner class MentionInputConnection(target: InputConnection, mutable: Boolean, editText: MentionEditText) :
        InputConnectionWrapper(target, mutable) {
        private val editText: EditText

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            when {
                // A one-character backward delete is replayed as DEL down and up so sendKeyEvent's
                // range handling applies.
                beforeLength == 1 && afterLength == 0 -> {
                    return sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
                }
                // With no selection, a negative count moves the caret forward by it and deletes
                // that many characters before the new caret; e.g. caret 3, beforeLength -2 removes
                // characters 3 and 4.
                beforeLength < 0 && afterLength == 0 -> {
                    val start = editText.selectionStart
                    val end = editText.selectionEnd
                    if (start != end) {
                        return super.deleteSurroundingText(beforeLength, afterLength)
                    }
                    val newCursorPosition = start - beforeLength
                    setSelectionForCatch(newCursorPosition, newCursorPosition)
                    super.deleteSurroundingText(-beforeLength, afterLength)
                }
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

        override fun sendKeyEvent(event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL) {
                val selectionStart = editText.selectionStart
                val selectionEnd = editText.selectionEnd
                val mentionMatchRange = getRangeOfClosestMentionString(selectionStart, selectionEnd)
                if (mentionMatchRange == null) {
                    rangeDeleting = false
                    return super.sendKeyEvent(event)
                }

                // None selected and a last action was not to delete the Range already (double tap the delete key)
                if (rangeDeleting) {
                    rangeDeleting = false
                    return super.sendKeyEvent(event)
                }
                // A selection starting exactly at from deletes normally, removing what precedes
                // the range.
                if (selectionStart == mentionMatchRange.from) {
                    rangeDeleting = false
                    return super.sendKeyEvent(event)
                }
                // First press inside or just after a range: select it whole as (to, from), record
                // it so onSelectionChanged leaves it alone, and consume the key. A caret at 5
                // after [0,5) selects 5..0, and the next press deletes all five characters.
                rangeDeleting = true
                lastSelectedRange = mentionMatchRange
                val start = mentionMatchRange.to
                val end = mentionMatchRange.from
                setSelectionForCatch(start, end)
                return true
            }
            return super.sendKeyEvent(event)
        }

        init {
            this.editText = editText
        }
    }

    interface OnMentionInputListener {
        fun onMentionCharacterInput()
    }

    companion object {
        // @ + 非@的非空字符 + 制表符结尾
        val DEFAULT_MENTION_PATTERN = "@[^(?!@)\\s]+?\\u0009"
        /**
         * Lazy, so it ends at the first closing #, e.g. "#news#".
         */
        val TOPIC_MENTION_PATTERN = "#[^(?!@)\\s]+?#"
    }
}
