/*
 * Lock screen for younger mode that stays until the right four-character guardian password is
 * entered or the close icon is pressed. When the user is logged in, a finished input goes to the
 * server through YoungerPassRequest; otherwise it is checked locally against the tourist password.
 * Either success unlocks younger mode through YoungerModeHelp and finishes. The forget-password
 * link also branches on login: logged-in users go to YoungerUploadActivity, and others get
 * YoungerForgetPsdDialog.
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

public class YoungerProtectionActivity extends BaseFragmentActivity {
    private ImprovedProgressDialog progressDialog;

    public static void goToYoungerProtectionActivity(Context context) {
        Intent intent = new Intent(context, YoungerProtectionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Back is swallowed, so this screen leaves only through a correct password or the close icon.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_protection);
        // Created once here. The show and dismiss helpers check isShowing, so repeated calls do
        // nothing.
        progressDialog = new ImprovedProgressDialog(mActivity, "");
        TextView tvForgetPassword = findViewById(R.id.tv_forget_password);
        String forget = "忘记监护密码?  点此申诉";
        SpannableString spannableString = new SpannableString(forget);
        // The first seven characters, the question, are gray. Indices 7 to 13 cover the two spaces
        // and the four-character appeal link, shown blue and bold. Editing the string requires
        // moving these offsets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#50a2f8")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvForgetPassword.setText(spannableString);
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoUtils.isLogin()) {
                    YoungerUploadActivity.toActivity(YoungerProtectionActivity.this);
                } else {
                    YoungerForgetPsdDialog inputPicDialog = new YoungerForgetPsdDialog(YoungerProtectionActivity.this);
                    inputPicDialog.show();
                }
            }
        });
        FourCharacterPasswordView passwordView = findViewById(R.id.password_view);
        // One request object is made per screen and reused for every password attempt.
        YoungerPassRequest passRequest = new YoungerPassRequest();
        passwordView.setOnInputFinishedListener(new FourCharacterPasswordView.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String fourCharacter) {
                if (UserInfoUtils.isLogin()) {
                    showProgressDialog();
                    // The second argument is passed as null. Success unlocks and closes, while
                    // both error paths only hide the progress dialog and leave the screen locked.
                    passRequest.setPassInfo(fourCharacter, null, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                        @Override
                        public void onSucceed(String result) {
                            dismissProgressDialog();
                            unlockAndClose();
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
                        public void handleErrorInfo(String errCode, String errInfo) {
                            dismissProgressDialog();
                        }
                    }));
                } else {
                    // Without login the check is local and synchronous, so no progress dialog is
                    // shown, and a wrong password only toasts.
                    if (YoungerModeHelp.getInstance().checkTouristPsd(fourCharacter)) {
                        unlockAndClose();
                    } else {
                        ToastUtils.showToast("密码错误,请重新输入");
                    }
                }


            }
        });
        TextView tvTip = findViewById(R.id.tv_tip);
        // State 3 selects the curfew text, formatted with the bean's Ehour, then Bhour, then the
        // app name; a null bean leaves the layout's own text. Any other state shows the protection
        // tip with the addicted time.
        if (YoungerModeHelp.getInstance().getYoungerModeState() == 3) {
            TeenagerStatusBean teenagerStatusBean = YoungerModeHelp.getInstance().getYoungerMode();
            if (teenagerStatusBean != null) {
                tvTip.setText(String.format(getString(R.string.younger_modue_curfew), teenagerStatusBean.getEhour(), teenagerStatusBean.getBhour(), getString(R.string.app_name)));
            }
        } else {
            tvTip.setText(getString(R.string.younger_protection_tip, YoungerModeHelp.getInstance().getAddictedTime()));
        }
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon reports RESULT_OK, whereas unlockAndClose finishes without
                // setting a result.
                setResult(RESULT_OK);
                finish();
            }
        });
        // Keeps the soft keyboard up so the password view can be typed into right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }


    /**
     * Shared end point for the server and the local password success paths.
     */
    private void unlockAndClose() {
        YoungerModeHelp.getInstance().unLockYoungerMode();
        finish();
    }


    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
