/*
 * Fills a caller-supplied map with four provider entries keyed by interface names in
 * com.v6.room.api. Each carries the same class, path and "room" group as the matching entry of
 * V6Router$$Group$$room. The file name says giftanim while every RouteMeta stores the group
 * "room"; the path prefix, not the file name, decides the group.
 */
package cn.v6.router.routes;

import cn.v6.giftanim.providerimpl.GiftDynamicHandleProvideImpl;
import cn.v6.giftanim.providerimpl.GiftLayerHandleProvideImpl;
import cn.v6.giftanim.providerimpl.GiftLoveHandleProviderImpl;
import cn.v6.giftanim.providerimpl.GiftPopVoiceProviderImp;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$giftanim implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.v6.room.api.GiftDynamicHandleProvider", RouteMeta.build(RouteType.PROVIDER, GiftDynamicHandleProvideImpl.class, "/room/gift/dynamic", "room", null, -1, -2147483648));
    providers.put("com.v6.room.api.GiftLayerHandleProvider", RouteMeta.build(RouteType.PROVIDER, GiftLayerHandleProvideImpl.class, "/room/gift/layer", "room", null, -1, -2147483648));
    providers.put("com.v6.room.api.GiftLoveHandleProvider", RouteMeta.build(RouteType.PROVIDER, GiftLoveHandleProviderImpl.class, "/room/gift/love", "room", null, -1, -2147483648));
    providers.put("com.v6.room.api.GiftPopVoiceProvider", RouteMeta.build(RouteType.PROVIDER, GiftPopVoiceProviderImp.class, "/room/gift/voice", "room", null, -1, -2147483648));
  }
}
