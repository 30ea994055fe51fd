/*
 * Routes PK invite dialog buttons to the fragment's chat socket. The button applies for a
 * multi-team PK with the given id, and confirm agrees to the PK with that id.
 */
package cn.v6.multivideo.fragment;

import cn.v6.multivideo.dialog.MultiPKInviteDialog;

import org.jetbrains.annotations.NotNull;

class PkInviteClickListener implements MultiPKInviteDialog.ClickListener {
    final MultiVideoFragment.SocketCallback outer;

    PkInviteClickListener(MultiVideoFragment.SocketCallback outer) {
        this.outer = outer;
    }

    @Override
    public void clickBtn(String id) {
        // Both actions are dropped while the chat socket is unavailable.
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
