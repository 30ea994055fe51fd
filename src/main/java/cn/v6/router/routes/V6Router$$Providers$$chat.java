/*
 * Provider table for chat: the name com.v6.room.api.RoomChatHandleProvider resolves to
 * PublicChatHandleProviderImpl, the same instance that the path /chat/chat_sevice returns.
 */
package cn.v6.router.routes;

import cn.v6.chat.impl.PublicChatHandleProviderImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$chat implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.v6.room.api.RoomChatHandleProvider", RouteMeta.build(RouteType.PROVIDER, PublicChatHandleProviderImpl.class, "/chat/chat_sevice", "chat", null, -1, -2147483648));
  }
}
