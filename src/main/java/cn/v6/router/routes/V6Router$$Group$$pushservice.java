/*
 * Group table for pushservice, registered by the push root: /pushservice/notify_util resolves to
 * the PushServiceUtilImpl provider, which the push provider table also serves by interface name.
 */
package cn.v6.router.routes;

import cn.v6.push.utils.PushServiceUtilImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$pushservice implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/pushservice/notify_util", RouteMeta.build(RouteType.PROVIDER, PushServiceUtilImpl.class, "/pushservice/notify_util", "pushservice", null, -1, -2147483648));
  }
}
