/*
 * Wraps a PrivateChatDialog behind the PrivateChatDialogHandle interface and forwards each call to
 * the dialog, doing nothing while no dialog exists. Setup order matters: setLifeCycleOwner and
 * setPrivateChatrable must run before create, because create reads both. setOnDismissListener only
 * reaches a dialog that create has already built. When create gets a BaseFragmentActivity, it also
 * subscribes to that activity's PrivateRoomMsgEvent bus stream and pushes matching messages into
 * the dialog on the main thread.
 */
package cn.v6.chat.impl

import android.app.Activity
import android.content.DialogInterface

import androidx.lifecycle.LifecycleOwner

import cn.v6.chat.dialog.PrivateChatDialog
import cn.v6.chat.event.PrivateRoomMsgEvent
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.bean.UserInfoBean
import cn.v6.garnetro.v6library.utils.UserInfoUtils

import com.common.base.util.bindLifecycle
import com.common.bus.V6RxBus
import com.v6.room.api.PrivateChatDialogHandle
import com.v6.room.callback.PrivateChatrable

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class PrivateChatDialogHandleImpl : PrivateChatDialogHandle {

    /**
     * This has no default value. If create is handed a BaseFragmentActivity before
     * setLifeCycleOwner has run, reading it in observePrivateRoomMsgs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mLifecycleOwner: LifecycleOwner
    private var mPrivateChatDialog: PrivateChatDialog? = null
    /**
     * Stored only to pass into the dialog at create time, so setting it afterwards does not reach
     * an existing dialog.
     */
    private var privateChatrable: PrivateChatrable? = null

    override fun create(activity: Activity, uid: String?): PrivateChatDialogHandle {
        mPrivateChatDialog = PrivateChatDialog(activity, uid).apply {
            setPrivateChatrable(privateChatrable)
        }
        observePrivateRoomMsgs(activity)
        return this
    }

    override fun createDefaultConversation() {
        mPrivateChatDialog?.createDefaultConversation()
    }

    override fun dismiss() {
        if (mPrivateChatDialog != null && mPrivateChatDialog!!.isShowing) {
            mPrivateChatDialog?.dismiss()
        }
    }

    override fun getAllUnreadCount(): Int {
        // Reports 0 when no dialog has been created yet or after onDestroy.
        return mPrivateChatDialog?.allUnreadCount ?: 0
    }

    override fun notifyDataSetChanged(roommsgBean: RoommsgBean?) {
        mPrivateChatDialog?.notifyDataSetChanged(roommsgBean)
    }

    override fun onDestroy() {
        mPrivateChatDialog?.apply {
            // Removing the listener before dismissing keeps teardown from firing the caller's
            // dismiss callback.
            setOnDismissListener(null)
            if (isShowing) {
                dismiss()
            }
            onDestroy()
        }
        // Once this is null, every forwarding call becomes a no-op until create runs again.
        mPrivateChatDialog = null
    }

    override fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner): PrivateChatDialogHandle {
        this.mLifecycleOwner = lifecycleOwner
        return this
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?): PrivateChatDialogHandle {
        mPrivateChatDialog?.setOnDismissListener(listener)
        return this
    }

    override fun setPrivateChatrable(privateChatrable: PrivateChatrable?): PrivateChatDialogHandle {
        this.privateChatrable = privateChatrable
        return this
    }

    override fun show() {
        mPrivateChatDialog?.show()
    }

    override fun showConversationAndInputDialog(userInfoBean: UserInfoBean?) {
        mPrivateChatDialog?.showConversationAndInputDialog(userInfoBean)
    }

    private fun observePrivateRoomMsgs(activity: Activity?) {
        if (activity is BaseFragmentActivity) {
            // Events are keyed by the activity's holderId, so only events posted for this activity
            // arrive. Other activity types get no subscription at all.
            V6RxBus.toObservable(activity.holderId, PrivateRoomMsgEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(DoOnDisposeLogger)
                    .`as`(mLifecycleOwner.bindLifecycle())
                    .subscribe(Consumer {
                        val roomMsgBean = it.roomMsgBean
                        // Only messages sent by or to the current user, or of type 112, reach the dialog
                        if (UserInfoUtils.getUserBean() != null
                                && (UserInfoUtils.getUserBean().id == roomMsgBean.fid
                                        || UserInfoUtils.getUserBean().id == roomMsgBean.toid
                                        || "112" == roomMsgBean.getTypeID())) {
                            // With no user bean available, the whole condition is false and
                            // nothing is forwarded.
                            mPrivateChatDialog?.notifyDataSetChanged(roomMsgBean)
                        }
                    })
        }
    }

    companion object
}
