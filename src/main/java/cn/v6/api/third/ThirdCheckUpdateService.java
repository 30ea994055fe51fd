/*
 * Router service that runs a third-party update check from the given activity.
 */
package cn.v6.api.third;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.v6.router.facade.template.IProvider;

public interface ThirdCheckUpdateService extends IProvider {

	/**
	 * 检查更新界面【现有的检查更新界面有待改进】
	 */
	void checkUpdate(@NonNull Activity activity);
}
