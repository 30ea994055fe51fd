/*
 * Root table for loginModule: registers the group login, whose table loads on the first /login/...
 * navigation.
 */
package cn.v6.router.routes;

import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;

import java.util.Map;

public class V6Router$$Root$$loginModule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("login", V6Router$$Group$$login.class);
  }
}
