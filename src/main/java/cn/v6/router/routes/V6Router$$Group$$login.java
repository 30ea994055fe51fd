/*
 * Fills a caller-supplied map with the two "login" activity routes: "/login/login_new_activity"
 * for NewLoginActivity and "/login/login_old_activity" for LoginActivity. Neither route declares
 * parameters, and loadInto keeps no state.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.garnetro.login.activity.LoginActivity;
import cn.v6.garnetro.login.activity.NewLoginActivity;

import java.util.Map;

public class V6Router$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/login_new_activity", RouteMeta.build(RouteType.ACTIVITY, NewLoginActivity.class, "/login/login_new_activity", "login", null, -1, -2147483648));
    atlas.put("/login/login_old_activity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/login_old_activity", "login", null, -1, -2147483648));
  }
}
