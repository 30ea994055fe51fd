/*
 * Public chat input dialog contract that extends BaseChatDialogHandle. create takes a nullable
 * activity and returns the handle, and chained setters attach the input-dialog listener, the input
 * listener and the room business handle. Other calls toggle speaking and fast speak, set the
 * current user, refresh state after a locale change and add or remove keyboard listeners.
 */
package com.v6.room.api

import android.app.Activity
import cn.v6.garnetro.v6library.bean.UserInfoBean
import com.v6.room.callback.OnKeyBoardLister
import com.v6.room.callback.RoomInputDialogListener
import com.v6.room.callback.RoomInputListener

interface PublicChatDialogHandle : BaseChatDialogHandle {


    /**
     * 设置输入框的弹出动画
     *
     * @param roomInputDialogListener
     */
    fun setRoomInputDialogListener(roomInputDialogListener: RoomInputDialogListener?): PublicChatDialogHandle

    /**
     * 设置公聊输入框是否可编辑输入，禁用键盘 （当在麦位中没有权限时禁用键盘）
     */
    fun setCanSpeak(canSpeak: Boolean)


    /**
     * 切换国际化时需要更新状态
     */
    fun updateState()

    /**
     * 设置是否支持快捷发言
     */
    fun setSupportCustomFastSpeak(supportCustomFastSpeak: Boolean)

    /**
     * 设置当前登录用户的封装bean,并在其中检查当前用户等级权限
     */
    fun setCurrentUserInfoBean(userInfoBean: UserInfoBean?)


    /**
     * 添加键盘监听器
     *
     * @param onGlobalLayoutListener
     */
    fun addOnGlobalLayoutListener(onGlobalLayoutListener: OnKeyBoardLister?)

    /**
     * 移除键盘监听器
     *
     * @param onGlobalLayoutListener
     */
    fun removeOnGlobalLayoutListener(onGlobalLayoutListener: OnKeyBoardLister?)

    /**
     * Gives the keyboard status as an integer code; this interface does not fix what the codes
     * are.
     */
    fun getKeyboardStatus(): Int

    fun setInputListener(listener: RoomInputListener?): PublicChatDialogHandle

    /**
     * 设置房间通用业务逻辑
     */
    fun setRoomActivityBusinessableHandle(businessable: RoomActivityBusinessableHandle?): PublicChatDialogHandle


    fun create(activity: Activity?): PublicChatDialogHandle

}
