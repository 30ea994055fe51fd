// Stand-in for JVerification (cn.jiguang.verifysdk, not served): no carrier can be asked, so one-key sign-in is never available and answers "cancelled".
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
