/*
 * Router provider found at the "/multivideolove/consumeanim" path; it hands out a new
 * consume-animation handle on each request.
 */
package cn.v6.multivideo.consumeanim;

import android.content.Context;

import cn.v6.router.facade.annotation.Route;

import org.jetbrains.annotations.NotNull;

@Route(path = "/multivideolove/consumeanim")
public class MultiConsumeAnimProviderImpl implements MultiConsumeAnimHandleProvider {
    /**
     * Nothing needs setting up here, so the router's init call does nothing.
     */
    @Override
    public void init(Context context) {

    }

    @NotNull
    @Override
    public MultiConsumeAnimHandle createConsumeAnimManager() {
        // Each call gives a fresh handle, so two callers never share one manager.
        return new MultiConsumeAnimHandleImpl();
    }
}
