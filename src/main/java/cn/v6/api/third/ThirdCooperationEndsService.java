/*
 * Router service that handles the end of a third-party cooperation from an activity.
 */
package cn.v6.api.third;

import android.app.Activity;

import androidx.annotation.NonNull;

import cn.v6.router.facade.template.IProvider;

public interface ThirdCooperationEndsService extends IProvider {

	void cooperationEnds(@NonNull Activity context);
}
