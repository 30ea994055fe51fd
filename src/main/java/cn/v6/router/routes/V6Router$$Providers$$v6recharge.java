/*
 * Fills a caller-supplied map with the three payment providers of the "v6recharge" group, keyed by
 * interface names in cn.v6.api.recharge. The classes match V6Router$$Group$$v6recharge entry for
 * entry. The path strings stored here are the ones the group file uses as its map keys.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;
import cn.v6.garnetro.v6recharge.impl.AliPayUrlInterceptServiceImpl;
import cn.v6.garnetro.v6recharge.impl.PayManagerServiceImpl;
import cn.v6.garnetro.v6recharge.impl.ShopPayServiceImpl;

import java.util.Map;

public class V6Router$$Providers$$v6recharge implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.recharge.AliPayUrlInterceptService", RouteMeta.build(RouteType.PROVIDER, AliPayUrlInterceptServiceImpl.class, "/v6recharge/aliPayUrlIntercept", "v6recharge", null, -1, -2147483648));
    providers.put("cn.v6.api.recharge.PayManagerService", RouteMeta.build(RouteType.PROVIDER, PayManagerServiceImpl.class, "/v6recharge/paymanager", "v6recharge", null, -1, -2147483648));
    providers.put("cn.v6.api.recharge.ShopPayService", RouteMeta.build(RouteType.PROVIDER, ShopPayServiceImpl.class, "/v6recharge/shoppay", "v6recharge", null, -1, -2147483648));
  }
}
