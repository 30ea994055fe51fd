/*
 * Fills a caller-supplied map with the thirteen routes of the "dynamic" group, keyed by path. Each
 * value is a RouteMeta built from the route kind (FRAGMENT, ACTIVITY or PROVIDER), the target
 * class, the same path again, the group name "dynamic" and a null parameter map. loadInto reads no
 * state and keeps none, so one call is all it takes to fill the map.
 */
package cn.v6.router.routes;

import cn.v6.dynamic.impl.EnterDynamicDetailActivityProviderImpl;
import cn.v6.dynamic.ui.DynamicAttentionFragment;
import cn.v6.dynamic.ui.DynamicDetailActivity;
import cn.v6.dynamic.ui.DynamicFragment;
import cn.v6.dynamic.ui.DynamicHotRankListFragment;
import cn.v6.dynamic.ui.DynamicLocationActivity;
import cn.v6.dynamic.ui.DynamicPersonalFragment;
import cn.v6.dynamic.ui.DynamicRecommendFragment;
import cn.v6.dynamic.ui.DynamicRemindActivity;
import cn.v6.dynamic.ui.DynamicUserInfoFragment;
import cn.v6.dynamic.ui.ImgPreviewActivity;
import cn.v6.dynamic.ui.MultiDynamicFragment;
import cn.v6.dynamic.ui.SendDynamicActivity;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Has no fields. Every call of loadInto writes the same thirteen entries, and one instance can be
 * reused.
 */
public class V6Router$$Group$$dynamic implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes -1 and Integer.MIN_VALUE as the last two arguments, and "dynamic" as the
    // group, which is the first path segment. Map.put replaces a value already stored under the
    // same path, so a second call leaves the same thirteen entries in place.
    atlas.put("/dynamic/attention", RouteMeta.build(RouteType.FRAGMENT, DynamicAttentionFragment.class, "/dynamic/attention", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/detail_activity", RouteMeta.build(RouteType.ACTIVITY, DynamicDetailActivity.class, "/dynamic/detail_activity", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/dynamic_select_user_activity", RouteMeta.build(RouteType.ACTIVITY, DynamicRemindActivity.class, "/dynamic/dynamic_select_user_activity", "dynamic", null, -1, -2147483648));
    // This is the only PROVIDER entry of this group; the rest are fragments or activities. Key and
    // path argument are the same string, so a lookup by path returns metadata whose own path
    // equals that key.
    atlas.put("/dynamic/enter_detail_activity", RouteMeta.build(RouteType.PROVIDER, EnterDynamicDetailActivityProviderImpl.class, "/dynamic/enter_detail_activity", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/hotrank", RouteMeta.build(RouteType.FRAGMENT, DynamicHotRankListFragment.class, "/dynamic/hotrank", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/list", RouteMeta.build(RouteType.FRAGMENT, DynamicFragment.class, "/dynamic/list", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/multi", RouteMeta.build(RouteType.FRAGMENT, MultiDynamicFragment.class, "/dynamic/multi", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/personal", RouteMeta.build(RouteType.FRAGMENT, DynamicPersonalFragment.class, "/dynamic/personal", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/pic_preview_activity", RouteMeta.build(RouteType.ACTIVITY, ImgPreviewActivity.class, "/dynamic/pic_preview_activity", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/recommend", RouteMeta.build(RouteType.FRAGMENT, DynamicRecommendFragment.class, "/dynamic/recommend", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/select_location_activity", RouteMeta.build(RouteType.ACTIVITY, DynamicLocationActivity.class, "/dynamic/select_location_activity", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/send_dynamic_activity", RouteMeta.build(RouteType.ACTIVITY, SendDynamicActivity.class, "/dynamic/send_dynamic_activity", "dynamic", null, -1, -2147483648));
    atlas.put("/dynamic/userinfo", RouteMeta.build(RouteType.FRAGMENT, DynamicUserInfoFragment.class, "/dynamic/userinfo", "dynamic", null, -1, -2147483648));
  }
}
