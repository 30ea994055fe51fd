/*
 * Group table for impl: the path /impl/encrypt resolves to a provider route whose instance,
 * EncryptImpl, is made once and then cached.
 */
package cn.v6.router.routes;

import cn.v6.garnetro.encrypt.EncryptImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$impl implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/impl/encrypt", RouteMeta.build(RouteType.PROVIDER, EncryptImpl.class, "/impl/encrypt", "impl", null, -1, -2147483648));
  }
}
