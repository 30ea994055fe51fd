/*
 * Group table for roombase: /roombase/layout/map resolves to a provider whose destination is
 * RoomLayoutMapProvider itself, the same class the roombase provider table uses as its key.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;
import com.v6.room.api.RoomLayoutMapProvider;

import java.util.Map;

public class V6Router$$Group$$roombase implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/roombase/layout/map", RouteMeta.build(RouteType.PROVIDER, RoomLayoutMapProvider.class, "/roombase/layout/map", "roombase", null, -1, -2147483648));
  }
}
