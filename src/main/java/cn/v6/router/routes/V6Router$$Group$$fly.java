/*
 * Group table for fly, loaded on the first /fly/... navigation; each of its four paths is a
 * provider route to a bulletchat implementation.
 */
package cn.v6.router.routes;

import cn.v6.bulletchat.providerImpl.FlyTextViewHandleProviderImpl;
import cn.v6.bulletchat.providerImpl.FollowWindHandleProviderImpl;
import cn.v6.bulletchat.providerImpl.HotTaskFinishProviderImpl;
import cn.v6.bulletchat.providerImpl.SmallFlyScreenHandleProviderImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$fly implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The bulletchat provider table registers the same implementation classes by interface name,
    // so a path lookup and an interface lookup return the same cached instance.
    atlas.put("/fly/follow/big", RouteMeta.build(RouteType.PROVIDER, FlyTextViewHandleProviderImpl.class, "/fly/follow/big", "fly", null, -1, -2147483648));
    atlas.put("/fly/follow/view", RouteMeta.build(RouteType.PROVIDER, FollowWindHandleProviderImpl.class, "/fly/follow/view", "fly", null, -1, -2147483648));
    atlas.put("/fly/hottask/view", RouteMeta.build(RouteType.PROVIDER, HotTaskFinishProviderImpl.class, "/fly/hottask/view", "fly", null, -1, -2147483648));
    atlas.put("/fly/smallfly/view", RouteMeta.build(RouteType.PROVIDER, SmallFlyScreenHandleProviderImpl.class, "/fly/smallfly/view", "fly", null, -1, -2147483648));
  }
}
