/*
 * Offers to send a gift to a user as part of adding them as a friend. onCreate asks the server
 * which gift to use and stores its id in giftId. It then fills in the gift's name, icon and price
 * on the UI thread. Submit sends that gift to uid under "addFriend" and shows the server's reply
 * as a toast. When isJumpToIM is set, it then opens a private RongIM chat. giftId is the state
 * shared between the fetch callback and the submit click, so tapping submit before the fetch
 * succeeds sends nothing.
 */
package cn.v6.im6moudle.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View

import cn.v6.im6moudle.bean.AddFriendSendGiftBean
import cn.v6.im6moudle.request.AFSendGiftRequest
import cn.v6.im6moudle.request.SendGiftRequest
import cn.v6.garnetro.v6library.autodispose.AutoDisposeDialog
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.network.RxSchedulersUtil
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.ToastUtils

import com.example.im6moudle.R

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import kotlinx.android.synthetic.main.dialog_send_gift_add_friend.*

/**
 ** @desc 送礼加好友弹框
 **/
class IM6SendGiftAddFriendDialog(var mContext: Context,
                                 val uid: String,
                                 val uName: String,
                                 val isJumpToIM: Boolean) : AutoDisposeDialog(mContext, R.style.Theme_dialog) {
    // The lazy initializer creates the request object on first use in onCreate.
    private val sendGiftRequest by lazy {
        AFSendGiftRequest()
    }
    // Stays null until the info request succeeds, and also when that result has no gift id.
    private var giftId: String? = null

    init {
        // Back presses and outside taps cannot close the dialog, so only the close and submit
        // buttons dismiss it.
        setCancelable(false)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_send_gift_add_friend)
        // The request starts after setContentView, so the synthetic views used in the callback
        // already exist.
        sendGiftRequest.getSendGiftInfo(ObserverCancelableImpl(object : RetrofitCallBack<AddFriendSendGiftBean> {
            // Info errors are dropped silently, so the views keep their layout defaults and giftId
            // stays null.
            override fun handleErrorInfo(flag: String?, content: String?) {}

            override fun onSucceed(result: AddFriendSendGiftBean?) {
                // The id is stored before the UI work is posted, so submit can read it as soon as
                // this callback has run.
                giftId = result?.giftId
                // View updates are posted to the UI thread through RxSchedulersUtil instead of
                // being applied directly in the callback.
                RxSchedulersUtil.doOnUiThreadBySubscriber(object : RxSchedulersUtil.UITask<Any> {
                    override fun doOnUIThread() {
                        tv_dialog_send_gift_msg.text = context.getString(R.string.send_gift_add_friend, result?.giftName)
                        // The icon is left unchanged when the URL is null or empty.
                        if (result?.icon.isNullOrEmpty().not()) {
                            iv_dialog_send_gift_icon.setImageURI(result?.icon?.replace("https", "http"))
                        }
                        iv_dialog_send_gift_name.text = result?.giftName
                        iv_dialog_send_gift_price.text = result?.giftPrice
                    }
                })
            }

            override fun error(throwable: Throwable?) {}
        }))
        iv_dialog_send_gift_close.setOnClickListener {
            dismiss()
        }
        iv_dialog_send_gift_submit.setOnClickListener { view: View ->
            if (view.isEnabled) {
                if (!giftId.isNullOrEmpty()) {
                    view.isEnabled = false
                    // The non-null assertion on giftId rests on the emptiness check just above it.
                    SendGiftRequest().getSendGiftInfo(uid, "addFriend", giftId!!, ObserverCancelableImpl(object : RetrofitCallBack<String> {
                        override fun handleErrorInfo(flag: String, content: String) {
                            // HandleErrorUtils is given mContext cast to Activity, so this dialog
                            // must be built with an Activity context.
                            HandleErrorUtils.handleErrorResult(flag, content, mContext as Activity)
                        }

                        override fun error(throwable: Throwable) {}

                        override fun onSucceed(s: String) {
                            ToastUtils.showToast(s)
                            // The chat opens with uid as the target id and uName as the title, and
                            // only after a successful send.
                            if (isJumpToIM) {
                                RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, uid, uName)
                            }
                        }

                    }))
                }
            }
            // Runs on every submit tap, whether or not a send request was started.
            dismiss()
        }
    }
}
