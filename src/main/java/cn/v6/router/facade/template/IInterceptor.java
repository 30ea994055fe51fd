package cn.v6.router.facade.template;

import cn.v6.router.facade.Postcard;
import cn.v6.router.facade.callback.InterceptorCallback;

/**
 * Sees every activity route before it starts, and lets it go on or stops it through the callback.
 */
public interface IInterceptor extends IProvider {

    void process(Postcard postcard, InterceptorCallback callback);
}
