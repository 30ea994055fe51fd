/*
 * Shows an explanation layout as a full-width dialog that is centred and sized to its content. The
 * window attributes are applied in onCreate, right after setContentView, so they hold from the
 * first show. The pv_dialog_cancle view is the only control wired up, and tapping it just
 * dismisses the dialog.
 */
package cn.v6.garnetro.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;

public class PersonVideoExplainDialog extends Dialog {


    public PersonVideoExplainDialog(@NonNull Context context) {
        super(context, R.style.ShopCardPayStyle);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pv_explain_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        findViewById(R.id.pv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
