/*
 * Router-registered provider that returns a newly built gift-animation handle from each of its
 * three factory methods: one for show-now display, one for dynamic display and one for special
 * dynamic display. It keeps no state, and init ignores its Context, so the factories work whether
 * or not init has run.
 */
package cn.v6.giftanim.providerimpl;

import android.content.Context;

import cn.v6.giftanim.serviceimpl.GiftDynamicHandleImpl;
import cn.v6.giftanim.serviceimpl.GiftDynamicSpecialHandleImpl;
import cn.v6.giftanim.serviceimpl.GiftShowNowHandleImpl;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.GiftDynamicHandle;
import com.v6.room.api.GiftDynamicHandleProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/room/gift/dynamic")
public class GiftDynamicHandleProvideImpl implements GiftDynamicHandleProvider {


    @NotNull
    @Override
    public GiftDynamicHandle createGiftConcurrentHandle() {
        return new GiftShowNowHandleImpl();
    }

    @NotNull
    @Override
    public GiftDynamicHandle createGiftDynamicHandle() {
        return new GiftDynamicHandleImpl();
    }

    @NotNull
    @Override
    public GiftDynamicHandle createGiftDynamicSpecialHandle() {
        return new GiftDynamicSpecialHandleImpl();
    }

    @Override
    public void init(Context context) {

    }
}
