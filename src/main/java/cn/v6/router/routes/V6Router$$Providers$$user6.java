/*
 * Provider table for user6: lookups of BindPhoneService return a cached BindPhoneServiceImpl,
 * initialised with the application context on first use.
 */
package cn.v6.router.routes;

import cn.v6.garnetro.user.impl.BindPhoneServiceImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$user6 implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.api.bindphone.BindPhoneService", RouteMeta.build(RouteType.PROVIDER, BindPhoneServiceImpl.class, "/user6/bind_phone", "user6", null, -1, -2147483648));
  }
}
