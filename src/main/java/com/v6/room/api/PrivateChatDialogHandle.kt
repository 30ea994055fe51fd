/*
 * Private chat dialog contract that extends BaseChatDialogHandle. create takes the activity and
 * the room ruid, and chained setters attach the PrivateChatrable, the dismiss listener and the
 * lifecycle owner. Other calls open a conversation for a user, refresh the view for a RoommsgBean
 * and report the unread total.
 */
package com.v6.room.api

import android.app.Activity
import android.content.DialogInterface
import androidx.lifecycle.LifecycleOwner
import cn.v6.garnetro.v6library.bean.RoommsgBean
import cn.v6.garnetro.v6library.bean.UserInfoBean
import com.v6.room.callback.PrivateChatrable

interface PrivateChatDialogHandle : BaseChatDialogHandle {
    /**
     * 设置私聊
     */
    fun setPrivateChatrable(privateChatrable: PrivateChatrable?): PrivateChatDialogHandle


    /**
     * 如果未创建会话界面，调用创建会话界面
     */
    fun createDefaultConversation()

    /**
     * 展示聊天界面
     */
    fun showConversationAndInputDialog(userInfoBean: UserInfoBean?)

    /**
     * 刷新私聊列表或者是聊天界面
     */
    fun notifyDataSetChanged(roommsgBean: RoommsgBean?)

    /**
     * 获取所有未读消息的总数
     */
    fun getAllUnreadCount(): Int

    /**
     * 发送消息成功，关闭聊天输入框
     */
    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): PrivateChatDialogHandle


    /**
     * Returns the handle, so the setters can be chained after creation.
     */
    fun create(activity: Activity, ruid: String?): PrivateChatDialogHandle


    fun setLifeCycleOwner(value: LifecycleOwner): PrivateChatDialogHandle

}
