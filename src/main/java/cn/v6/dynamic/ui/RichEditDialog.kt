/*
 * A bottom-anchored input dialog that lets the user type rich text and switch between the soft
 * keyboard and a smiley expression panel. The dialog infers whether the soft keyboard is open from
 * the visible display frame, using a global layout listener that show() attaches and dismiss()
 * removes. The keyboardShown and expressionShown flags are shared by that listener, the toggle
 * logic and dismiss(). When the keyboard closes while the panel is not replacing it, the dialog
 * closes itself. Callers reach the comment button and dismissal through InputListener.
 */
package cn.v6.dynamic.ui

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import cn.v6.dynamic.R
import cn.v6.dynamic.richtext.RichEditText
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.utils.DensityUtil
import cn.v6.garnetro.v6library.utils.LogUtils
import com.selnoro.ExpressionKeyboard
import com.selnoro.PhoneSmileyParser
import com.selnoro.SmileyVo
import kotlinx.android.synthetic.main.dynamic_rich_dialog.*

class RichEditDialog @JvmOverloads constructor(val mContext: Context, themeResId: Int = R.style.inputDialogStyle) :
    AutoDisposeDialog(mContext, themeResId) {
    // Receives comment-button clicks and dismiss notifications; destroy() clears it.
    private var inputListener: InputListener? = null
    private var decorView: View? = null
    private var inputMethodManager: InputMethodManager? = null
    // True once a layout pass has seen the keyboard open; used to detect the open-to-closed
    // transition.
    private var keyboardShown = false
    // True while the expression panel stands in for the keyboard, so a keyboard closing then does
    // not dismiss the dialog.
    private var expressionShown = false
    // Runs on every layout pass while the dialog is shown.
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            decorView?.getWindowVisibleDisplayFrame(r)
            // Requires mContext to be an Activity, or the cast throws. Example: with a screen
            // height of 1920 and r.bottom at 1200, the offset is 720, which counts as
            // keyboard-open if it exceeds the 75f threshold from dip2px. With r.bottom at 1920 the
            // offset is 0, so the keyboard counts as closed.
            val offsetsHeitht = DensityUtil.getAbsoluteScreenHeight(mContext as Activity) - r.bottom
            val isShowKeyBoard = offsetsHeitht > DensityUtil.dip2px(75f)

            if (isShowKeyBoard) {
                keyboardShown = true
                hideExpression()
            } else {
                // Dismiss only on a transition from open to closed, and only when the panel did
                // not take the keyboard's place. Without the expressionShown check, tapping the
                // smiley icon would close the dialog.
                if (keyboardShown && !expressionShown && isShowing) {
                    dismiss()
                }
                keyboardShown = false
            }
            LogUtils.e(
                TAG,
                "rect : $r    offsetsHeitht : $offsetsHeitht  isShowKeyBoard: $isShowKeyBoard   isShowExpression : $expressionShown"
            )
        }
    }

    // The order matters: the window must exist before initView reads its decor view, and the
    // content view must be set before the synthetic views and findViewById calls in the later
    // steps.
    init {
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        initWindow()
        setContentView(R.layout.dynamic_rich_dialog)
        initView()
        initExpressionKeyboard()
        initListener()
    }

    // Only attaches the keyboard-detection listener; it is called after each show().
    private fun showIfActivityRunning() {
        decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    private fun dismissIfShowing() {
        if (isShowing) {
            dismiss()
        }
    }

    // Hides the keyboard using the edit text's window token; nothing happens if the manager was
    // not obtained.
    private fun hideSoftKeyboard() {
        if (inputMethodManager != null) {
            val text = findViewById<RichEditText>(R.id.commentEt)
            inputMethodManager!!.hideSoftInputFromWindow(text.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    // Configures the expression keyboard and routes smiley selection and deletion into the edit
    // text.
    private fun initExpressionKeyboard() {
        comment_expression.disableFinishButton()
        comment_expression.disableExpress()
        comment_expression.setBaseFragmentActivity(mContext as? Activity)

        comment_expression.setOnOperateListener(object : ExpressionKeyboard.OnOperateListener {
            override fun sendChatInfo() {
            }

            override fun openKeyboard() {
            }

            override fun closeKeyboard() {

            }

            override fun selectedSmileyVo(sv: SmileyVo) {
                val spannable = PhoneSmileyParser.getInstance().addSmileySpans(sv.faceName)
                commentEt.insertIcon(spannable)
            }

            // Deletes backwards from the cursor, either one character or a whole smiley token that
            // begins with the last "/" before the cursor.
            override fun deleteSmileyVo(smileyParser: PhoneSmileyParser) {
                val text = findViewById<RichEditText>(R.id.commentEt)
                val editable = text.text

                if (editable != null) {
                    val content = editable.toString()
                    if (!TextUtils.isEmpty(content)) {
                        val commentEt = findViewById<RichEditText>(R.id.commentEt)
                        val start = commentEt.getSelectionStart()
                        // A cursor at 0 leaves nothing before it to delete.
                        if (start > 0) {
                            var contentPart = content.substring(0, start)
                            val keyIndex = contentPart.lastIndexOf("/")
                            // If no "/" precedes the cursor, one character is removed. Otherwise
                            // the text from the "/" to the cursor goes to parserText, whose result
                            // chooses between the two deletions. Example: "ab/xy" with the cursor
                            // at 5 gives keyIndex 2; true leaves "ab/x" and false leaves "ab".
                            val deleteSingleChar = if (keyIndex != -1) {
                                contentPart = contentPart.substring(keyIndex)
                                smileyParser.parserText(contentPart)
                            } else {
                                true
                            }
                            // 删除一个字符，或删除到最后一个“/”为止的整个表情
                            if (deleteSingleChar) {
                                editable.delete(start - 1, start)
                            } else {
                                editable.delete(keyIndex, start)
                            }
                        }
                    }
                }
            }
        })
    }

    // Fetches the input method manager and anchors the window at the bottom with no decor padding.
    private fun initWindow() {
        inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val window = window
        window?.let {
            it.setSoftInputMode(19)
            it.decorView.setPadding(0, 0, 0, 0)
            val layoutParams = it.attributes
            layoutParams.width = -1
            layoutParams.height = -2
            layoutParams.gravity = Gravity.BOTTOM
            it.attributes = layoutParams
        }
    }

    // Always clears expressionShown; the panel and icon change only if the panel was visible.
    private fun hideExpression() {
        expressionShown = false
        if (comment_expression.visibility == View.VISIBLE) {
            comment_expression.visibility = View.GONE
            findViewById<ImageView>(R.id.iv_expression).setImageResource(R.drawable.rooms_third_expression_white)
        }
    }

    // expressionShown is set before the keyboard is hidden, so the layout listener does not treat
    // the closing keyboard as a reason to dismiss. The panel appears 100 ms later.
    private fun toggleExpression() {
        if (comment_expression.visibility != View.VISIBLE) {
            expressionShown = true
            hideSoftKeyboard()
            findViewById<ImageView>(R.id.iv_expression).setImageResource(R.drawable.rooms_third_room_keyboard)
            comment_expression.postDelayed(
                {
                    comment_expression.visibility = View.VISIBLE
                },
                100
            )
        } else {
            hideExpression()
            showSoftKeyboard()
        }
    }

    // The edit text takes focus before the keyboard is requested for it.
    private fun showSoftKeyboard() {
        commentEt.requestFocus()
        if (inputMethodManager != null) {
            inputMethodManager!!.showSoftInput(commentEt, 0)
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.iv_expression).setOnClickListener {
            toggleExpression()
        }
        // The root layout consumes its own taps, so they do nothing instead of closing the dialog.
        findViewById<LinearLayout>(R.id.rl_rootview).setOnClickListener(EmptyClickListener)
        findViewById<TextView>(R.id.commentTv).setOnClickListener {
            if (inputListener != null) {
                inputListener!!.onClickComment(it)
            }
        }
        commentEt.setOnClickListener {
            hideExpression()
        }
        // Back dismisses the dialog, but returning false still lets the default key handling run.
        setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismissIfShowing()
            }
            false
        }
        // A tap on the background area closes the dialog.
        findViewById<View>(R.id.rich_bg).setOnClickListener {
            dismissIfShowing()
        }
    }

    private fun initView() {
        val window = window
        if (window != null) {
            decorView = window.decorView
        }
    }

    // The listener is cleared first, so the dismissal that follows does not call onDismiss.
    fun destroy() {
        inputListener = null
        dismissIfShowing()
    }

    // keyboardShown is reset first, so a later layout pass cannot call dismiss again. The layout
    // listener is removed here to balance the add in show(); older API levels use the older method
    // name.
    override fun dismiss() {
        keyboardShown = false
        inputListener?.onDismiss()
        super.dismiss()
        hideExpression()
        hideSoftKeyboard()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            decorView?.viewTreeObserver
                ?.removeOnGlobalLayoutListener(layoutListener)
        } else {
            decorView?.viewTreeObserver
                ?.removeGlobalOnLayoutListener((layoutListener))
        }
    }

    val commentView: TextView
        get() = findViewById(R.id.commentTv)
    // Returns the current input with surrounding whitespace trimmed.
    val editText: String
        get() {
            val text = findViewById<RichEditText>(R.id.commentEt)
            return text.text.toString().trim()
        }

    fun setEditText(content: String) {
        findViewById<RichEditText>(R.id.commentEt).setText(content)
    }

    fun setInputListener(inputListener: InputListener) {
        this.inputListener = inputListener
    }

    fun setTextHint(hints: String) {
        val text = findViewById<RichEditText>(R.id.commentEt)
        text.hint = hints
    }

    // Each show attaches the layout listener once, and dismiss detaches it.
    override fun show() {
        super.show()
        showIfActivityRunning()
    }

    /**
     *
     * @param isShowExpression  true 表情界面 false 键盘
     */
    fun showEditDialog(isShowExpression: Boolean) {
        // show() runs first so the layout listener is attached. With true, the panel shows
        // immediately and the flag stops the keyboard check from dismissing. With false, the
        // keyboard is requested after 50 ms.
        show()
        expressionShown = isShowExpression
        if (isShowExpression) {
            comment_expression.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_expression).setImageResource(R.drawable.rooms_third_room_keyboard)
        } else {
            commentEt.postDelayed({
                showSoftKeyboard()
                                  }, 50)
        }

    }

    // Callbacks for the comment button and for dismissal.
    interface InputListener {
        fun onClickComment(view: View)
        fun onDismiss()
    }

    companion object {
        const val TAG = "RichEditDialog"
    }
}
