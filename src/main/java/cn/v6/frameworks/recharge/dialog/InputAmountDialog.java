/*
 * Bottom-anchored, full-width input dialog for a recharge amount that passes the typed text to a
 * registered listener only when it converts to a multiple of 10. onCreate inflates the layout,
 * positions the window and then calls initView. initView wires the confirm button, registers a
 * show listener that raises the soft keyboard, and picks the hint from the videoLove flag.
 * Confirming dismisses the dialog first; a failed check opens a reusable prompt whose positive
 * button shows this dialog again so the amount can be retyped.
 */
package cn.v6.frameworks.recharge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.v6.frameworks.recharge.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 输入充值数量弹窗
 */
public class InputAmountDialog extends AutoDismissDialog {
    private EditText amountEdit;
    private OnClickInputAmountListener clickListener;
    /**
     * Built on the first initView and reused afterwards.
     */
    private DialogInterface.OnShowListener keyboardShowListener;
    private InputMethodManager inputMethodManager;
    private boolean videoLove;
    /**
     * Prompt for an invalid amount, created on the first failed check and reused for later ones.
     */
    private Dialog confirmDialog;

    /**
     * @param videoLove 是否为约爱包房
     */
    public InputAmountDialog(Activity context, boolean videoLove) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        this.videoLove = videoLove;
    }

    private void initView() {
        amountEdit = (EditText) findViewById(R.id.et_amount);
        // 点击确认充值
        findViewById(R.id.btn_v6_recharge_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before validation, so after a failed check it is the
                // prompt's positive button that brings it back.
                dismiss();
                String amount = amountEdit.getText().toString().trim();
                // For example "25" fails (25 % 10 = 5) and opens the prompt, while "30" passes.
                if (!checkAmount(amount)) {
                    return;
                }
                // Without a listener a valid amount is dropped without any feedback.
                if (clickListener == null) {
                    return;
                }
                clickListener.onClickConfirm(amount);
            }
        });
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (keyboardShowListener == null) {
            keyboardShowListener = new DialogInterface.OnShowListener() {
                // Runs once the dialog is shown, so the EditText is attached when the keyboard is
                // requested; SHOW_IMPLICIT marks the request as not made explicitly by the user.
                @Override
                public void onShow(DialogInterface dialogInterface) {
//                    弹出软键盘
                    inputMethodManager.showSoftInput(amountEdit, InputMethodManager.SHOW_IMPLICIT);
                }
            };
        }
        setOnShowListener(keyboardShowListener);
        if (videoLove) {
            amountEdit.setHint(R.string.recharge_dialog_input_amount_hint_videolove);
        } else {
            amountEdit.setHint(R.string.recharge_dialog_input_amount_hint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_amount);
//        底部显示，宽度铺满
        Window window = getWindow();
        // Returning here also skips initView, so the views are wired only when a window exists.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height pins the dialog to the
        // screen bottom at full width; the transparent background replaces the default window
        // background.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.color.transparent);
        initView();
    }

    /**
     * 点击充值按钮回调
     */
    public void setOnClickInputAmountListener(OnClickInputAmountListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 校验金额，必须为10的倍数
     */
    private boolean checkAmount(String amount) {
        // Only the remainder is tested, so any converted value divisible by 10, including 0,
        // passes.
        if ((CharacterUtils.convertToInt(amount) % 10) != 0) {
            DialogUtils dialogUtils = new DialogUtils(getContext());
            if (confirmDialog == null) {
                confirmDialog = dialogUtils.createConfirmDialogs(0, "提示", getContext()
                        .getString(R.string.other_amount_tips), "确定", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int position) {
                        // Re-opens the input dialog so the user can correct the amount; the
                        // negative callback does nothing.
                        show();
                    }

                    @Override
                    public void negative(int position) {

                    }
                });
            }
            // Keeps a second failed check from showing the prompt again while it is still visible.
            if (confirmDialog != null && !confirmDialog.isShowing()) {
                confirmDialog.show();
            }
            return false;
        }
        return true;
    }

    public interface OnClickInputAmountListener {
        void onClickConfirm(String amount);
    }

}
