/*
 * Fills a caller-supplied map with the two PROVIDER routes of the "multivideolove" group. The same
 * classes and paths appear again, keyed by interface name, in
 * V6Router$$Providers$$multiPlayerVideo, so a change to a path or class must be made in both
 * files.
 */
package cn.v6.router.routes;

import cn.v6.multivideo.consumeanim.MultiConsumeAnimProviderImpl;
import cn.v6.multivideo.iprovider.impl.SlideGuideLottieProviderImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$multivideolove implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/multivideolove/consumeanim", RouteMeta.build(RouteType.PROVIDER, MultiConsumeAnimProviderImpl.class, "/multivideolove/consumeanim", "multivideolove", null, -1, -2147483648));
    atlas.put("/multivideolove/guideslide", RouteMeta.build(RouteType.PROVIDER, SlideGuideLottieProviderImpl.class, "/multivideolove/guideslide", "multivideolove", null, -1, -2147483648));
  }
}
