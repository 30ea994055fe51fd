/*
 * A modal dialog that asks the user to grant a permission and reports the choice through
 * OnButtonClickListener. The constructor inflates the layout, sizes the window, wires both buttons
 * and blocks back-press and outside-touch cancelling, so the two buttons are the only way out;
 * each calls its listener method before dismissing. Callers fill in the picture and texts with the
 * setters after construction, before or after show.
 */
package cn.v6.garnetro.v6library.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import cn.v6.garnetro.v6library.R
import cn.v6.garnetro.v6library.utils.DensityUtil
import com.common.base.image.V6ImageView

/**
 * Description :提示用户开启权限的框
 */
class PermissionPromptDialog (
    context: Context,
    private val onButtonClickListener: OnButtonClickListener) :
    Dialog(context, R.style.transparent_outclose_notitle_dim), View.OnClickListener {
    /**
     * setContentView must run first, because setListeners and the public setters look up views
     * that exist only after the layout is inflated.
     */
    init {
        setContentView(R.layout.permission_prompt_layout)
        setWindowLayout()
        setListeners()
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun setListeners() {
        findViewById<TextView>(R.id.prohibit).setOnClickListener(this)
        findViewById<TextView>(R.id.agree).setOnClickListener(this)
    }

    private fun setWindowLayout() {
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = it.attributes
            lp.gravity = Gravity.CENTER
            // A fixed 300dp width is converted to pixels for the current density, while the height
            // follows the content.
            lp.width = DensityUtil.dip2px(300f)
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.setWindowAnimations(0)
            it.attributes = lp
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.prohibit -> {
                onButtonClickListener.onDenied()
                dismiss()
            }
            R.id.agree -> {
                onButtonClickListener.onGranted()
                dismiss()
            }
        }
    }

    fun setPermissionPicture(iconId: Int) {
        findViewById<V6ImageView>(R.id.picture_icon).setActualImageResource(iconId)
    }

    fun setTextDescription(message: String) {
        findViewById<TextView>(R.id.text_description).text = message
    }

    fun setTextExplain(message: String) {
        findViewById<TextView>(R.id.tv_explain).text = message
    }

    interface OnButtonClickListener {
        fun onGranted()
        fun onDenied()
    }
}
