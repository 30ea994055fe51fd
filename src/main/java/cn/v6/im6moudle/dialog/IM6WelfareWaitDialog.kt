/*
 * Shows a waiting dialog for a group welfare and counts its remaining seconds (ltm) down once per
 * second on a dedicated HandlerThread. The constructor starts the thread and its handler. onCreate
 * fills the views and sends the first message. Each message lowers ltm by one, refreshes the
 * button on the UI thread and re-posts itself a second later, until ltm is below 1 and the dialog
 * closes. Tapping the button sends a create-welfare request when isPlay is not "1". dismiss stops
 * the thread.
 */
package cn.v6.im6moudle.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.widget.TextView

import cn.v6.im6moudle.bean.GroupWelfareInfoBean
import cn.v6.im6moudle.request.IMGroupJoinWelfareRequest
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.GiftJsonParser
import cn.v6.garnetro.v6library.utils.TimeUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.base.image.V6ImageView
import com.example.im6moudle.R

/**
 * description：福利等待弹框
 */
class IM6WelfareWaitDialog(context: Context, gameId: String, bean: GroupWelfareInfoBean) : Dialog(context, R.style.Theme_dialog) {

    private val gameId: String = gameId
    private var worker: HandlerThread? = null
    private var workHandler: Handler? = null
    private val welfareInfo: GroupWelfareInfoBean = bean


    init {
        window?.setBackgroundDrawableResource(R.drawable.bg_transparent)
        worker = HandlerThread("welfare_cuntdown")
        worker?.start()
        // The handler runs on the worker looper, so handleMessage runs off the main thread and
        // view changes must go through refreshCountdown.
        workHandler = object : Handler(worker?.looper) {
            override fun handleMessage(msg: Message) {
                // Example: with ltm "3" the ticks show 00:02, 00:01 and 00:00, and the fourth tick
                // finds 0 and dismisses, about four seconds after the first.
                if (welfareInfo.getLtm().toInt() < 1) {
                    // ltm本来就小于1 直接关闭
                    dismiss()
                } else {
                    welfareInfo.ltm = (welfareInfo.getLtm().toInt() - 1).toString()
                    // 更新文案
                    refreshCountdown()
                    // The tick re-arms through the field, so after dismiss sets it to null a
                    // pending runnable sends nothing.
                    workHandler?.postDelayed({
                        workHandler?.obtainMessage()?.sendToTarget()
                    }, 1000)
                }
            }
        }

    }


    private fun createWelfare() {
        // On success it shows the returned message and closes the dialog. Business errors toast
        // their content only when it is non-empty, and thrown errors do nothing.
        IMGroupJoinWelfareRequest().toCreateWelfare(this.gameId, ObserverCancelableImpl(object : RetrofitCallBack<String> {
            override fun onSucceed(message: String?) {
                ToastUtils.showToast(message)
                this@IM6WelfareWaitDialog.dismiss()
            }

            override fun handleErrorInfo(flag: String, content: String) {
                if (!TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(content)
                }
            }

            override fun error(throwable: Throwable) {
            }

        }))
    }

    private fun refreshCountdown() {
        RxSchedulersUtil.doOnUiThreadBySubscriber(object : RxSchedulersUtil.UITask<Any> {
            override fun doOnUIThread() {
                // The update is skipped when the button cannot be found in the current content
                // view.
                if (findViewById<TextView>(R.id.btn_group_message_cancel) != null) {
                    val tm = TimeUtils.calculateTimeWithLong(welfareInfo.getLtm().toInt() * 1000L, "mm:ss")
                    // When isPlay is "1", the waiting label and the first background are used. Any
                    // other value gives the join label and the second background.
                    val check = "1"== welfareInfo.getIsPlay()
                    findViewById<TextView>(R.id.btn_group_message_cancel).text = tm  + if (check) " 等待开福利" else " 立即参与"
                    findViewById<TextView>(R.id.btn_group_message_cancel).setBackgroundResource(
                      if (check) R.drawable.shape_99_ffb855_to_ffe78b_24dp_radius
                      else R.drawable.shape_ffb855_to_ffe78b_24dp_radius
                    )
                }
            }
        })

    }

    /**
     * The handler is cleared before the looper quits, so no further ticks are scheduled or
     * handled.
     */
    override fun dismiss() {
        super.dismiss()
        workHandler = null

        worker?.quit()
        worker = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_group_welfare_wait)
        findViewById<TextView>(R.id.tv_group_welfare_wait_title).text = welfareInfo.getAlias()
        findViewById<TextView>(R.id.tv_group_welfare_wait_num).text = String.format("%s x %s", welfareInfo.getTitle(), welfareInfo.getNums())
        findViewById<V6ImageView>(R.id.siv_group_head).setImageURI(welfareInfo.getPicuser())
        val giftBeanById = GiftJsonParser.getInstance().getGiftBeanById(welfareInfo.getItemId());
        if (!TextUtils.isEmpty(giftBeanById?.spic?.img)) {
            findViewById<V6ImageView>(R.id.sdv_group_welfare_gift).setImageURI(giftBeanById?.spic?.img)
        }

        // This starts the countdown. The first tick runs at once, so the label shows ltm minus one
        // straight away.
        workHandler?.obtainMessage()?.sendToTarget()

        // While isPlay is "1" a tap does nothing, and otherwise it requests the welfare.
        findViewById<TextView>(R.id.btn_group_message_cancel).setOnClickListener {
            if ("1" == this.welfareInfo.getIsPlay()) {
                // wait pass
            } else {
                createWelfare()
            }
        }
    }
}
