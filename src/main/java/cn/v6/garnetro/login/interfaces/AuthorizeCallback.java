/*
 * Callback contract through which an authorization flow reports completion with login data, an
 * error message, or cancellation.
 */
package cn.v6.garnetro.login.interfaces;

import cn.v6.garnetro.login.beans.LoginDatasBean;

public interface AuthorizeCallback {
	/**
	 * 授权完成回调
	 * @param loginDatasBean
	 */
	void authorizeComplete(LoginDatasBean loginDatasBean);

	/**
	 * 授权错误
	 * @param error
	 */
	void authorizeError(String error);
	
	void authorizeCancel();
}
