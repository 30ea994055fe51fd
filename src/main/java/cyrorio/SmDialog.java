/*
 * Shows a dialog that holds a captcha web view and reports the outcome through a callback.
 * onCreate inflates the layout, then waits for the container's first layout pass before
 * addCaptchaView builds the view. The view is sized from the container width at a 300:234 ratio,
 * set up with organization, app id and device id, and added to the container. A successful check
 * passes the result flag, the cipher text and the device id to the callback. Errors and a failed
 * init are shown as toasts.
 */
package cyrorio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;

public class SmDialog extends Dialog {

    /**
     * Receives the boolean from onSuccess as result, the cipher as validate, and the anti-fraud
     * device id at the moment of success.
     */
    public interface SmDialogCallback {
        void smResult(boolean result, String validate, String deviceId);
    }

    private LinearLayout captchaContainer;

    private SmCaptchaWebView captchaView;

    private SmDialogCallback callback;

    public SmDialog(@NonNull Context context, SmDialogCallback callback) {
        super(context, R.style.gt_dialog);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shumei);
        captchaContainer = findViewById(R.id.CaptchaLL);

        // The captcha view is sized from the container width, so wait for the first layout pass
        captchaContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // The listener is never removed, so this flag keeps later layout passes from adding a
            // second captcha view.
            boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    firstLayout = false;
                    addCaptchaView();
                }
            }
        });

    }

    private void addCaptchaView() {

        int parentWidth = captchaContainer.getMeasuredWidth();
        captchaView = new SmCaptchaWebView(getContext());

        final float IMAGE_WIDTH = 300;
        final float IMAGE_HEIGHT = 234;
        // Float division keeps the fraction before the multiply: a 600 px container gives 600 /
        // 300 * 234 = 468 px of height.
        int dialogHeight = (int) (parentWidth / IMAGE_WIDTH * IMAGE_HEIGHT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(parentWidth, dialogHeight);
        captchaView.setLayoutParams(lp);

        SmCaptchaWebView.ResultListener resultListener = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onSuccess(CharSequence cipher, boolean extra) {
                // With no callback, the success result is dropped and only a toast is shown.
                if(callback!=null){
                    callback.smResult(extra,cipher.toString(),SmAntiFraud.getDeviceId());
                }else{
                    String resultStr = "";
                    resultStr += ("onError:" + null);
                    ToastUtils.showToast(resultStr);
                }
            }

            @Override
            public void onError(int errorCode) {
                ToastUtils.showToast("onError:"+errorCode);
            }
        };

        SmCaptchaWebView.SmOption option = new SmCaptchaWebView.SmOption();
        option.setOrganization("YOUR_ORGANIZATION");
        option.setAppId("YOUR_APP_ID");
        option.setDeviceId(SmAntiFraud.getDeviceId());

        // A failed init only shows the return code in a toast; the view is still added to the
        // container below.
        int ret = captchaView.initWithOption(option, resultListener);
        if(SmCaptchaWebView.SMCAPTCHA_SUCCESS!=ret){
            ToastUtils.showToast("init failed:"+ret);
        }

        captchaContainer.addView(captchaView);
    }

}
