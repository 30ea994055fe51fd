/*
 * Maps the group name "impl", which is the group of the "/impl/encrypt" provider, to the
 * V6Router$$Group$$impl class without instantiating it.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;

import java.util.Map;

public class V6Router$$Root$$yiban implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("impl", V6Router$$Group$$impl.class);
  }
}
