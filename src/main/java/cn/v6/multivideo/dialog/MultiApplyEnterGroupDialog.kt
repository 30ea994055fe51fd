/*
 * Bottom dialog that offers one action for a group, chosen by a numeric status: apply to join,
 * open the group chat, or show a disabled waiting state. Callers use showDialog. It stores the id,
 * name and status, then shows the dialog so onCreate inflates the layout. Only then does it
 * configure the action row and position the window. Each enabled action closes the dialog right
 * after starting its work.
 */
package cn.v6.multivideo.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import cn.v6.R
import cn.v6.im6moudle.event.LoveRoomGroupNoticeEvent
import cn.v6.im6moudle.request.IMGroupApplyRequest
import cn.v6.im6moudle.utils.IM6IntentUtils
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.AutoDismissDialog
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.bus.V6RxBus

class MultiApplyEnterGroupDialog(val activity: Context) :
    AutoDismissDialog(activity, R.style.multi_Theme_Dialog_NoFrame) {

    //0申请加入，1进入，2已申请
    lateinit var type: String
    /**
     * Group id used by both actions; while it is empty, either click does nothing.
     */
    lateinit var gid: String
    private lateinit var gName: String

    /**
     * Clickable action row, assigned in onCreate, so it cannot be touched before the first show().
     */
    private lateinit var layoutEnter: LinearLayout

    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
    }

    /**
     * Despite its name, it only dismisses the dialog.
     */
    private fun showIfActivityRunning() {
        dismiss()
    }

    /**
     * Resets the row's label, price visibility, background and click listener for the current
     * type. Any status other than 0, 1 or 2 leaves the row as the layout defines it.
     */
    private fun unregisterEvents() {
        when (type) {
            "0" -> {
                findViewById<TextView>(R.id.tv_dialog_apply_enter_submit).text = "加入群聊"
                findViewById<TextView>(R.id.tv_dialog_apply_enter_price).visibility = View.VISIBLE
                layoutEnter.isEnabled = true
                layoutEnter.setBackgroundResource(R.drawable.multi_dialog_mic_bg)
                layoutEnter.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (gid.isEmpty()) return
                        // The request is asynchronous and the dialog is dismissed just below, so
                        // the toast and the "applying" event arrive after it has closed.
                        IMGroupApplyRequest().appleJoinGroup(
                            gid,
                            ObserverCancelableImpl<String>(object : RetrofitCallBack<String> {
                                override fun handleErrorInfo(eventFlag: String?, errorMsg: String?) {
                                    ToastUtils.showToast(errorMsg)
                                }

                                override fun onSucceed(data: String?) {
                                    ToastUtils.showToast(data)
                                    V6RxBus.postEvent(LoveRoomGroupNoticeEvent("applying"))
                                }

                                override fun error(throwable: Throwable?) {
                                }

                            }))
                        showIfActivityRunning()
                    }
                })
            }
            "1" -> {
                findViewById<TextView>(R.id.tv_dialog_apply_enter_submit).text = "进入群聊"
                findViewById<TextView>(R.id.tv_dialog_apply_enter_price).visibility = View.GONE
                layoutEnter.isEnabled = true
                layoutEnter.setBackgroundResource(R.drawable.multi_dialog_mic_bg)
                layoutEnter.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (gid.isEmpty()) return

                        // Opens the chat with the stored id and name, using the constructor's
                        // Context as the Activity.
                        IM6IntentUtils.startIM6GroupChat(
                            activity as Activity?, gid, gName
                        )
                        showIfActivityRunning()
                    }
                })
            }
            "2" -> {
                findViewById<TextView>(R.id.tv_dialog_apply_enter_submit).text = "等待群主同意"
                findViewById<TextView>(R.id.tv_dialog_apply_enter_price).visibility = View.GONE
                // Waiting state: the row is disabled, greyed and has no listener, so taps do
                // nothing.
                layoutEnter.isEnabled = false
                layoutEnter.setBackgroundResource(R.drawable.multi_dialog_group_apply_submit_bg_c7c6cb)
                layoutEnter.setOnClickListener(null)
            }
            else -> {
            }
        }
    }

    /**
     * Anchors the window to the bottom edge at full width and content height, with the bottom
     * dialog animation style.
     */
    private fun setWindow() {
        val lp = window?.attributes
        lp?.run {
            gravity = Gravity.BOTTOM
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }
        window?.attributes = lp
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multi_dialog_group_apply_enter)
        layoutEnter = findViewById<LinearLayout>(R.id.layout_dialog_apply_enter)
    }

    fun showDialog(gid: String, gName: String, status: Int) {
        // A call while visible is ignored entirely, so a new group or status does not replace the
        // one shown.
        if (isShowing) {
            return
        }
        type = status.toString()
        this.gid = gid
        this.gName = gName
        // show() comes first because it runs onCreate, which sets layoutEnter and the views that
        // unregisterEvents needs.
        show()
        unregisterEvents()
        setWindow()
    }

}
