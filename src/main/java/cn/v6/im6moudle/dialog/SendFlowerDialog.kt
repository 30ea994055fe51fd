/*
 * Shows a non-cancelable prompt that offers to send a gift to the user identified by tuid, filled
 * from a SendGiftTipBean. onCreate binds the bean's gift icon, price, message and sub-message to
 * the layout, and keeps the gift's propId for the submit button. Closing posts a
 * SendFlowerTipEvent carrying the bean's bubbleMsg on V6RxBus. Submitting sends a "gift" request
 * through SendGiftRequest when a propId is known and toasts the server's reply. Both buttons
 * dismiss the dialog.
 */
package cn.v6.im6moudle.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle

import cn.v6.im6moudle.event.SendFlowerTipEvent
import cn.v6.im6moudle.request.SendGiftRequest
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.bean.SendGiftTipBean
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.common.base.util.singleClick
import com.common.bus.V6RxBus
import com.example.im6moudle.R

import kotlinx.android.synthetic.main.dialog_send_flower_to_chat.*

class SendFlowerDialog(mContext: Context, private val tuid: String, private val flowerTipBean: SendGiftTipBean) : AutoDisposeDialog(mContext, R.style.Theme_dialog) {

    var mContext = mContext

    init {
        setCancelable(false)
    }

    // Created on the first submit and reused for every later one.
    private val request by lazy { SendGiftRequest() }
    private var giftId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_flower_to_chat)
        flowerTipBean.gift?.run {
            //图片
            if (!icon.isNullOrEmpty()) {
                iv_dialog_send_gift_icon.setImageURI(icon)
            }
            iv_dialog_send_gift_price.text = price
            // giftId stays null when the bean has no gift, and then the submit button only
            // dismisses the dialog.
            giftId = propId
        }
        iv_dialog_send_gift_name.text = flowerTipBean.msg
        tv_dialog_send_gift_msg1.text = flowerTipBean.subMsg

        iv_dialog_send_gift_close.singleClick {
            V6RxBus.postEvent(SendFlowerTipEvent(flowerTipBean.bubbleMsg))
            dismiss()
        }

        iv_dialog_send_gift_submit.singleClick {
            // The request goes out only with a non-empty propId. The dialog is dismissed right
            // after in either case, without waiting for the callback.
            if (!giftId.isNullOrEmpty()) {
                showIfActivityRunning().getSendGiftInfo(tuid, "gift", giftId!!, ObserverCancelableImpl(object : RetrofitCallBack<String> {
                    override fun handleErrorInfo(flag: String?, content: String?) {
                        // The cast needs the dialog to have been built with an Activity context.
                        HandleErrorUtils.handleErrorResult(flag, content, mContext as Activity?)
                    }

                    override fun onSucceed(t: String?) {
                        ToastUtils.showToast(t)

                    }

                    override fun error(throwable: Throwable?) {}

                }))
            }
            dismiss()
        }

    }

    private fun showIfActivityRunning(): SendGiftRequest {
        return request
    }
}
