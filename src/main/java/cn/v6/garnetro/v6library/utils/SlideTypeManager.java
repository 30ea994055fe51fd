/*
 * Chooses and runs the verification step that a request needs before the caller may go on. getType
 * fetches a type code through VerifyCodeTypeRequest, which answers through applyType. Code "0"
 * goes straight to the caller's next, and code "2" opens a slide dialog through SlideHelp, whose
 * result returns via smResult. onDestroy clears the stored Activity, after which no dialog can be
 * shown.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;

import cn.v6.garnetro.v6library.request.VerifyCodeTypeRequest;

import cyrorio.SmDialog;

/**
 * 滑动验证/极验证管理器
 */
public class SlideTypeManager implements VerifyCodeTypeRequest.TypeCallback, SmDialog.SmDialogCallback {
    private VerifyCodeTypeRequest typeRequest;
    private Activity activity;
    private SlideHelp slideHelp;
    private SlideTypeCallback callback;

    public SlideTypeManager(Activity mContext, SlideTypeCallback callback) {
        this.callback = callback;
        activity = mContext;
        initSlideHelp();
    }

    private void initTypeRequest() {
        if (typeRequest == null) {
            typeRequest = new VerifyCodeTypeRequest();
            typeRequest.setTypeCallback(this);
        }
    }

    private void initSlideHelp() {
        if (slideHelp == null) {
            slideHelp = new SlideHelp();
        }
    }

    @Override
    public void applyType(String type) {
        // Codes other than "0", "1" and "2" are ignored, so the caller gets neither next nor
        // smResult for them.
        if (type.equals("0")) {//申请通过接口
            if (callback != null)
                callback.next();
        } else if (type.equals("1")) {//申请极验证接口
            ToastUtils.showToast("极验验证错误！");
        } else if (type.equals("2")) {//申请滑块验证码接口
            showShumei();
        }
    }

    public void dismiss() {
        if (slideHelp != null)
            slideHelp.onDestroy();
    }

    /**
     * The request is created once and registered with this manager as its callback. The Activity
     * passed here goes to the request, not to the stored one used for the dialog.
     */
    public void getType(Activity activity) {
        initTypeRequest();
        typeRequest.getType(activity);
    }

    public void onDestroy() {
        if (slideHelp != null)
            slideHelp.onDestroy();
        activity = null;
        slideHelp = null;
    }

    /**
     * initSlideHelp rebuilds the helper if onDestroy cleared it, but with activity also null
     * nothing is shown.
     */
    public void showShumei() {
        initSlideHelp();
        if (activity != null && !activity.isFinishing()) {
            slideHelp.showShumeiDialog(activity, this);
        }
    }

    /**
     * The caller hears the result first. Only a success dismisses the dialog here, and a failure
     * leaves it as is.
     */
    @Override
    public void smResult(boolean isSuccess, String token, String message) {
        if (callback != null)
            callback.smResult(isSuccess, token, message);
        if (isSuccess)
            dismiss();
    }

    public interface SlideTypeCallback {
        void next();

        void smResult(boolean isSuccess, String token, String message);
    }
}
