// Stand-in for JVerification (cn.jiguang.verifysdk, not served): no carrier can be asked, so one-key sign-in is never available and answers "cancelled".
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {
    void onResult(int code, T content);
}
