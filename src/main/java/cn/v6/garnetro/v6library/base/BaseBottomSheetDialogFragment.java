/*
 * Base for bottom-sheet dialog fragments. It makes the sheet cancel on an outside touch and gives
 * the sheet container a transparent background each time the fragment starts. When the view is
 * destroyed, it removes the dialog's cancel and dismiss listeners.
 */
package cn.v6.garnetro.v6library.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.R;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * <p>Description:底部dialog的基类</p>
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Kept from onCreateDialog so that onDestroyView can reach the same dialog.
     */
    private Dialog dialog = null;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the listeners removed, the dialog no longer calls back into them after the view is
        // gone.
        if (dialog != null) {
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 将底部弹框容器的背景设置为透明
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow()
                    .findViewById(R.id.design_bottom_sheet)
                    .setBackground(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
