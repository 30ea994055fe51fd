/*
 * Provider table for push: the key is the PushServiceUtil interface name, and its route's group is
 * pushservice, matching the group table that serves the same implementation by path.
 */
package cn.v6.router.routes;

import cn.v6.push.utils.PushServiceUtilImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$push implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.garnetro.v6library.v6router.service.PushServiceUtil", RouteMeta.build(RouteType.PROVIDER, PushServiceUtilImpl.class, "/pushservice/notify_util", "pushservice", null, -1, -2147483648));
  }
}
