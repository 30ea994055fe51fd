/*
 * Fills a caller-supplied map with the two "multi" routes: an activity at "/multi/chang_info", and
 * the dialog class MultiCompleteUserInfoDialog, registered as a FRAGMENT at
 * "/multi/complete_info_dialog". Neither route passes a parameter map.
 */
package cn.v6.router.routes;

import cn.v6.multivideo.dialog.MultiCompleteUserInfoDialog;
import cn.v6.multivideo.ui.activity.MutiChangeInfoActivity;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$multi implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/multi/chang_info", RouteMeta.build(RouteType.ACTIVITY, MutiChangeInfoActivity.class, "/multi/chang_info", "multi", null, -1, -2147483648));
    atlas.put("/multi/complete_info_dialog", RouteMeta.build(RouteType.FRAGMENT, MultiCompleteUserInfoDialog.class, "/multi/complete_info_dialog", "multi", null, -1, -2147483648));
  }
}
