/*
 * Turns teen mode on by setting a guardian password in two steps. The first entry is kept in
 * mTempPassword and the second must match it. On a match, logged-in users send the password with
 * openOrCloseYoungerMode(..., true, ...). Guests save it locally and get a status built on the
 * device. Both routes end in handleOpenSuccess, which stores the status and finishes.
 */
package cn.v6.garnetro.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * <p>初始化监护密码</p>
 */
public class YoungerPasswordInitActivity extends YoungerPasswordBaseActivity {

    public static void goToYoungerPasswordActiviy(Context context) {
        Intent intent = new Intent(context, YoungerPasswordInitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onPasswordInputFinished(String result) {
        // Any step other than STEP_1 is treated as the confirmation entry.
        if (mCurStep == STEP_1) {
            mTempPassword = result;
            refreshUiByStep(STEP_2);
        } else {
            // On a mismatch mCurStep stays STEP_2 and mTempPassword is kept, so the next entry is
            // compared with the same first password.
            if (!result.equals(mTempPassword)) {
                ToastUtils.showToast("两次密码不一致,请重新输入");
                return;
            } else {
                if (UserInfoUtils.isLogin()) {
                    showProgressDialog();
                    mRequest.openOrCloseYoungerMode(result, true, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<TeenagerStatusBean>() {
                        @Override
                        public void onSucceed(TeenagerStatusBean bean) {
                            dismissProgressDialog();
                            handleOpenSuccess(bean);
                        }

                        @Override
                        public void error(Throwable e) {
                            dismissProgressDialog();
                        }

                        @Override
                        public Activity getShowActivity() {
                            return mActivity;
                        }

                        @Override
                        public void handleErrorInfo(String code, String msg) {
                            dismissProgressDialog();
                        }
                    }));
                } else {
                    // Saved so the guest paths in YoungerCloseActivity and
                    // YoungerPasswordResetActivity can verify it later with checkTouristPsd.
                    YoungerModeHelp.getInstance().saveTouristPsd(result);
                    ToastUtils.showToast("青少年模式已开启");
                    // First argument 1, where the guest close path builds 0.
                    handleOpenSuccess(new TeenagerStatusBean(1,6,22,2400L));
                }
            }
        }
    }

    @Override
    protected void refreshUiByStep(int step) {
        mCurStep = step;
        switch (step) {
            case STEP_1:
                tvSubTitle.setText("设置密码");
                break;
            case STEP_2:
                tvSubTitle.setText("确认密码");
                // Clears the first entry from the view before confirmation; STEP_1 does not reset
                // it.
                passwordView.reset();
                break;
        }
    }

    private void handleOpenSuccess(TeenagerStatusBean teenagerStatusBean) {
        ToastUtils.showToast("青少年模式已开启");
        YoungerModeHelp.getInstance().setYoungerMode(teenagerStatusBean);
        finish();
    }

    @Override
    protected int getType() {
        return TYPE_INIT;
    }
}
