/*
 * Fills a caller-supplied map with the three "user6" routes, one of each kind: a PROVIDER
 * (BindPhoneServiceImpl), a FRAGMENT (MyTraceFragment) and an ACTIVITY (PrivacySettingsActivity).
 * No entry has parameters, and repeat calls write the same three entries.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.garnetro.user.activity.PrivacySettingsActivity;
import cn.v6.garnetro.user.fragment.MyTraceFragment;
import cn.v6.garnetro.user.impl.BindPhoneServiceImpl;

import java.util.Map;

public class V6Router$$Group$$user6 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user6/bind_phone", RouteMeta.build(RouteType.PROVIDER, BindPhoneServiceImpl.class, "/user6/bind_phone", "user6", null, -1, -2147483648));
    atlas.put("/user6/mytrace", RouteMeta.build(RouteType.FRAGMENT, MyTraceFragment.class, "/user6/mytrace", "user6", null, -1, -2147483648));
    atlas.put("/user6/privacy_settings", RouteMeta.build(RouteType.ACTIVITY, PrivacySettingsActivity.class, "/user6/privacy_settings", "user6", null, -1, -2147483648));
  }
}
