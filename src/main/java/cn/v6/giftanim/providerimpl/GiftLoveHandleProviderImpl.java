/*
 * Router-registered provider whose single factory builds a new GiftLoveHandleImpl on every call.
 * init ignores its Context and nothing is cached, so calls can come in any order.
 */
package cn.v6.giftanim.providerimpl;

import android.content.Context;

import cn.v6.giftanim.serviceimpl.GiftLoveHandleImpl;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.GiftLoveHandle;
import com.v6.room.api.GiftLoveHandleProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/room/gift/love")
public class GiftLoveHandleProviderImpl implements GiftLoveHandleProvider {
    @NotNull
    @Override
    public GiftLoveHandle createGiftHandle() {
        return new GiftLoveHandleImpl();
    }


    @Override
    public void init(Context context) {

    }
}
