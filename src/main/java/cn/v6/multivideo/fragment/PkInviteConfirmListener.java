/*
 * Maps PK invite dialog buttons onto chat socket calls. The button sends a multi-team PK
 * application for the id, and confirm sends agreement for the id.
 */
package cn.v6.multivideo.fragment;

import cn.v6.multivideo.dialog.MultiPKInviteDialog;

import org.jetbrains.annotations.NotNull;

class PkInviteConfirmListener implements MultiPKInviteDialog.ClickListener {
    final MultiVideoFragment.SocketCallback outer;

    PkInviteConfirmListener(MultiVideoFragment.SocketCallback outer) {
        this.outer = outer;
    }

    @Override
    public void clickBtn(String id) {
        // Nothing is sent when the fragment has no chat socket.
        if (outer.fragment.getChatSocket() != null) {
            outer.fragment.getChatSocket().applyMultiTeamPk(
                    "1", id, "1");
        }
    }

    @Override
    public void clickConfirm(@NotNull String id) {
        if (outer.fragment.getChatSocket() != null) {
            outer.fragment.getChatSocket().agreeMultiTeamPk(id);
        }
    }
}
