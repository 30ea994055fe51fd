/*
 * Third-party login service: login starts the flow and returns a PublishSubject of the Parcelable
 * result, onActivityResult builds that result from the returned Intent, and logout runs after
 * signing out.
 */
package cn.v6.api.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import cn.v6.router.facade.template.IProvider;

import io.reactivex.subjects.PublishSubject;

/**
 * 第三方登录拉起登录接口
 * 接口必须尽量放得少
 */
public interface ThirdLoginService<T extends Parcelable> extends IProvider {

	PublishSubject<T> login(@NonNull Activity activity);

	T onActivityResult(Intent data);

	/**
	 * 登出，退出登录后
	 */
	void logout();
}
