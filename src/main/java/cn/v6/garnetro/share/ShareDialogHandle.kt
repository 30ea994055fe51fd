/*
 * Base for a room share dialog: init it with the Activity, room info, living flag and page, then
 * show, dismiss, query or destroy it.
 */
package cn.v6.garnetro.share

import android.app.Activity
import android.content.DialogInterface
import com.v6.room.bean.WrapRoomInfo

abstract class ShareDialogHandle {


    abstract fun init(context: Activity, wrapRoomInfo: WrapRoomInfo, isLiving: Boolean, page: String)

    abstract fun setOnDismissListener(listener: DialogInterface.OnDismissListener)

    abstract fun show()

    abstract fun dismiss()

    abstract fun destroy()

    abstract fun isShowing():Boolean
}
