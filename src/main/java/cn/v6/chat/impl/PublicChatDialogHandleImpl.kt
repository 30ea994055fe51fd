/*
 * Wraps a RoomFullInputDialog behind PublicChatDialogHandle, forwarding calls to it and doing
 * nothing while it is absent. The business handle and both input listeners are only stored by
 * their setters and handed to the dialog inside create, so they must be set beforehand. Later
 * changes do not reach a dialog that is already built. onDestroy dismisses the dialog, destroys
 * it, then drops it.
 */
package cn.v6.chat.impl

import android.app.Activity

import cn.v6.chat.dialog.RoomFullInputDialog
import cn.v6.garnetro.v6library.bean.UserInfoBean

import com.v6.room.api.PublicChatDialogHandle
import com.v6.room.api.RoomActivityBusinessableHandle
import com.v6.room.callback.OnKeyBoardLister
import com.v6.room.callback.RoomInputDialogListener
import com.v6.room.callback.RoomInputListener

class PublicChatDialogHandleImpl : PublicChatDialogHandle {

    /**
     * Null until create and again after onDestroy; each method that uses it checks for that.
     */
    private var roomFullInputDialog: RoomFullInputDialog? = null

    private var roomActivityBusinessableHandle: RoomActivityBusinessableHandle? = null

    private var roomInputDialogListener: RoomInputDialogListener? = null

    private var roomInputListener: RoomInputListener? = null

    override fun addOnGlobalLayoutListener(onKeyBoardLister: OnKeyBoardLister?) {
        roomFullInputDialog?.addOnGlobalLayoutListener(onKeyBoardLister)
    }

    /**
     * Activity may be null here; it is passed straight to the dialog constructor.
     */
    override fun create(activity: Activity?): PublicChatDialogHandle {
        roomFullInputDialog = RoomFullInputDialog(
            activity,
            roomActivityBusinessableHandle
        ).apply {
            setInputListener(roomInputListener)
            setRoomInputDialogListener(roomInputDialogListener)
        }
        return this
    }

    override fun dismiss() {
        if (roomFullInputDialog != null && roomFullInputDialog!!.isShowing) {
            roomFullInputDialog?.dismiss()
        }
    }

    /**
     * Falls back to 0 when there is no dialog.
     */
    override fun getKeyboardStatus(): Int = roomFullInputDialog?.keyboardStatus ?: 0

    override fun onDestroy() {
        roomFullInputDialog?.apply {
            if (isShowing) {
                dismiss()
            }
            onDestroy()
        }
        // After this, the forwarding methods are no-ops until create is called again.
        roomFullInputDialog = null
    }

    override fun removeOnGlobalLayoutListener(onKeyBoardLister: OnKeyBoardLister?) {
        roomFullInputDialog?.removeOnGlobalLayoutListener(onKeyBoardLister)
    }

    override fun setCanSpeak(isCanSpeak: Boolean) {
        roomFullInputDialog?.setCanSpeak(isCanSpeak)
    }

    override fun setCurrentUserInfoBean(userInfoBean: UserInfoBean?) {
        roomFullInputDialog?.setCurrentUserInfoBean(userInfoBean)
    }

    /**
     * Present only to satisfy the interface; the flag is neither stored nor passed on.
     */
    override fun setSupportCustomFastSpeak(support: Boolean) = Unit

    override fun setInputListener(roomInputListener: RoomInputListener?): PublicChatDialogHandle {
        this.roomInputListener = roomInputListener
        return this
    }

    override fun setRoomActivityBusinessableHandle(roomActivityBusinessableHandle: RoomActivityBusinessableHandle?): PublicChatDialogHandle {
        this.roomActivityBusinessableHandle = roomActivityBusinessableHandle
        return this
    }

    override fun setRoomInputDialogListener(roomInputDialogListener: RoomInputDialogListener?): PublicChatDialogHandle {
        this.roomInputDialogListener = roomInputDialogListener
        return this
    }

    override fun show() {
        roomFullInputDialog?.show()
    }

    override fun updateState() {
        roomFullInputDialog?.apply {
            // The dialog's updateState runs only while it is showing, so a hidden dialog is left
            // as it was.
            if (isShowing) {
                updateState()
            }
        }
    }

}
