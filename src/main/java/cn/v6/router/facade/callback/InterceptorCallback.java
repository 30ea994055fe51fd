package cn.v6.router.facade.callback;

import cn.v6.router.facade.Postcard;

/**
 * Handed to each interceptor; it calls exactly one of these to let the route go on or stop it.
 */
public interface InterceptorCallback {

    void onContinue(Postcard postcard);

    void onInterrupt(Throwable exception);
}
