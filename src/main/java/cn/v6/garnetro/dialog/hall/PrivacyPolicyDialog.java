/*
 * Modal consent dialog for the privacy policy that closes only through its agree or disagree
 * buttons. Both the back key and outside touches are ignored. onCreate builds the body text with
 * two clickable ranges that open the user agreement and privacy policy web pages. It wires the
 * buttons to the OnOperateListener. When a PrivacyDataBean is supplied, it can replace the title
 * and reveal an extra update text. Agreeing stores "show_privacy_policy" as false before
 * dismissing and notifying the listener.
 */
package cn.v6.garnetro.dialog.hall;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.ui.phone.PureWebviewActivity;
import cn.v6.garnetro.v6library.bean.PrivacyDataBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

/**
 * <p> description: 隐私政策弹框 </p>
 */
public class PrivacyPolicyDialog extends AutoDismissDialog {
    /**
     * 隐私政策操作监听
     */
    private OnOperateListener listener;

    /**
     * Optional; set only by the three-argument constructor. A null bean keeps the layout's title
     * and leaves the update text hidden.
     */
    private PrivacyDataBean dataBean;

    public PrivacyPolicyDialog(Activity activity, OnOperateListener listener) {
        super(activity, R.style.Theme_dialog);
        this.listener = listener;
        // Outside taps must not close the dialog, so the user is forced to choose.
        setCanceledOnTouchOutside(false);
    }
    public PrivacyPolicyDialog(Activity activity, OnOperateListener listener, PrivacyDataBean dataBean) {
        super(activity, R.style.Theme_dialog);
        this.listener = listener;
        this.dataBean = dataBean;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_policy);
        // 文字处理
        TextView tvContent = findViewById(R.id.tv_content);
        String str = getContext().getResources().getString(R.string.privacy_policy_content);
        // Both lookups yield -1 when the bracketed title is absent from the string resource, and
        // that span is then skipped.
        int indexXy = str.indexOf("《用户协议》");
        int indexYs = str.indexOf("《隐私政策》");
        // One link color is shared by both spans.
        final int colorXy = Color.parseColor("#3483FD");
        SpannableString spannableString = new SpannableString(str);
        ClickableSpan spanXy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The dialog's context may wrap the activity, so the handler unwraps one level
                // with getBaseContext. If the base context is not an Activity, the tap does
                // nothing.
                Context context = getContext();
                if (context instanceof ContextWrapper) {
                    if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                        PureWebviewActivity.gotoEventWithTitle((Activity) ((ContextWrapper) context).getBaseContext(), UrlStrs.URL_REGISTER_AGREEMENT, "用户协议");
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorXy);
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan spanYs = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Context context = getContext();
                if (context instanceof ContextWrapper) {
                    if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                        PureWebviewActivity.gotoEventWithTitle((Activity) ((ContextWrapper) context).getBaseContext(), UrlStrs.URL_PRIVACY, "用户隐私政策");
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(colorXy);
                ds.setUnderlineText(false);
            }
        };
        if (indexXy >= 0) {
            // Six characters cover the two corner brackets plus the four-character title, e.g.
            // indexXy 10 gives the range [10,16).
            spannableString.setSpan(spanXy, indexXy , indexXy + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (indexYs >= 0) {
            spannableString.setSpan(spanYs, indexYs , indexYs + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // 操作监听
        findViewById(R.id.tv_disagree).setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onDisagree();
            }
        });
        findViewById(R.id.tv_agree).setOnClickListener(view -> {
            // The flag is persisted before the listener runs, so agreement is recorded even if the
            // callback leaves the screen.
            SharedPreferencesUtils.put("show_privacy_policy", false);
            dismiss();
            if (listener != null) {
                listener.onAgree();
            }
        });

        TextView tvUpdateContent = findViewById(R.id.tv_update_content);
        // Hidden by default and shown only when the bean carries non-empty text.
        tvUpdateContent.setVisibility(View.GONE);
        if (dataBean != null) {
            if (!TextUtils.isEmpty(dataBean.getTitle())) {
                ((TextView) findViewById(R.id.tv_title)).setText(dataBean.getTitle());
            }
            if (!TextUtils.isEmpty(dataBean.getText())) {
                tvUpdateContent.setText(dataBean.getText());
                tvUpdateContent.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键，用户必须点击同意或不同意
    }

    /**
     * 隐私政策操作监听
     */
    public interface OnOperateListener {
        void onAgree(); // 同意
        void onDisagree(); // 不同意
    }
}
