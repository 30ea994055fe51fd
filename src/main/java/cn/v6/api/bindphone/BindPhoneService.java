/*
 * Router service that opens the phone-binding screen from a fragment activity.
 */
package cn.v6.api.bindphone;

import androidx.fragment.app.FragmentActivity;

import cn.v6.router.facade.template.IProvider;

public interface BindPhoneService extends IProvider {
	void openBindPhone(FragmentActivity activity, String from, String basePic, String giftPic, String key); //打开绑定手机界面
}
