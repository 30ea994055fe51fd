/*
 * Group table for push with two activity routes; navigating to either one passes through the
 * interceptors first.
 */
package cn.v6.router.routes;

import cn.v6.push.PushDisturbTimeActivity;
import cn.v6.push.PushSettingActivity;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.HashMap;
import java.util.Map;

public class V6Router$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Unlike the other routes shown, this one passes a map naming the startTime and endTime
    // parameters, each given the same integer value.
    atlas.put("/push/push_disturb_activity", RouteMeta.build(RouteType.ACTIVITY, PushDisturbTimeActivity.class, "/push/push_disturb_activity", "push", new HashMap<String, Integer>() {{put("startTime", 8); put("endTime", 8); }}, -1, -2147483648));
    atlas.put("/push/push_setting_activity", RouteMeta.build(RouteType.ACTIVITY, PushSettingActivity.class, "/push/push_setting_activity", "push", null, -1, -2147483648));
  }
}
