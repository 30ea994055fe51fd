/*
 * Turns PK invite dialog clicks into chat socket calls. A button click applies for a multi-team PK
 * with the chosen type, and confirm agrees to the PK for toRid. Both calls are skipped while the
 * socket is null.
 */
package cn.v6.multivideo.activity;

import cn.v6.multivideo.dialog.MultiPKInviteDialog;

import org.jetbrains.annotations.NotNull;

/**
 * pk邀请弹窗点击监听
 */
class PkInviteClickListener implements MultiPKInviteDialog.ClickListener {

    private final MultiVideoActivity.SocketEventCallback callback;

    PkInviteClickListener(MultiVideoActivity.SocketEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void clickBtn(String type) {
        if (callback.activity.getChatSocket() != null) {
            callback.activity.getChatSocket().applyMultiTeamPk("1", type, "1");
        }
    }

    @Override
    public void clickConfirm(@NotNull String toRid) {
        if (callback.activity.getChatSocket() != null) {
            callback.activity.getChatSocket().agreeMultiTeamPk(toRid);
        }
    }
}
