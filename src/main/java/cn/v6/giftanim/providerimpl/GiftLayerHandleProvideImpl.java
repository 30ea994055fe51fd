/*
 * Router-registered provider whose single factory builds a new GiftLayerHandleImpl on every call.
 * init ignores its Context and no state is kept, so calls can come in any order.
 */
package cn.v6.giftanim.providerimpl;

import android.content.Context;

import cn.v6.giftanim.serviceimpl.GiftLayerHandleImpl;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.GiftLayerHandle;
import com.v6.room.api.GiftLayerHandleProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/room/gift/layer")
public class GiftLayerHandleProvideImpl implements GiftLayerHandleProvider {
    @NotNull
    @Override
    public GiftLayerHandle createGiftLayerHandle() {
        return new GiftLayerHandleImpl();
    }


    @Override
    public void init(Context context) {

    }
}
