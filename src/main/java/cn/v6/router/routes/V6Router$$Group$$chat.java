/*
 * Group table for chat: maps one path to a provider route, so navigating to /chat/chat_sevice
 * returns the shared PublicChatHandleProviderImpl instance.
 */
package cn.v6.router.routes;

import cn.v6.chat.impl.PublicChatHandleProviderImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$chat implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/chat/chat_sevice", RouteMeta.build(RouteType.PROVIDER, PublicChatHandleProviderImpl.class, "/chat/chat_sevice", "chat", null, -1, -2147483648));
  }
}
