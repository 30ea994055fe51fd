/*
 * Group table for photo, registered by the multiPlayerVideo root: /photo/select_photo_util returns
 * the cached OpenPhotoServiceImpl provider instance.
 */
package cn.v6.router.routes;

import cn.v6.multivideo.utils.OpenPhotoServiceImpl;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$photo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/photo/select_photo_util", RouteMeta.build(RouteType.PROVIDER, OpenPhotoServiceImpl.class, "/photo/select_photo_util", "photo", null, -1, -2147483648));
  }
}
