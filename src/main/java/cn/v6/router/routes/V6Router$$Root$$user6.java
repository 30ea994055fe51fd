/*
 * Root table for user6: maps the group user6 to its table, which loads on the first /user6/...
 * route.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;

import java.util.Map;

public class V6Router$$Root$$user6 implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("user6", V6Router$$Group$$user6.class);
  }
}
