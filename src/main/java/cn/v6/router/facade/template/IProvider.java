package cn.v6.router.facade.template;

import android.content.Context;

/**
 * A service reached through the router. The router makes one instance and calls init once, with
 * the application context.
 */
public interface IProvider {

    void init(Context context);
}
