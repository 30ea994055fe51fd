/*
 * Router service that initializes third-party integration with the Application.
 */
package cn.v6.api.third;

import android.app.Application;

import androidx.annotation.NonNull;

import cn.v6.router.facade.template.IProvider;

public interface ThirdInitService extends IProvider {

	void thirdInit(@NonNull Application application);
}
