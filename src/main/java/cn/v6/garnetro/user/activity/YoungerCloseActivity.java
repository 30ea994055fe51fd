/*
 * Closes teen mode once the guardian password typed into a four-character view is verified.
 * Logged-in users have the entry checked by the server through openOrCloseYoungerMode with false.
 * Guests have it checked locally against the stored tourist password. Both success paths end in
 * handleCloseSuccess, which writes the new status to the YoungerModeHelp singleton and finishes. A
 * progress dialog covers the network call and is dismissed in every callback branch.
 */
package cn.v6.garnetro.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.dialog.YoungerForgetPsdDialog;
import cn.v6.garnetro.user.request.YoungerPassRequest;
import cn.v6.garnetro.user.widget.FourCharacterPasswordView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.TeenagerStatusBean;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.utils.YoungerModeHelp;

/**
 * <p>青少年模式关闭校验密码页面</p>
 */
public class YoungerCloseActivity extends BaseFragmentActivity {
    /**
     * Created in onCreate; the show and dismiss helpers null-check it, so calling them earlier
     * does nothing.
     */
    private ImprovedProgressDialog progressDialog;

    /**
     * Checks isShowing first, so each callback branch can call this without tracking whether the
     * dialog is up.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void goToYoungerCloseActivity(Context context) {
        Intent intent = new Intent(context, YoungerCloseActivity.class);
        context.startActivity(intent);
    }

    /**
     * The isShowing check avoids a second show if input finishes again while a request is still
     * running.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_unlock);

        // 初始化 progressDialog
        progressDialog = new ImprovedProgressDialog(mActivity, "");

        TextView tvForget = findViewById(R.id.tv_forget_password);
        String tips = "忘记监护密码?  点此申诉";
        SpannableString spanString = new SpannableString(tips);
        // The tip has 13 characters: span 0–7 greys the seven-character question, and 7–13 colours
        // and bolds the rest, two spaces plus the four-character link, up to the string's end.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#50a2f8")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvForget.setText(spanString);
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users go to the appeal upload screen; guests only get a dialog, since
                // there is no account to appeal with.
                if (UserInfoUtils.isLogin()) {
                    YoungerUploadActivity.toActivity(mActivity);
                } else {
                    new YoungerForgetPsdDialog(YoungerCloseActivity.this).show();
                }
            }
        });
        FourCharacterPasswordView passwordView = findViewById(R.id.password_view);
        YoungerPassRequest passRequest = new YoungerPassRequest();
        passwordView.setOnInputFinishedListener(new FourCharacterPasswordView.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String result) {
                if (UserInfoUtils.isLogin()) {
                    showProgressDialog();
                    // false is the close direction; YoungerPasswordInitActivity passes true on the
                    // same call to open.
                    passRequest.openOrCloseYoungerMode(result, false, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<TeenagerStatusBean>() {
                        @Override
                        public void onSucceed(TeenagerStatusBean bean) {
                            dismissProgressDialog();
                            handleCloseSuccess(bean);
                        }

                        @Override
                        public void error(Throwable e) {
                            // Failures only dismiss the dialog; the screen stays open and nothing
                            // is written to YoungerModeHelp.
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
                    // Guests have no server record, so the check uses the password saved locally
                    // by the init or reset screen.
                    if (YoungerModeHelp.getInstance().checkTouristPsd(result)) {
                        // 游客身份校验密码成功
                        TeenagerStatusBean teenagerStatusBean = new TeenagerStatusBean(0, 6, 22, 2400L);
                        handleCloseSuccess(teenagerStatusBean);
                    } else {
                        ToastUtils.showToast("密码错误,请重新输入");
                    }
                }
            }
        });

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 始终弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Stores the status in the shared singleton that the main teen-mode screen rereads in
     * onResume, then finishes back to it.
     */
    private void handleCloseSuccess(TeenagerStatusBean teenagerStatusBean) {
        ToastUtils.showToast("青少年模式已关闭");
        YoungerModeHelp.getInstance().setYoungerMode(teenagerStatusBean);
        finish();
    }
}
