/*
 * Bottom sheet for entering a custom recharge amount. Its hint text depends on the video-love
 * flag, and it asks for the soft keyboard once it is shown. Confirm closes the sheet, then checks
 * the amount. A valid amount goes to the registered listener; an invalid one opens a tip dialog
 * whose confirm button reopens this sheet.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.v6.frameworks.recharge.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;

public class InputAmountDialog extends AutoDismissDialog {
    private EditText amountEdit;
    private Dialog tipDialog;
    private OnClickInputAmountListener amountListener;
    private DialogInterface.OnShowListener keyboardShowListener;
    private InputMethodManager inputMethodManager;
    /**
     * Chooses between the two hint strings in initView.
     */
    private boolean isVideoLove;

    public InputAmountDialog(Activity activity, boolean isVideoLove) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        this.isVideoLove = isVideoLove;
    }

    private void initView() {
        amountEdit = (EditText) findViewById(R.id.et_amount);
        findViewById(R.id.btn_v6_recharge_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before validation; for a rejected amount, the tip dialog's
                // positive button brings it back.
                dismiss();
                String amount = amountEdit.getText().toString().trim();
                if (!checkAmount(amount)) {
                    return;
                }
                // With no listener set, a valid amount is simply dropped.
                if (amountListener == null) {
                    return;
                }
                amountListener.onClickConfirm(amount);
            }
        });

        // The input manager and show listener are created lazily, and the null checks keep them
        // from being recreated.
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (keyboardShowListener == null) {
            keyboardShowListener = new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    // Requested from onShow, so the edit field is already on screen when the
                    // keyboard is asked for.
                    inputMethodManager.showSoftInput(amountEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            };

        }
        setOnShowListener(keyboardShowListener);

        if (isVideoLove) {
            amountEdit.setHint(R.string.recharge_dialog_input_amount_hint_videolove);
        } else {
            amountEdit.setHint(R.string.recharge_dialog_input_amount_hint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_amount);

        Window window = getWindow();
        // Without a window, this returns before initView, so no click handler or hint is set up.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // The transparent background lets only the layout's own shapes show at the bottom of the
        // screen.
        window.setBackgroundDrawableResource(R.color.transparent);

        initView();
    }

    public void setOnClickInputAmountListener(OnClickInputAmountListener listener) {
        this.amountListener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    /* 校验数值 */
    private boolean checkAmount(String amount) {
        // Only multiples of ten pass: "30" gives a remainder of 0 and is accepted, while "25"
        // gives 5 and opens the tip.
        if (CharacterUtils.convertToInt(amount) % 10 != 0) {
            DialogUtils utils = new DialogUtils(getContext());
            // The tip dialog is built once and reused on later rejections.
            if (tipDialog == null) {
                tipDialog = utils.createConfirmDialogs(0,
                        "提示",
                        getContext().getString(R.string.other_amount_tips),
                        "确定",
                        new DialogUtils.DialogListener() {

                            @Override
                            public void positive(int requestCode) {
                                // Reopens the amount sheet so the user can correct the value.
                                InputAmountDialog.this.show();
                            }

                            @Override
                            public void negative(int requestCode) {

                            }
                        });
            }

            // Keeps a second show call from stacking on a tip that is already visible.
            if (tipDialog != null && !tipDialog.isShowing()) {
                tipDialog.show();
            }

            return false;
        }

        return true;
    }

    /**
     * Gets the trimmed text only after it has passed the multiple-of-ten check.
     */
    public interface OnClickInputAmountListener {
        void onClickConfirm(String amount);
    }

}
