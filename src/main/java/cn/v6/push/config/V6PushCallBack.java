/*
 * Receives the results of push operations, each as a status text and a code.
 */
package cn.v6.push.config;

/**
 * 推送操作结果回调，code 为 0 表示成功
 */
public interface V6PushCallBack {
    /**
     * JPushConfig passes "success" with 0 or "fail" with -1, along with the registration ID.
     */
    void onRegister(String isSuccess, long code, String regId);

    void onUnRegister(String isSuccess, long code);

    void onSetAliases(String isSuccess, long code);

    void onUnsetAliases(String isSuccess, long code);

    void onSetTags(String isSuccess, long code);

    void onUnsetTags(String isSuccess, long code);
}
