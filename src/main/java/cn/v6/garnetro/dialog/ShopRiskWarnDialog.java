/*
 * Shows a risk notice that the user cannot cancel. It has a confirm button and a close icon, and
 * each tap goes to the RiskWarnDialogListener passed to the constructor. initView looks up the
 * views and initListener wires the two buttons. setTitle and setContent fill the text and return
 * the dialog, so calls can be chained before show.
 */
package cn.v6.garnetro.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;

public class ShopRiskWarnDialog extends RoomBaseDialog implements View.OnClickListener {

    private TextView okButton;
    private TextView contentText;
    private ImageView closeButton;
    private TextView titleText;
    private final RiskWarnDialogListener listener;

    public ShopRiskWarnDialog(@NonNull Context context, RiskWarnDialogListener listener) {
        super(context);
        this.listener = listener;
        // Back presses and outside taps cannot dismiss the dialog, so the listener's two callbacks
        // are the only exits the dialog offers.
        setCancelable(false);
    }

    @Override
    public View getContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.room_shop_risk_warn_dialog, null);
    }

    @Override
    public void initListener() {
        okButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void initView() {
        okButton = findViewById(R.id.tv_shop_ok);
        contentText = findViewById(R.id.tv_shop_content);
        closeButton = findViewById(R.id.iv_close_btn);
        titleText = findViewById(R.id.tv_shop_title);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Clicks on any other id do nothing. With a null listener, both buttons do nothing.
        if (viewId == R.id.tv_shop_ok) {
            if (listener != null) {
                listener.onOkClick();
            }
        } else if (viewId == R.id.iv_close_btn) {
            if (listener != null) {
                listener.onCloseClick();
            }
        }
    }

    public ShopRiskWarnDialog setContent(String content) {
        // Null or empty text is ignored and the layout's text stays. contentText is used directly,
        // so initView must have run first.
        if (!TextUtils.isEmpty(content)) {
            contentText.setText(content);
        }
        return this;
    }

    public ShopRiskWarnDialog setTitle(String title) {
        // Works the same way as setContent: empty titles leave the layout's title untouched.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        return this;
    }
}
