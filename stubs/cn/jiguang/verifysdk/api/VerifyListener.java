// Stand-in for JVerification (cn.jiguang.verifysdk, not served): no carrier can be asked, so one-key sign-in is never available and answers "cancelled".
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
