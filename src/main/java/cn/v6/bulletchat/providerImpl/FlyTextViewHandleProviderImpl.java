/*
 * Router-registered provider at path "/fly/follow/big" that creates a new FlyTextViewHandleImpl on
 * every request, and whose init ignores the context.
 */
package cn.v6.bulletchat.providerImpl;

import android.content.Context;

import cn.v6.bulletchat.serviceimpl.FlyTextViewHandleImpl;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.FlyTextViewHandle;
import com.v6.room.api.FlyTextViewHandleProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/fly/follow/big")
public class FlyTextViewHandleProviderImpl implements FlyTextViewHandleProvider {

    @Override
    @NotNull
    public FlyTextViewHandle createFlyTextViewHandle() {
        // Each call builds a separate handle, so two callers never share a queue or a view.
        return new FlyTextViewHandleImpl();
    }

    @Override
    public void init(Context context) {

    }
}
