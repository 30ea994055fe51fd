/*
 * Registered with the router under /fly/smallfly/view; each createSmallFlyScreenHandle call
 * returns a new SmallFlyScreenHandleImpl, so callers never share a handle.
 */
package cn.v6.bulletchat.providerImpl;

import android.content.Context;

import cn.v6.bulletchat.serviceimpl.SmallFlyScreenHandleImpl;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.SmallFlyScreenHandle;
import com.v6.room.api.SmallFlyScreenHandleProvider;

import org.jetbrains.annotations.NotNull;

/**
 * 每次创建新的小飞机滚屏处理者
 */
@Route(path = "/fly/smallfly/view")
public class SmallFlyScreenHandleProviderImpl implements SmallFlyScreenHandleProvider {

    @Override
    @NotNull
    public SmallFlyScreenHandle createSmallFlyScreenHandle() {
        return new SmallFlyScreenHandleImpl();
    }

    /**
     * Nothing is set up when the router initializes this provider.
     */
    @Override
    public void init(Context context) {

    }
}
