/*
 * Shared screen for entering a four-character guardian password over several steps. Subclasses
 * supply the type (init or reset), the per-step labels through refreshUiByStep, and the handling
 * of each finished entry through onPasswordInputFinished. onCreate builds the title bar and picks
 * tips, forget link and margins by type. It then renders STEP_1 and routes every completed entry
 * to the subclass. mCurStep, mTempPassword, mRequest and the progress-dialog helpers are the state
 * the subclasses share.
 */
package cn.v6.garnetro.user.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.dialog.YoungerForgetPsdDialog;
import cn.v6.garnetro.user.request.YoungerPassRequest;
import cn.v6.garnetro.user.widget.FourCharacterPasswordView;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * <p>青少年模式监护密码相关的基类</p>
 * <p>包括初始化和重置</p>
 * <p>初始化 step1 [设置密码] step2 [再次确认]</p>
 * <p>重置监护密码 step1 [原始密码] step2 [新密码] step3 [再次确认]</p>
 */
public abstract class YoungerPasswordBaseActivity extends BaseFragmentActivity {

    /**
     * Zero-based step values compared against mCurStep; only the reset flow reaches STEP_3.
     */
    protected static final int STEP_1 = 0;
    protected static final int STEP_2 = 1;
    protected static final int STEP_3 = 2;

    /**
     * onCreate only tests for TYPE_INIT, so any other getType value gets the reset layout.
     */
    protected static final int TYPE_INIT = 0;
    protected static final int TYPE_RESET = 1;
    /**
     * Holds the first entry of a new password until the confirm step compares the next entry
     * against it.
     */
    protected String mTempPassword;
    protected YoungerPassRequest mRequest;
    protected int mCurStep = STEP_1;

    protected TextView tvSubTitle;
    protected TextView tvTip1;
    protected TextView tvTip2;
    protected FourCharacterPasswordView passwordView;
    /**
     * Private; subclasses reach it only through showProgressDialog and dismissProgressDialog.
     */
    private ImprovedProgressDialog progressDialog;

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setLightFullScreen();
        setWhiteStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_younger_password);
        // Assigned during onCreate, so subclasses can use mRequest only after super.onCreate has
        // run.
        this.mRequest = new YoungerPassRequest();
        progressDialog = new ImprovedProgressDialog(mActivity, "");
        FrameLayout titlebar_left_frame = findViewById(R.id.titlebar_left_frame);
        TextView titlebar_title = findViewById(R.id.titlebar_title);
        TextView titlebar_right = findViewById(R.id.titlebar_right);
        TextView tvForget = findViewById(R.id.tv_forget_password);
        this.tvSubTitle = findViewById(R.id.tv_sub_title);
        this.tvTip1 = findViewById(R.id.tv_tip_1);
        this.passwordView = findViewById(R.id.password_view);
        this.tvTip2 = findViewById(R.id.tv_tip_2);
        // With the left back frame hidden, the right-hand cancel text that calls finish is the
        // title bar's only exit.
        titlebar_left_frame.setVisibility(View.GONE);
        titlebar_title.setText("青少年模式");
        titlebar_right.setText("取消");
        titlebar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // For init, tip 2 shows and tip 1 and the forget link hide; for reset it is the reverse,
        // since only reset asks for an existing password.
        tvTip1.setVisibility(getType() == TYPE_INIT ? View.GONE : View.VISIBLE);
        tvTip2.setVisibility(getType() == TYPE_INIT? View.VISIBLE : View.GONE);
        tvForget.setVisibility(getType() != TYPE_INIT ? View.VISIBLE : View.GONE);

        // Same 13-character tip and spans as the close screen: 0–7 grey, 7–13 blue and bold.
        String tips = "忘记监护密码?  点此申诉";
        SpannableString spanString = new SpannableString(tips);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#50a2f8")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvForget.setText(spanString);
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLogin()) {
                    YoungerUploadActivity.toActivity(YoungerPasswordBaseActivity.this);
                } else {
                    new YoungerForgetPsdDialog(YoungerPasswordBaseActivity.this).show();
                }
            }
        });

        // The cast requires the parent layout to give MarginLayoutParams, or it throws
        // ClassCastException; init uses 30dp here and 52dp for the subtitle, reset 22dp and 37dp,
        // each converted by dip2px.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) passwordView.getLayoutParams();
        marginLayoutParams.topMargin = DensityUtil.dip2px(getType() == TYPE_INIT ? 30f : 22f);
        passwordView.setLayoutParams(marginLayoutParams);

        ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) tvSubTitle.getLayoutParams();
        marginLayoutParams1.topMargin = DensityUtil.dip2px(getType() == TYPE_INIT ? 52f : 37f);
        tvSubTitle.setLayoutParams(marginLayoutParams1);

        // This runs inside the base onCreate, before any subclass code placed after
        // super.onCreate, so a STEP_1 render cannot rely on fields a subclass sets there.
        refreshUiByStep(mCurStep);
        passwordView.setOnInputFinishedListener(new FourCharacterPasswordView.OnInputFinishedListener() {
            @Override
            public void onInputFinished(String result) {
                onPasswordInputFinished(result);
            }
        });
        // 始终弹出软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Receives each completed four-character entry; the subclass decides whether to advance, retry
     * or submit.
     */
    protected abstract void onPasswordInputFinished(String result);

    /**
     * Both implementations store step in mCurStep, which onPasswordInputFinished then branches on.
     */
    protected abstract void refreshUiByStep(int step);

    /**
     * Called several times during onCreate, so it should return the same value each time.
     */
    protected abstract int getType();


}
