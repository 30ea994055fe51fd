/*
 * Fills a caller-supplied map with four PROVIDER routes of the "room" group, all under
 * "/room/gift/" and all implemented in cn.v6.giftanim.providerimpl. The group is taken from the
 * first path segment only, so the deeper "/gift/" level is not a group of its own.
 * V6Router$$Providers$$giftanim lists the same four class and path pairs under interface names,
 * and the two files must stay in step.
 */
package cn.v6.router.routes;

import cn.v6.giftanim.providerimpl.GiftDynamicHandleProvideImpl;
import cn.v6.giftanim.providerimpl.GiftLayerHandleProvideImpl;
import cn.v6.giftanim.providerimpl.GiftLoveHandleProviderImpl;
import cn.v6.giftanim.providerimpl.GiftPopVoiceProviderImp;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$room implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/room/gift/dynamic", RouteMeta.build(RouteType.PROVIDER, GiftDynamicHandleProvideImpl.class, "/room/gift/dynamic", "room", null, -1, -2147483648));
    atlas.put("/room/gift/layer", RouteMeta.build(RouteType.PROVIDER, GiftLayerHandleProvideImpl.class, "/room/gift/layer", "room", null, -1, -2147483648));
    atlas.put("/room/gift/love", RouteMeta.build(RouteType.PROVIDER, GiftLoveHandleProviderImpl.class, "/room/gift/love", "room", null, -1, -2147483648));
    atlas.put("/room/gift/voice", RouteMeta.build(RouteType.PROVIDER, GiftPopVoiceProviderImp.class, "/room/gift/voice", "room", null, -1, -2147483648));
  }
}
