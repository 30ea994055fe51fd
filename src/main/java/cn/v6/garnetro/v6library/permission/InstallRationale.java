/*
 * Shows a confirm dialog before asking for the install-unknown-apps permission; "去设置" calls
 * execute on the pending request and "取消" calls cancel.
 */
package cn.v6.garnetro.v6library.permission;

import android.app.Dialog;
import android.content.Context;

import cn.v6.garnetro.v6library.utils.DialogUtils;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.io.File;

/**
 * 类描述：安装未知来源应用权限提示对话框
 */
public class InstallRationale implements Rationale<File> {

    /**
     * Built on the first showRationale and reused afterwards, so its buttons act on the executor
     * captured at that first call.
     */
    private Dialog rationaleDialog;

    @Override
    public void showRationale(Context context, File data, final RequestExecutor executor) {
        if (rationaleDialog == null) {
            rationaleDialog = new DialogUtils(context).createConfirmDialog(0, "提示",
                    PermissionManager.APP_NAME + "需要开启安装未知应用权限", "取消", "去设置", new DialogUtils.DialogListener() {
                        @Override
                        public void positive(int id) {
                            executor.execute();
                        }

                        @Override
                        public void negative(int id) {
                            executor.cancel();
                        }
                    });
        }
        // Returns early so a repeated request while the dialog is open does not show it twice.
        if (rationaleDialog.isShowing()) return;
        rationaleDialog.show();
    }
}
