/*
 * Fills a caller-supplied map with the three PROVIDER routes of the "v6recharge" group, all
 * implemented in cn.v6.garnetro.v6recharge.impl. V6Router$$Providers$$v6recharge registers the
 * same three classes under interface names in cn.v6.api.recharge. loadInto keeps no state between
 * calls.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.garnetro.v6recharge.impl.AliPayUrlInterceptServiceImpl;
import cn.v6.garnetro.v6recharge.impl.PayManagerServiceImpl;
import cn.v6.garnetro.v6recharge.impl.ShopPayServiceImpl;

import java.util.Map;

public class V6Router$$Group$$v6recharge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/v6recharge/aliPayUrlIntercept", RouteMeta.build(RouteType.PROVIDER, AliPayUrlInterceptServiceImpl.class, "/v6recharge/alipayurlintercept", "v6recharge", null, -1, -2147483648));
    atlas.put("/v6recharge/paymanager", RouteMeta.build(RouteType.PROVIDER, PayManagerServiceImpl.class, "/v6recharge/paymanager", "v6recharge", null, -1, -2147483648));
    atlas.put("/v6recharge/shoppay", RouteMeta.build(RouteType.PROVIDER, ShopPayServiceImpl.class, "/v6recharge/shoppay", "v6recharge", null, -1, -2147483648));
  }
}
