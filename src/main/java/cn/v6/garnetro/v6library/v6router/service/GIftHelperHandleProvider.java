/*
 * Declares a router provider that reports whether a given Gift has a pose.
 */
package cn.v6.garnetro.v6library.v6router.service;

import cn.v6.router.facade.template.IProvider;
import cn.v6.garnetro.v6library.bean.Gift;

public interface GIftHelperHandleProvider extends IProvider {
    boolean hasPose(Gift gift);
}
