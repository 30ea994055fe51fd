/*
 * Router service that supplies the hot-task init bean and refreshes hot-task state for a
 * LifecycleOwner, reporting through the no-argument Callback.
 */
package cn.v6.api.hall;

import androidx.lifecycle.LifecycleOwner;

import cn.v6.router.facade.template.IProvider;

public interface HotTaskHandlerProvider extends IProvider {

	interface Callback{
		void callback();
	}

	HotTaskInitBean getHotTaskInitBean();

	void refreshHotTaskState(LifecycleOwner lifecycleOwner, Callback callback);
}
