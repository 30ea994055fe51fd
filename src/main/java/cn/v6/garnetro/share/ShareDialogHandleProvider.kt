/*
 * Router IProvider that builds a ShareDialogHandle from the same four arguments its init takes.
 */
package cn.v6.garnetro.share

import android.app.Activity
import cn.v6.router.facade.template.IProvider
import com.v6.room.bean.WrapRoomInfo

interface ShareDialogHandleProvider : IProvider {
    fun createHandle(context: Activity, wrapRoomInfo: WrapRoomInfo, isLiving: Boolean, page: String):ShareDialogHandle
}
