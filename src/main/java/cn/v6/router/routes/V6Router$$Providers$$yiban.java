/*
 * Registers one provider, EncryptImpl, under the interface name
 * cn.v6.garnetro.encrypt.EncryptInterface, with path "/impl/encrypt" and group "impl".
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;
import cn.v6.garnetro.encrypt.EncryptImpl;

import java.util.Map;

public class V6Router$$Providers$$yiban implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.garnetro.encrypt.EncryptInterface", RouteMeta.build(RouteType.PROVIDER, EncryptImpl.class, "/impl/encrypt", "impl", null, -1, -2147483648));
  }
}
