package cn.v6.multivideo.dialog;

import android.app.Dialog;
import android.content.Context;

import cn.v6.R;

/**
 * Base of the verification-code dialogs, drawn with the app's plain dialog theme.
 */
public class MultiVerifyDialog extends Dialog {

    public MultiVerifyDialog(Context context) {
        super(context, R.style.Theme_dialog);
    }
}
