package cn.v6.api.recharge;

import android.app.Activity;

import cn.v6.router.facade.template.IProvider;

import io.reactivex.subjects.PublishSubject;

/**
 * <pre>
 *     desc   : 商城支付相关
 *   </pre>
 */
public interface ShopPayService<T> extends IProvider {

	/**
	 * 初始化支付相关东西
	 */
	void initShopPay(Activity activity);

	/**
	 * 支付方法
	 *
	 * @param pager
	 * @return
	 */
	PublishSubject processPay(T pager);

	/**
	 * 生命周期
	 */
	void onDestory();

}
