/*
 * Resets a password by reading six inputs from the view and passing them to ResetPwdEngine. A
 * loading state is shown before the call. Each engine callback hides the loading state, then
 * forwards the error, the error info or the success to the view; the success message itself is not
 * passed on.
 */
package cn.v6.garnetro.presenter;

import cn.v6.garnetro.engine.ResetPwdEngine;
import cn.v6.garnetro.view.interfaces.IResetPasswordRunnable;

public class ResetPasswordPresenter {
	private ResetPwdEngine resetPwdEngine;
	private IResetPasswordRunnable view;

	public ResetPasswordPresenter(IResetPasswordRunnable resetPasswordRunnable) {
		this.view = resetPasswordRunnable;
		initEngine();

	}

	public void resetPassword() {
		view.showLoading();
		resetPwdEngine.resetPwd(view.getUserName(), view.getMobileNumber(),
				view.getAuthCode(), view.getUid(), view.getPassword(),
				view.getConfirmPassword());
	}
	
	private void initEngine() {
		resetPwdEngine = new ResetPwdEngine(new CallBack());
	}
	
	private class CallBack implements ResetPwdEngine.ResetPwdCallBack  {

		@Override
		public void error(int id) {
			view.hideLoading();
			view.error(id);
		}

		@Override
		public void handleErrorInfo(String errorInfo, String id) {
			view.hideLoading();
			view.handleErrorInfo(errorInfo,id);
		}

		@Override
		public void result(String msg) {
			view.hideLoading();
			view.resetPwdSucceed();
		}
	}

}
