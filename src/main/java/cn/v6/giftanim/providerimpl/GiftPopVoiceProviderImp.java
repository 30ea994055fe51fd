/*
 * Router-registered provider whose single factory builds a new GiftPopVoiceHandleImpl on every
 * call. init ignores its Context and nothing is cached, so calls can come in any order.
 */
package cn.v6.giftanim.providerimpl;

import android.content.Context;

import cn.v6.giftanim.serviceimpl.GiftPopVoiceHandleImpl;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.GiftPopVoiceHandle;
import com.v6.room.api.GiftPopVoiceProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/room/gift/voice")
public class GiftPopVoiceProviderImp implements GiftPopVoiceProvider {
    @NotNull
    @Override
    public GiftPopVoiceHandle createGiftHandle() {
        return new GiftPopVoiceHandleImpl();
    }


    @Override
    public void init(Context context) {

    }
}
