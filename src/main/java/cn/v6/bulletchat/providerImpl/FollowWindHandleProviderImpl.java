/*
 * Router-registered provider at path "/fly/follow/view" that creates a new FollowWindHandleImpl on
 * every request, and whose init ignores the context.
 */
package cn.v6.bulletchat.providerImpl;

import android.content.Context;

import cn.v6.bulletchat.serviceimpl.FollowWindHandleImpl;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.FollowWindHandle;
import com.v6.room.api.FollowWindHandleProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/fly/follow/view")
public class FollowWindHandleProviderImpl implements FollowWindHandleProvider {

    @NotNull
    @Override
    public FollowWindHandle createFollowWindHandle() {
        // Each call builds a separate handle with its own view and view-model subscriptions.
        return new FollowWindHandleImpl();
    }

    @Override
    public void init(Context context) {

    }
}
