/*
 * Root table for multiPlayerVideo: registers three groups, multi, multivideolove and photo, each
 * loaded separately when one of its paths is first used.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;

import java.util.Map;

public class V6Router$$Root$$multiPlayerVideo implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("multi", V6Router$$Group$$multi.class);
    routes.put("multivideolove", V6Router$$Group$$multivideolove.class);
    routes.put("photo", V6Router$$Group$$photo.class);
  }
}
