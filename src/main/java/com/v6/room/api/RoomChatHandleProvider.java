/*
 * Router provider contract that creates the three handles for public chat, the public chat dialog
 * and private chat.
 */
package com.v6.room.api;

import cn.v6.router.facade.template.IProvider;

public interface RoomChatHandleProvider extends IProvider {
    PublicChatHandle createPublicChatHandle();
    PublicChatDialogHandle createPublicChatDialogHandle();
    PrivateChatDialogHandle createPrivateChatDialogHandle();
}
