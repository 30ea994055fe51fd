/*
 * Exposes GiftHelper's pose check as the router service registered at the given path. init does
 * nothing, and hasPose simply delegates to GiftHelper.isPose.
 */
package cn.v6.garnetro.bean;

import android.content.Context;

import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.v6router.service.GIftHelperHandleProvider;

@Route(
        path = "/garnetro/gift/helper"
)
public class GiftHelperProviderImpl implements GIftHelperHandleProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean hasPose(Gift gift) {
        return GiftHelper.isPose(gift);
    }

}
