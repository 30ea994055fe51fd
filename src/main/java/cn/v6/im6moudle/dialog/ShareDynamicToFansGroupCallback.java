/*
 * Receives the result of sharing content to a fans group for IM6ShareDynamicToFansGroupDialog. On
 * success it shows a toast, opens the group chat using the dialog's targetId and shareContent, and
 * finishes the owner activity. Failures are shown as a toast or passed to HandleErrorUtils
 * together with the owner activity.
 */
package cn.v6.im6moudle.dialog;

import cn.v6.im6moudle.utils.IM6IntentUtils;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

class ShareDynamicToFansGroupCallback implements RetrofitCallBack<String> {

    final IM6ShareDynamicToFansGroupDialog dialog;

    ShareDynamicToFansGroupCallback(IM6ShareDynamicToFansGroupDialog dialog) {
        this.dialog = dialog;

    }

    @Override
    public void onSucceed(String data) {
        ToastUtils.showToast("分享成功");
        // Without an owner activity, success shows only the toast, with no navigation and no
        // finish.
        if (dialog.getOwnerActivity() != null) {
            IM6IntentUtils.startIM6GroupChat(dialog.getOwnerActivity(), dialog.targetId, dialog.shareContent);
            // The owner activity is finished after the group chat starts, so the user lands on the
            // chat screen.
            dialog.getOwnerActivity().finish();
        }
    }

    @Override
    public void error(Throwable e) {
        ToastUtils.showToast(e.getMessage());
    }

    @Override
    public void handleErrorInfo(String errCode, String msg) {
        HandleErrorUtils.handleErrorResult(errCode, msg, dialog.getOwnerActivity());
    }
}
