/*
 * Modal dialog asking whether to PK again with a named user. It shows a tip with the user's alias
 * and room id, an icon chosen by setType, and two buttons that report finish or again to a
 * listener and then close the dialog. Back presses and outside touches are ignored, so the user
 * closes it through its buttons.
 */
package cn.v6.garnetro.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.pk.R;

public class PkAgainDialog extends Dialog implements View.OnClickListener {

    private OnClickPkAgainDialogListener listener;
    private TextView tipView;
    private ImageView typeIcon;

    public PkAgainDialog(@NonNull Context context, OnClickPkAgainDialogListener listener) {
        super(context, R.style.ImprovedDialog);
        // The no-title feature has to be requested before setContentView, because Android requires
        // window features to be set before content is added.
        if (getWindow() != null) {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.dialog_again_pk);
        this.listener = listener;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    private void bindViews() {
        tipView = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.tv_close).setOnClickListener(this);
        findViewById(R.id.tv_again).setOnClickListener(this);
        typeIcon = (ImageView) findViewById(R.id.icon_type);
    }

    @Override
    public void onClick(View v) {
        // With no listener, neither button reacts and the dialog stays open.
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_close) {
            listener.onClickFinish();
            dismiss();
        }else if (id == R.id.tv_again) {
            listener.onClickAgain();
            dismiss();
        }
    }

    // 0: 关闭PK图标, 1: 礼物PK图标
    public void setType(int type) {
        // Any type other than 0 or 1 leaves the current icon unchanged.
        switch (type) {
            case 0:
                typeIcon.setImageResource(R.drawable.icon_close_pk);
                break;
            case 1:
                typeIcon.setImageResource(R.drawable.icon_gift_pk);
                break;
        }
    }

    public void showDialog(String alias, String rid) {
        // The tip is rebuilt on every call, so the same dialog can be shown again for a different
        // user.
        tipView.setText(buildTipText(alias, rid));
        show();
    }

    private CharSequence buildTipText(String alias, String rid) {
        // A missing alias or room id leaves the tip blank instead of formatting a partial name.
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(rid)) {
            return new SpannableStringBuilder("");
        }

        // For alias "Tom" and rid "123", the highlighted name is "Tom(123)".
        String name = alias + "(" + rid + ")";
        String content = String.format(getContext().getString(R.string.pk_again_dialog_tip), name);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // 设置字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_bb000000));
        builder.setSpan(foregroundColorSpan, 0, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置AT对象的颜色
        int index = content.indexOf(name);
        ForegroundColorSpan foregroundAtColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff3333));
        builder.setSpan(foregroundAtColorSpan, index, index + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public interface OnClickPkAgainDialogListener {
        void onClickFinish();

        void onClickAgain();
    }
}
