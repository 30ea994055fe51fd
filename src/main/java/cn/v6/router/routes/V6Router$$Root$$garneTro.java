/*
 * Maps group names to group classes: "garnetro" to V6Router$$Group$$garnetro and "notify" to
 * V6Router$$Group$$notify. Only Class objects are stored; nothing here builds a group or calls its
 * loadInto.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;

import java.util.Map;

public class V6Router$$Root$$garneTro implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("notify", V6Router$$Group$$notify.class);
    routes.put("garnetro", V6Router$$Group$$garnetro.class);
  }
}
