/*
 * Bridges the OAID result callback to an RxJava emitter. A delivered id is stored on the shared
 * device-info object, pushed to the emitter and saved to preferences when non-empty, while an
 * unsupported device ends the stream with an error.
 */
package cn.v6.garnetro.v6library.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.device.MiitHelper;

import io.reactivex.ObservableEmitter;

/**
 * Forwards the OAID read by MiitHelper to the emitter.
 */

class OaidEmitterCallback implements MiitHelper.AppIdsUpdater {

	final ObservableEmitter emitter;
	final AppInfoUtils.DeviceInfo appInfo;

	OaidEmitterCallback(AppInfoUtils.DeviceInfo deviceInfo, ObservableEmitter emitter) {
		this.appInfo = deviceInfo;
		this.emitter = emitter;
	}

	@Override
	public void OnIdsAvalid(@NonNull String oaid) {
		LogUtils.dToFile(AppInfoUtils.TAG, "mta SDK 中读取了OAID");
		appInfo.oaid = oaid;
		emitter.onNext(oaid);
		// The id is emitted even when empty, but only a non-empty one is written to preferences.
		if (!TextUtils.isEmpty(appInfo.oaid)) {
			appInfo.saveOaidToPrefs(appInfo.oaid);
		}
	}

	@Override
	public void OnNoSupported() {
		LogUtils.dToFile(AppInfoUtils.TAG, "mta SDK get oaid OnNoSupported");
		emitter.onError(new Throwable("onNoSupported"));
	}
}
