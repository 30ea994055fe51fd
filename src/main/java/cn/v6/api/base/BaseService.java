package cn.v6.api.base;

import cn.v6.router.facade.template.IProvider;

/**
 * A router service that holds resources until it is destroyed.
 */
public interface BaseService extends IProvider {

	void onDestroy();
}
