/*
 * Interceptor table: registers MultiInterceptor at priority 1. V6Router makes and initialises it
 * in init, then runs it before every activity route.
 */
package cn.v6.router.routes;

import cn.v6.multivideo.MultiInterceptor;
import cn.v6.router.facade.template.IInterceptor;
import cn.v6.router.facade.template.IInterceptorGroup;

import java.util.Map;

public class V6Router$$Interceptors$$multiPlayerVideo implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(1, MultiInterceptor.class);
  }
}
