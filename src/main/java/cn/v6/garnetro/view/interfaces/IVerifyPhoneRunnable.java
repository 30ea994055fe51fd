/*
 * Lets a phone-verification flow read the phone number and password from its screen, then report
 * loading, success or errors.
 */
package cn.v6.garnetro.view.interfaces;

public interface IVerifyPhoneRunnable {
    void error(int eventType);

    String getPassword();

    String getPhoneNumber();

    void handleErrorResult(String code, String msg);

    void hideLoading();

    void showLoading();

    void verifyPhoneSucceed();
}
