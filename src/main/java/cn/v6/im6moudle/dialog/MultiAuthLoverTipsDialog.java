/*
 * Shows a tip dialog built from a title, a tips line and confirm-button text passed to the
 * constructor. The constructor inflates the layout, fills the text views, and wires the close and
 * confirm views. Confirm calls the optional callback and then dismisses, and release drops the
 * callback reference.
 */
package cn.v6.im6moudle.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.example.im6moudle.R;

public class MultiAuthLoverTipsDialog extends AutoDismissDialog {
    private MultiAuthLoverTipsCallback callback;
    private String titleText;
    private String sureText;
    private String tipsText;
    private TextView sureView;
    private TextView sendLoverTitleView;
    private TextView titleTipsView;
    public MultiAuthLoverTipsDialog(@NonNull Context context,String tipsText, String titleText, String sureText) {
        super(context, R.style.Theme_dialog);
        this.titleText = titleText;
        this.sureText = sureText;
        this.tipsText = tipsText;
        setContentView(R.layout.multi_dialog_auth_lover_tips);
        // This runs after setContentView because the findViewById lookups inside it need the
        // inflated layout.
        showIfActivityRunning();
        unregisterEvents();
    }

    private void unregisterEvents() {
        findViewById(R.id.iv_multi_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, and the dialog is dismissed whether or not a
                // callback was set.
                if(callback != null){
                    callback.onClickSure();
                }
                dismiss();
            }
        });
    }

    public void release(){
        if(callback != null){
            callback = null;
        }
    }

    public interface MultiAuthLoverTipsCallback{
        void onClickSure();
    }

    public void setCallback(MultiAuthLoverTipsCallback callback) {
        this.callback = callback;
    }

    private void showIfActivityRunning() {
        sendLoverTitleView = findViewById(R.id.tv_send_lover_title);
        titleTipsView = findViewById(R.id.tv_title_tips);
        sureView = findViewById(R.id.tv_sure);
        // An empty or null title dismisses the dialog and leaves the other views unset; empty sure
        // or tips text keeps the layout's default text.
        if(TextUtils.isEmpty(titleText)){
            dismiss();
            return;
        }
        if(!TextUtils.isEmpty(sureText)){
            sureView.setText(sureText);
        }
        if(!TextUtils.isEmpty(tipsText)){
            titleTipsView.setText(tipsText);
        }
        sendLoverTitleView.setText(titleText);
    }
}
