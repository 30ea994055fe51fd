/*
 * Screen where a user types a qq value and feedback text and submits them through FeedbackEngine.
 * onCreate builds a title bar whose right button calls submitFeedback, then sets up the views and
 * the engine, so both exist before any submit. submitFeedback checks connectivity and required
 * fields, adds the logged-in user's id and encrypted password when a user exists, shows a blocking
 * progress dialog and sends. Each engine callback dismisses the dialog; success finishes the
 * screen, and a reply of "1" first opens a confirmation dialog activity.
 */
package cn.v6.garnetro.ui.phone;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.engine.FeedbackEngine;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.net.NetworkState;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ImprovedProgressDialog;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * 发送意见反馈
 * 
 */
public class SendFeedbackActivity extends BaseFragmentActivity implements OnClickListener{
    protected static final String TAG = SendFeedbackActivity.class.getSimpleName();
    private RelativeLayout rootLayout;
    private ImprovedProgressDialog progressDialog;
    private FeedbackEngine feedbackEngine;
    private EditText qqEdit, feedbackEdit;
    /**
     * Optional prefix from the launching intent, placed directly before the feedback text; it
     * becomes null in initData when the intent has no such extra.
     */
    private String extraInfo = "";

    /**
     * 提交意见反馈
     */
    private void submitFeedback() {
        // 检查网络状态
        boolean checkNetResult = NetworkState.checkNet(this.getApplicationContext());
        if (checkNetResult) {// 有网络连接
            // Declared final, although it is only read within this method.
            final String qq = qqEdit.getText().toString().trim();
            String feedBack = feedbackEdit.getText().toString().trim();
            // Joined with no separator, so extra info "A" and feedback "B" give "AB"; a null or
            // empty extra leaves just the feedback.
            String content = TextUtils.isEmpty(extraInfo) ? feedBack : extraInfo + feedBack;
            // Both fields are required after trimming, so whitespace-only input counts as empty
            // and only a dialog is shown, with nothing sent.
            if (TextUtils.isEmpty(feedBack) || TextUtils.isEmpty(qq)) {
                new DialogUtils(this).createDiaglog(getResources().getString(R.string.please_putin_feedback)).show();
            } else {
                // Without a logged-in user, uid and encpass are sent as empty strings.
                String uid = "";
                String encpass = "";
                UserBean ub=UserInfoUtils.getUserBean(); 
                if (null != ub) {
                    uid = UserInfoUtils.getUserBean().getId();
                    encpass = Provider.readEncpass();
                }
                // Shown before sending; every callback path in initData dismisses it.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
                feedbackEngine.sendSuggestion(qq, content, encpass, uid);
            }
        } else {
            // Without a network connection, only a toast is shown and nothing is sent.
            this.showToast(getResources().getString(R.string.tip_no_network));
        }

    }

    /**
     * 初始化數據
     */
    private void initData() {
      extraInfo = getIntent().getStringExtra("mExtraInfo");
        progressDialog = new ImprovedProgressDialog(this,"发送中...");
        // Not cancelable, so the user cannot close it while the request is pending; only the
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        feedbackEngine = new FeedbackEngine(new FeedbackEngine.CallBack() {
            @Override
            public void handleErrorInfo(String errorCode, String msg) {
                dismissProgress();
                // Server-reported errors pass their code and message to the base class handler,
                // with this activity as the context.
                handleErrorResult(errorCode, msg, SendFeedbackActivity.this);
            }

            @Override
            public void error(int code) {
                dismissProgress();
                // Failures that carry only a numeric code are reported as a toast through the base
                // class.
                showErrorToast(code);
            }

            @Override
            public void succeed(String content) {
                LogUtils.i(TAG, "content="+content);
                dismissProgress();
                // Only a reply of exactly "1" shows the confirmation; any other content still
                // closes the screen, just without it.
                if("1".equals(content)){
                    Intent intent=new Intent(SendFeedbackActivity.this, DialogActivity.class);
                    intent.putExtra("msg", getResources().getString(R.string.center_feedback).toString());
                    startActivity(intent);
                }
                SendFeedbackActivity.this.finish();
            }
        });

    }

    /**
     * @Title: dismissProgress
     * @Description: dismiss progress dialog
     * @return void
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        rootLayout=(RelativeLayout)findViewById(R.id.rl_sendfeedback);
        qqEdit = (EditText) findViewById(R.id.et_putin_qq);
        SpannableString spanner = new SpannableString(getResources().getString(R.string.putin_qq_hint));
        // Recolors the hint from index 8 to its end in light gray, leaving the first 8 characters
        // in the default hint color; the hint string needs at least 8 characters for setSpan to
        // accept this range.
        spanner.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_light_gray_textcolor)), 8,
                spanner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        qqEdit.setHint(new SpannedString(spanner));
        qqEdit.setClickable(true);
        feedbackEdit = (EditText) findViewById(R.id.et_putin_feedback);
        feedbackEdit.setClickable(true);
    }

    /**
     * 初始化状态
     */
    private void initState() {
    }

    /**
     * 初始化监听
     */
    private void initListener() {
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        switch (viewId) {

            default:
                break;

        }
    }

    public int width;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_activity_send_feedback);
        // The left title button closes the screen; the right one submits.
        initDefaultTitleBar(null, getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                this.getResources().getString(R.string.send_feedback), null,
                this.getResources().getString(R.string.title_feedback), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendFeedbackActivity.this.finish();

                    }
                }, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps, so one press sends at most one request.
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                submitFeedback();

            }
        });
        // The views and the engine are both created here in onCreate, before the user can tap the
        // title bar's submit button.
        initView();
        initData();
        initState();
        initListener();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release, which closes the screen and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SendFeedbackActivity.this.finish();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
