/*
 * Maps the group name "im6" to the V6Router$$Group$$im6 class. Only the class is stored, and that
 * group's loadInto is not called here.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;

import java.util.Map;

public class V6Router$$Root$$im6moudle implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("im6", V6Router$$Group$$im6.class);
  }
}
