/*
 * Shows a modal notice whose single accept button closes it.
 */
package cn.v6.garnetro.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.user.R;

public class YoungerForgetPsdDialog extends Dialog {
    public YoungerForgetPsdDialog(@NonNull Context context) {
        super(context, R.style.transparent_outclose_notitle_dim);
        setContentView(R.layout.dialog_younger_forget_psd);
        // Outside touches and cancel requests such as back do not close it, so only the accept
        // button dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.tv_younger_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
