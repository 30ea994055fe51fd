/*
 * Keeps one ShareDialog behind the ShareDialogHandle interface. init creates it only once, so
 * later init calls keep the first dialog and ignore their arguments. Every other method does
 * nothing when no dialog exists. destroy releases the dialog's ShareManager and drops the
 * reference, so show and isShowing then behave as if uninitialized.
 */
package cn.v6.garnetro.share;

import android.app.Activity;
import android.content.DialogInterface;

import com.v6.room.bean.WrapRoomInfo;

import org.jetbrains.annotations.NotNull;

public class ShareDialogHandleImp extends ShareDialogHandle {
    private ShareDialog dialog;

    @Override
    public void destroy() {
        // Clearing the field after destroy makes repeated destroy calls harmless.
        if (dialog != null) {
            dialog.destroy();
            dialog = null;
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void init(@NotNull Activity activity, @NotNull WrapRoomInfo wrapRoomInfo, boolean shareFlag, @NotNull String sourceTag) {
        // A second init with different room info is ignored while a dialog exists.
        if (dialog == null) {
            dialog = new ShareDialog(activity, wrapRoomInfo, shareFlag, sourceTag);
        }
    }

    @Override
    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;

    }

    @Override
    public void setOnDismissListener(@NotNull DialogInterface.OnDismissListener onDismissListener) {
        if (dialog != null) {
            dialog.setOnDismissListener(onDismissListener);
        }
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }
}
