/*
 * Root table for smallvideo: maps the group smallvideo to its table, which loads on the first
 * /smallvideo/... navigation.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;

import java.util.Map;

public class V6Router$$Root$$smallvideo implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("smallvideo", V6Router$$Group$$smallvideo.class);
  }
}
