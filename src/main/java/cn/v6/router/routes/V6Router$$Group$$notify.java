/*
 * Group table for notify: /notify/live_notice_activity is an activity route, so navigating to it
 * runs the interceptors before LiveNoticeActivity is started.
 */
package cn.v6.router.routes;

import cn.v6.garnetro.ui.phone.LiveNoticeActivity;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

public class V6Router$$Group$$notify implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/notify/live_notice_activity", RouteMeta.build(RouteType.ACTIVITY, LiveNoticeActivity.class, "/notify/live_notice_activity", "notify", null, -1, -2147483648));
  }
}
