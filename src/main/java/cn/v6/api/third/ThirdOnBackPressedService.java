/*
 * Router service that lets third-party code handle a back press in the given activity.
 */
package cn.v6.api.third;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.v6.router.facade.template.IProvider;

public interface ThirdOnBackPressedService extends IProvider {

	void onBackPressed(@NonNull Activity activity);
}
