/*
 * Group table for smallvideo, loaded on the first /smallvideo/... navigation. It holds four
 * activity routes, each started through the interceptor chain with the postcard's extras.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.smallvideo.activity.LocalVideoActivity;
import cn.v6.smallvideo.activity.VideoListActivity;
import cn.v6.smallvideo.activity.VideoPublishActivity;
import cn.v6.smallvideo.activity.YoungerVideoActivity;

import java.util.Map;

public class V6Router$$Group$$smallvideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // None of the four entries passes a parameter map; V6Router copies the postcard's extras into
    // the intent regardless.
    atlas.put("/smallvideo/local_video_activity", RouteMeta.build(RouteType.ACTIVITY, LocalVideoActivity.class, "/smallvideo/local_video_activity", "smallvideo", null, -1, -2147483648));
    atlas.put("/smallvideo/video_list_activity", RouteMeta.build(RouteType.ACTIVITY, VideoListActivity.class, "/smallvideo/video_list_activity", "smallvideo", null, -1, -2147483648));
    atlas.put("/smallvideo/video_publish_activity", RouteMeta.build(RouteType.ACTIVITY, VideoPublishActivity.class, "/smallvideo/video_publish_activity", "smallvideo", null, -1, -2147483648));
    atlas.put("/smallvideo/younger_video_activity", RouteMeta.build(RouteType.ACTIVITY, YoungerVideoActivity.class, "/smallvideo/younger_video_activity", "smallvideo", null, -1, -2147483648));
  }
}
