package cn.v6.router.facade.template;

import java.util.Map;

/**
 * A module's interceptor table, keyed by priority.
 */
public interface IInterceptorGroup {

    void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors);
}
