/*
 * Provider table for bulletchat: maps four interface names to their implementations, so
 * navigation(Class) finds them without a path.
 */
package cn.v6.router.routes;

import cn.v6.bulletchat.providerImpl.FlyTextViewHandleProviderImpl;
import cn.v6.bulletchat.providerImpl.FollowWindHandleProviderImpl;
import cn.v6.bulletchat.providerImpl.HotTaskFinishProviderImpl;
import cn.v6.bulletchat.providerImpl.SmallFlyScreenHandleProviderImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$bulletchat implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each entry's path and group match the fly group table, but lookup here uses only the key.
    // The path is never used to load that group.
    providers.put("com.v6.room.api.FlyTextViewHandleProvider", RouteMeta.build(RouteType.PROVIDER, FlyTextViewHandleProviderImpl.class, "/fly/follow/big", "fly", null, -1, -2147483648));
    providers.put("com.v6.room.api.FollowWindHandleProvider", RouteMeta.build(RouteType.PROVIDER, FollowWindHandleProviderImpl.class, "/fly/follow/view", "fly", null, -1, -2147483648));
    providers.put("com.v6.room.api.HotTaskFinishProvider", RouteMeta.build(RouteType.PROVIDER, HotTaskFinishProviderImpl.class, "/fly/hottask/view", "fly", null, -1, -2147483648));
    providers.put("com.v6.room.api.SmallFlyScreenHandleProvider", RouteMeta.build(RouteType.PROVIDER, SmallFlyScreenHandleProviderImpl.class, "/fly/smallfly/view", "fly", null, -1, -2147483648));
  }
}
