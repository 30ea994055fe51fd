/*
 * Provider table for dynamic: looking up EnterDynamicDetailActivityProvider by its class returns a
 * cached EnterDynamicDetailActivityProviderImpl. The path stored with it plays no part in this
 * lookup.
 */
package cn.v6.router.routes;

import cn.v6.dynamic.impl.EnterDynamicDetailActivityProviderImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$dynamic implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.dynamic.EnterDynamicDetailActivityProvider", RouteMeta.build(RouteType.PROVIDER, EnterDynamicDetailActivityProviderImpl.class, "/dynamic/enter_detail_activity", "dynamic", null, -1, -2147483648));
  }
}
