package cn.v6.api.recharge;

import androidx.fragment.app.FragmentActivity;

import cn.v6.router.facade.template.IProvider;

/**
 * <pre>
 *     desc   :充值
 * </pre>
 */
public interface RechargeService extends IProvider {

	/**
	 * Coin types are strings here, but two openRecharge variants take an int. Callers convert
	 * between the two forms.
	 */
	String COIN_TYPE_SIX_COIN = "0";   /* 币*/
	String COIN_TYPE_SIX_DIAMOND = "1";/* 钻*/

	/**
	 * Visible title texts for the recharge screen. Pass the default when no special title is
	 * needed.
	 */
	String RECHARGE_TITLE_DEFAULT = "充值"; //默认充值title不需要传用这个
	String RECHARGE_TITLE_BALANCE_NOT_ENOUGH = "余额不足";

	/**
	 * 跳转至充值界面，没有提示
	 *
	 * @param activity
	 * @param coinType
	 */
	void openRecharge(FragmentActivity activity, String coinType);

	/**
	 * 跳转至充值界面
	 *
	 * @param activity
	 * @param coinType
	 * @param giftPrice  礼物价格
	 * @param propertyId
	 * @param cvalue     开通靓号、守护需要的cvalue
	 */
	void openRecharge(FragmentActivity activity, int coinType, String giftPrice, String propertyId, String cvalue);

	/**
	 * 跳转至充值界面, 关于代理费用的充值
	 *
	 * @param activity
	 * @param coinType
	 */
	void openRechargeForAgency(FragmentActivity activity, String coinType);

	/**
	 * 余额不足提示框中充值, 为了区分，放在这里
	 *
	 * @param activity
	 * @param coinType
	 */
	void openRechargeForBalanceNotEnough(FragmentActivity activity, String coinType);

	/**
	 * 免费领取钻石、领取奖励，充值界面上面的title
	 */
	void openRechargeForH5(FragmentActivity activity, int coinType, String giftPrice, String propertyId, String cvalue);
}
