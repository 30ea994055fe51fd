/*
 * Public chat list contract, and not an IProvider. Chained setters supply the owners, the
 * messages, the room and user ids, the activity, the business handle and the listener, and create
 * places the list in a FrameLayout container. changeRoomType, setFastSpeakView and setSelection
 * adjust the list that is shown, and onDestroy handles teardown.
 */
package com.v6.room.api

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import cn.v6.garnetro.v6library.bean.RoommsgBean
import com.v6.room.callback.PublicChatListener

interface PublicChatHandle {

    fun create(contentView: FrameLayout)
    fun setLifeCycleOwner(lifecycleOwner: LifecycleOwner):PublicChatHandle
    fun setViewModelStoreOwner(viewModelStoreOwner: ViewModelStoreOwner):PublicChatHandle

    fun setRoommsgBeanList(messgeList: List<RoommsgBean>):PublicChatHandle

    fun setRid(ruId: String):PublicChatHandle
    fun setUid(uid: String):PublicChatHandle
    fun setRoomActivityBusinessableHandle(roomActivityBusinessableHandle: RoomActivityBusinessableHandle):PublicChatHandle

    fun setActivity(activity: Activity):PublicChatHandle

    /*** 窗口是横屏　*/
    fun changeRoomType()

    fun setPublicChatListener(publicChatListener: PublicChatListener):PublicChatHandle

    fun setFastSpeakView()

    fun onDestroy()

    /**
     * 让聊天列表频道选中
     */
    fun setSelection()


}
