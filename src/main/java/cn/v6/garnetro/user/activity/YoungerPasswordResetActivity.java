/*
 * Changes the guardian password in three steps: verify the old one, enter a new one, then confirm
 * it. Logged-in users verify with setPassInfo(old, null), and the shared resetObserver advances to
 * STEP_2 on success. After confirmation they send setPassInfo(old, new) through the same observer,
 * which then finishes. Guests do both checks against the locally stored password. A failure at
 * step 1 clears originalPassword so a stale value is not sent later.
 */
package cn.v6.garnetro.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * <p>修改，重置监护密码</p>
 */
public class YoungerPasswordResetActivity extends YoungerPasswordBaseActivity {

    /**
     * Kept from step 1 so the final request can send the old and new passwords together.
     */
    private String originalPassword;
    /**
     * One observer serves both requests and decides by mCurStep at response time which step
     * answered.
     */
    private ObserverCancelableImpl<String> resetObserver;

    public static void goToYoungerPasswordResetActivity(Context context) {
        Intent intent = new Intent(context, YoungerPasswordResetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built after super.onCreate, so it does not exist during the base class's STEP_1 render;
        // that render does not use it.
        this.resetObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String msg) {
                dismissProgressDialog();
                // Still at STEP_1 when the response arrives means the verify call succeeded; any
                // other step means the final change succeeded.
                if (mCurStep == STEP_1) {
                    refreshUiByStep(STEP_2);
                } else {
                    // An empty server message is skipped, so nothing is toasted in that case.
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(msg);
                    }
                    finish();
                }
            }

            @Override
            public void error(Throwable e) {
                dismissProgressDialog();
                // Only a failed verify clears the old password; a failed final request keeps it
                // and stays on STEP_3 for another try.
                if(mCurStep == STEP_1){
                    originalPassword = null;
                }
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                dismissProgressDialog();
                if(mCurStep == STEP_1){
                    originalPassword = null;
                }
            }
        });
    }

    @Override
    protected void onPasswordInputFinished(String result) {
        if (mCurStep == STEP_1) {
            originalPassword = result;
            if (UserInfoUtils.isLogin()) {
                showProgressDialog();
                // A null new password marks this as the verify-only call.
                mRequest.setPassInfo(result, null, resetObserver);
            } else {
                if (YoungerModeHelp.getInstance().checkTouristPsd(result)) {
                    refreshUiByStep(STEP_2);
                } else {
                    originalPassword = null;
                    ToastUtils.showToast("密码错误,请重新输入");
                }
            }
        } else if (mCurStep == STEP_2) {
            mTempPassword = result;
            refreshUiByStep(STEP_3);
        } else {
            // On a mismatch the step stays STEP_3 and mTempPassword is kept, so the user re-types
            // only the confirmation.
            if (!result.equals(mTempPassword)) {
                ToastUtils.showToast("两次密码不一致,请重新输入");
                return;
            }
            if (UserInfoUtils.isLogin()) {
                showProgressDialog();
                mRequest.setPassInfo(originalPassword, result, resetObserver);
            } else {
                // For guests, a new password equal to the stored one is rejected before it is
                // saved.
                if (YoungerModeHelp.getInstance().checkTouristPsd(result)) {
                    ToastUtils.showToast("修改失败,新密码与原密码一致");
                    return;
                }
                YoungerModeHelp.getInstance().saveTouristPsd(result);
                ToastUtils.showToast("密码修改成功");
                finish();
            }
        }
    }

    @Override
    protected void refreshUiByStep(int step) {
        mCurStep = step;
        switch (step) {
            case STEP_1:
                tvTip1.setText("请输入四位原始密码");
                break;
            case STEP_2:
                tvTip1.setText("请输入四位新密码");
                // Clears the view between steps so each entry starts empty; STEP_1 does not reset
                // it.
                passwordView.reset();
                break;
            case STEP_3:
                tvTip1.setText("请确认四位新密码");
                passwordView.reset();
                break;
        }
    }

    @Override
    protected int getType() {
        return TYPE_RESET;
    }
}
