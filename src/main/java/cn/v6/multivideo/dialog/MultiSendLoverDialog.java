/*
 * Confirmation dialog with a title, optional tips, a sure and cancel pair, and an optional
 * auto-renew toggle. The constructor sets the content view, looks up the views, applies the passed
 * title, button text, tips and visibility, then wires the listeners. That order matters because
 * each step uses the views found by the one before. The toggle keeps autoRenewOn in step with its
 * icon and text, and the sure button reports that state to the callback as "1" or "0" before
 * dismissing.
 */
package cn.v6.multivideo.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

public class MultiSendLoverDialog extends AutoDismissDialog {

    private Context context;
    private TextView titleView, tipsView, sureView, autoRenewView, autoRenewTipsView;
    private boolean showTips;
    private String title,sureText;
    private MultiSendLoverCallback callback;
    /**
     * Starts on, so a confirm without touching the toggle reports "1".
     */
    private boolean autoRenewOn = true;
    private boolean showAutoRenew;
    private String autoRenewTips;

    public MultiSendLoverDialog(@NonNull Context context,boolean showTips, String title, String sureText, boolean showAutoRenew, String autoRenewTips) {
        super(context,R.style.roomNameInputDialog);
        this.showTips = showTips;
        this.title = title;
        this.sureText = sureText;
        this.context = context;
        this.showAutoRenew = showAutoRenew;
        this.autoRenewTips = autoRenewTips;
        setContentView(R.layout.multi_dialog_send_lover);
        initViews();
        updateViews();
        initListeners();
    }

    /**
     * An empty title dismisses and returns early, leaving the sure text, renew tips and renew
     * visibility at their layout defaults.
     */
    private void updateViews() {
        if(showTips){
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(title)){
            dismiss();
            return;
        }
        if(!TextUtils.isEmpty(sureText)) {
            sureView.setText(sureText);
        }
        titleView.setText(title);

        // The tips text is replaced only when non-empty.
        if(!TextUtils.isEmpty(autoRenewTips)) {
            autoRenewTipsView.setText(autoRenewTips);
        }

        if(showAutoRenew) {
            autoRenewView.setVisibility(View.VISIBLE);
            autoRenewTipsView.setVisibility(View.VISIBLE);
        } else {
            autoRenewView.setVisibility(View.GONE);
            autoRenewTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the callback so a later sure tap only dismisses.
     */
    public void release(){
        if(callback!=null)
            callback = null;
    }

    public void setCallback(MultiSendLoverCallback callback) {
        this.callback = callback;
    }

    private void initListeners() {
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiSendLoverDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Sends the current toggle state: "1" when on, "0" when off.
                    callback.onClickSure(autoRenewOn ? "1" : "0");
                }
                dismiss();
            }
        });

        autoRenewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the state from before the tap; toggleAutoRenew updates the view and then
                // inverts it.
                toggleAutoRenew(autoRenewOn);
            }
        });
    }

    private void initViews() {
        titleView = findViewById(R.id.tv_send_lover_title);
        tipsView = findViewById(R.id.tv_send_lover_tips);
        autoRenewView = findViewById(R.id.cb_auto_renew);
        sureView = findViewById(R.id.tv_sure);
        autoRenewTipsView = findViewById(R.id.tv_auto_renewal_tips);
    }

    /**
     * For example, starting from true, the first tap shows the close1 drawable with the
     * multi_close_auto_renewal text and sets autoRenewOn to false. A second tap shows the open1
     * pair and sets it back to true.
     */
    private void toggleAutoRenew(boolean autoRenew){
        Drawable icon;
        if(autoRenew) {
            icon = context.getResources().getDrawable(R.drawable.multi_auto_renewal_close1);
            autoRenewView.setText(context.getResources().getString(R.string.multi_close_auto_renewal));
        } else {
            icon = context.getResources().getDrawable(R.drawable.multi_auto_renewal_open1);
            autoRenewView.setText(context.getResources().getString(R.string.multi_open_auto_renewal));
        }
        // setCompoundDrawables draws with the bounds already set on the drawable, so they are
        // sized here to its minimum width and height.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        autoRenewView.setCompoundDrawables(null, null, icon, null);
        autoRenewOn = !autoRenew;
    }

    public interface MultiSendLoverCallback {
        void onClickSure(String autoRenew);
    }
}
