/*
 * getInstance stores a QuitPrivateRoomBean in the fragment arguments, and onCreate reads it back,
 * dismissing when it is absent. onCreateView inflates the layout and fills in the duration, the
 * diamonds spent and an optional tip. It also blocks outside taps and the back and menu keys, so
 * the confirm button, which calls the listener from setClickCloseListener, is the only built-in
 * way to react. onStart makes the window transparent, wrap-content and centered.
 */
package cn.v6.im6moudle.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.databinding.ViewDataBinding

import cn.v6.im6moudle.bean.QuitPrivateRoomBean

import com.common.base.ui.BaseDialogBindingFragment
import com.example.im6moudle.R

/**
 * 私密房间关闭弹窗
 */
class PrivateRoomDialogFragment private constructor() :  BaseDialogBindingFragment<ViewDataBinding>() {

    private var roomBean: QuitPrivateRoomBean? = null
    private var closeListener: ClickCloseListener? = null

    companion object {
        @JvmStatic
        fun getInstance(bean : QuitPrivateRoomBean?) : PrivateRoomDialogFragment {
            // The constructor is private, so callers must go through this factory and the bean
            // always travels in the arguments under the key "bean".
            val dialogFragmen = PrivateRoomDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("bean", bean)
            dialogFragmen.arguments = bundle
            return dialogFragmen
        }
    }

    private fun fillContent(view : View) {
        roomBean?.let {
            // [duration] 时长（秒），按分钟向上取整显示
            view.findViewById<TextView>(R.id.tv_mic_time).text = String.format("%s分钟", it.duration?.let { duration -> secondsToMinutes(duration) })
            // [spendSixDirll] 消耗的六钻
            view.findViewById<TextView>(R.id.tv_consume_zuan).text = String.format("%s六钻", it.spendSixDirll)
            // Types "1" and "3" both show the bean's msg as the tip, and every other type hides
            // it.
            when (it.type) {
                "1" -> {
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).text = it.msg
                }
                "3" -> {
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).text = it.msg
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).visibility = View.VISIBLE
                }
                else -> { // 默认不显示
                    view.findViewById<TextView>(R.id.tv_balance_unenough_tips).visibility = View.GONE
                }
            }
            view.findViewById<TextView>(R.id.tv_confirm).visibility = View.VISIBLE
        }


        // The listener is read at click time, so setting it after the view is created still takes
        // effect.
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            closeListener?.onClickClose()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            roomBean = requireArguments().getSerializable("bean") as? QuitPrivateRoomBean
        }
        // A missing or wrongly typed argument leaves roomBean null, and the dialog closes.
        if (null == roomBean) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_private_room_close, container, false) as View
        fillContent(view)

        dialog?.setCanceledOnTouchOutside(false)                // 设置点击屏幕Dialog不消失
        // This consumes back and menu so the dialog cannot be cancelled by keys.
        dialog?.setOnKeyListener(BackKeyListener)


        return view
    }

    override fun onStart() {
        super.onStart()
        adjustWindow()
    }

    fun setClickCloseListener(listener: ClickCloseListener?) {
        closeListener = listener
    }



    /**
     * Seconds are rounded up to whole minutes, and unparseable input counts as 0. Example: "90"
     * gives 1 minute with 30 seconds left over, so "2"; "120" gives exactly "2".
     */
    private fun secondsToMinutes(s :String) : String {
        val sec: Long = try {
            s.toLong()
        } catch (e: Exception) {
            0
        }
        val min = sec / 60
        return if (sec % 60 > 0) {
            (min+1).toString()
        } else {
            min.toString()
        }
    }

    private fun adjustWindow() {
        val dialogWindow = dialog?.window
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) // 背景透明
            // The width, height and gravity are written into the window's current attributes
            // object.
            val params = dialogWindow.attributes
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
        }
    }

    interface ClickCloseListener {
        fun onClickClose()
    }
}
