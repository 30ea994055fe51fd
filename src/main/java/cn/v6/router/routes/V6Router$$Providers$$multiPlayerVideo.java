/*
 * Fills a caller-supplied map with three providers keyed by interface name. The first two repeat
 * the entries of V6Router$$Group$$multivideolove. The third, OpenPhotoServiceImpl, has path
 * "/photo/select_photo_util" in group "photo", so one provider table can span more than one route
 * group.
 */
package cn.v6.router.routes;

import cn.v6.multivideo.consumeanim.MultiConsumeAnimProviderImpl;
import cn.v6.multivideo.iprovider.impl.SlideGuideLottieProviderImpl;
import cn.v6.multivideo.utils.OpenPhotoServiceImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;

import java.util.Map;

public class V6Router$$Providers$$multiPlayerVideo implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("cn.v6.multivideo.consumeanim.MultiConsumeAnimHandleProvider", RouteMeta.build(RouteType.PROVIDER, MultiConsumeAnimProviderImpl.class, "/multivideolove/consumeanim", "multivideolove", null, -1, -2147483648));
    providers.put("cn.v6.multivideo.iprovider.RoomSlideLottieProvider", RouteMeta.build(RouteType.PROVIDER, SlideGuideLottieProviderImpl.class, "/multivideolove/guideslide", "multivideolove", null, -1, -2147483648));
    providers.put("cn.v6.api.weight.OpenPhotoService", RouteMeta.build(RouteType.PROVIDER, OpenPhotoServiceImpl.class, "/photo/select_photo_util", "photo", null, -1, -2147483648));
  }
}
