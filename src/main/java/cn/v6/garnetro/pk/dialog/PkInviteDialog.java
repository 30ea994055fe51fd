/*
 * Centered dialog used both to send a PK invitation and to answer one. showDialog stores the mode,
 * fills the title, tip and button labels from a user bean, sizes the window and shows it. The mode
 * decides which listener method each button calls: cancel or invite in mode 0, refuse or accept
 * otherwise. Either button then closes the dialog.
 */
package cn.v6.garnetro.pk.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class PkInviteDialog extends BasePkDialog implements View.OnClickListener {
    private OnClickPkInviteDialogListener listener;
    // 0: 邀请, 1: 接受
    private int type;
    private TextView titleView, tipView, leftButton, rightButton;

    public interface OnClickPkInviteDialogListener {
        void onCancel();
        void onInvite();
        void onRefuse();
        void onAccept();
    }

    public PkInviteDialog(Activity activity, OnClickPkInviteDialogListener listener) {
        super(activity);
        this.listener = listener;
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // Content was already set by the base constructor, so the views can be looked up here.
        initView();
        initListener();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
    }

    private void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_pk_invite, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            // With no listener, clicks do nothing and the dialog stays open.
            if (listener == null) {
                return;
            }
            // Any type other than 0 takes the answering branch, so type 2 calls onRefuse here.
            if (type == 0) {
                listener.onCancel();
            }else {
                listener.onRefuse();
            }
            dismiss();
        }else if (id == R.id.tv_right) {
            if (listener == null) {
                return;
            }
            if (type == 0) {
                listener.onInvite();
            }else {
                listener.onAccept();
            }
            dismiss();
        }
    }

    public void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = DensityUtil.getResourcesDimension(R.dimen.pk_invite_dialog_width);
        attributes.height = DensityUtil.getResourcesDimension(R.dimen.pk_invite_dialog_height);
        window.setAttributes(attributes);
        window.setBackgroundDrawableResource(R.drawable.bg_white_shape_corners);
    }

    public void showDialog(SimpleUserInfoBean bean, int type) {
        // The type is stored before bindData because both the button labels and the tip text read
        // it.
        this.type = type;
        bindData(bean);
        // The window is sized from dimension resources each time the dialog is shown.
        setLayout();
        show();
    }

    private void bindData(SimpleUserInfoBean bean) {
        titleView.setText(R.string.pk_invite_dialog_title_normal);
        tipView.setText(buildTipText(bean));
        // Labels follow the same rule as onClick: 0 gives cancel and confirm, anything else gives
        // refuse and accept.
        leftButton.setText(type == 0 ? "取消" : "拒绝");
        rightButton.setText(type == 0 ? "确定" : "接受");
    }

    private SpannableStringBuilder buildTipText(SimpleUserInfoBean bean) {
        // A null bean leaves the tip empty, while the buttons still get their labels.
        if (bean == null) {
            return new SpannableStringBuilder("");
        }

        String name = bean.getAlias()  + "(" + bean.getRid() + ")";
        // count holds the string resource id of the PK type text, not a number of items.
        int count = R.string.pig_pk_duck;
        String pkType = getContext().getString(count);
        String content;
        // Only type 1 uses the accept tip; type 0 and any other value use the invite tip. So type
        // 2 shows invite text with refuse and accept buttons.
        if (type != 0) {
            if (type == 1) {
                content = String.format(getContext().getString(R.string.pk_invite_dialog_tip_accepte), name, pkType);
            }else {
                content = String.format(getContext().getString(R.string.pk_invite_dialog_tip_invite), name, pkType);
            }
        }else {
            content = String.format(getContext().getString(R.string.pk_invite_dialog_tip_invite), name, pkType);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // 设置字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_6));
        builder.setSpan(foregroundColorSpan, 0, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置AT对象的颜色
        int index = content.indexOf(name);
        // 设置字体加粗
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // For alias "Tom" and rid "123", the bold span and the second color span both cover
        // "Tom(123)" on top of the base color span.
        builder.setSpan(styleSpan, index, index + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundAtColorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_3));
        builder.setSpan(foregroundAtColorSpan, index, index + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
