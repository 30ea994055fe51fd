/*
 * Provider table for roombase: the key and the destination are the same class,
 * RoomLayoutMapProvider, so asking for that class returns one cached instance of it.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IProviderGroup;
import com.v6.room.api.RoomLayoutMapProvider;

import java.util.Map;

public class V6Router$$Providers$$roombase implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.v6.room.api.RoomLayoutMapProvider", RouteMeta.build(RouteType.PROVIDER, RoomLayoutMapProvider.class, "/roombase/layout/map", "roombase", null, -1, -2147483648));
  }
}
