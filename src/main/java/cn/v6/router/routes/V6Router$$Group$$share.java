/*
 * Group table for share: two provider routes, one per share implementation. Each instance is made
 * once and shared with lookups by interface name through the share provider table.
 */
package cn.v6.router.routes;

import cn.v6.garnetro.share.IShareManagerProviderImp;
import cn.v6.garnetro.share.ShareDialogProviderImp;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$share implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/share/shareDialog", RouteMeta.build(RouteType.PROVIDER, ShareDialogProviderImp.class, "/share/shareDialog", "share", null, -1, -2147483648));
    atlas.put("/share/shareManager", RouteMeta.build(RouteType.PROVIDER, IShareManagerProviderImp.class, "/share/shareManager", "share", null, -1, -2147483648));
  }
}
