/*
 * Registers under the router path and hands out chat handles. Each create method returns a new
 * instance, so every caller owns its own timer and teardown. init needs no context and does
 * nothing.
 */
package cn.v6.chat.impl

import android.content.Context

import cn.v6.router.facade.annotation.Route

import com.v6.room.api.PrivateChatDialogHandle
import com.v6.room.api.PublicChatDialogHandle
import com.v6.room.api.PublicChatHandle
import com.v6.room.api.RoomChatHandleProvider

/**
 * 聊天实现类 提供者
 */

@Route(path = "/chat/chat_sevice")
class PublicChatHandleProviderImpl : RoomChatHandleProvider {

    override fun init(context: Context?) {
    }

    /**
     * 创建公聊处理者
     */
    override fun createPublicChatHandle(): PublicChatHandle {
        // The caller must run the setters, create() and later onDestroy on this instance itself.
        return PublicChatHandleImpl()
    }

    /**
     * 创建公聊弹窗处理者
     */
    override fun createPublicChatDialogHandle(): PublicChatDialogHandle {
        return PublicChatDialogHandleImpl()
    }

    /**
     * 创建私聊弹窗处理者
     */
    override fun createPrivateChatDialogHandle(): PrivateChatDialogHandle {
        return PrivateChatDialogHandleImpl()
    }
}
