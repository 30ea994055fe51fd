package cn.v6.garnetro.v6library.permission;

import android.app.Dialog;
import android.content.Context;

import cn.v6.garnetro.v6library.utils.DialogUtils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

/**
 * 类描述：悬浮窗权限提示对话框
 */
public class OverlayRationale implements Rationale<Void> {
    /**
     * The dialog is built on the first call only and kept. Later calls reuse it, and its buttons
     * act on the executor passed in the latest call.
     */
    private Dialog rationaleDialog;

    private RequestExecutor pendingExecutor;

    @Override
    public void showRationale(Context context, Void data, final RequestExecutor executor) {
        pendingExecutor = executor;
        if (rationaleDialog == null) {
            rationaleDialog = new DialogUtils(context).createConfirmDialog(0, "提示",
                    PermissionManager.APP_NAME + "需要开启悬浮窗权限", "取消", "去设置", new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int id) {
                            pendingExecutor.execute();
                        }

                        @Override
                        public void negative(int id) {
                            pendingExecutor.cancel();
                        }
                    });
        }

        // Nothing is shown if no dialog was created or it is already on screen, so repeated calls
        // never stack a second copy.
        if (rationaleDialog == null || rationaleDialog.isShowing()) return;
        rationaleDialog.show();

    }
}
