/*
 * Contract between a password-reset flow and its screen: the flow reads mobile, auth code,
 * passwords, uid and user name, then reports loading, success or errors.
 */
package cn.v6.garnetro.view.interfaces;

public interface IResetPasswordRunnable {
    void error(int id);

    String getAuthCode();

    String getConfirmPassword();

    String getMobileNumber();

    String getPassword();

    String getUid();

    String getUserName();

    void handleErrorInfo(String errorInfo, String id);

    void hideLoading();

    void resetPwdSucceed();

    void showLoading();
}
