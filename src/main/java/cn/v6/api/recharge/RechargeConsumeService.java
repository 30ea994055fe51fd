/*
 * Router service that, given an activity, checks for recharge products left unconsumed and
 * consumes them.
 */
package cn.v6.api.recharge;

import androidx.fragment.app.FragmentActivity;

import cn.v6.router.facade.template.IProvider;

/**
 * <pre>
 *     desc   :消耗未消耗的充值项
 * </pre>
 */
public interface RechargeConsumeService extends IProvider {

	void checkUnconsumedProductList(FragmentActivity activity);
}
