/*
 * View contract for the SMS-verification binding screen: VerifyMessagePresenter reads the phone
 * number, code and password from it and reports loading, failures and success back through it.
 */
package cn.v6.garnetro.user.interfaces;

public interface IVerifyMessageRunnable {
    /**
     * 获取手机号
     */
    String getPhoneNumber();

    /**
     * 获取验证码
     */
    String getCode();

    /**
     * Passed to the code request, together with the phone number, when asking for a binding code.
     */
    String getPassword();

    /**
     * 展示数据加载
     */
    void showLoading(boolean flag);

    /**
     * 隐藏数据加载
     */
    void hideLoading();

    /**
     * 错误处理
     */
    void error(int e);

    /**
     * 错误提示
     */
    void handleErrorInfo(String code, String msg);

    /**
     * 获取验证码成功
     */
    void handleVerifySucceed(String info);

    /**
     * 绑定成功
     */
    void bindSucceed();

    /**
     * 清空验证码提示信息
     */
    void cleanPromat();
}
