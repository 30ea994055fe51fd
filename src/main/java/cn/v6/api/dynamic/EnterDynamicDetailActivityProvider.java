/*
 * Router service that opens the detail screen for the item whose id string is passed as dyid.
 */
package cn.v6.api.dynamic;

import androidx.fragment.app.FragmentActivity;

import cn.v6.router.facade.template.IProvider;

/**
 * <pre>
 *     desc   :进入动态详情页
 * </pre>
 */
public interface EnterDynamicDetailActivityProvider extends IProvider {


	void enterDetailActivity(FragmentActivity activity, String dyid);
}
