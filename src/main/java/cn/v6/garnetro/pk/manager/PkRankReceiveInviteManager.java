/*
 * Handles the receiving side of rank PK invitations. addSocketListener registers the invitation
 * and refusal receivers and observes LianMai PK results; an invitation with ispk "2" or "3" stores
 * the sender's uid and shows the rank invite dialog in receive mode. The dialog calls back onAgree
 * or onRefuse, which send the answer to that uid.
 */
package cn.v6.garnetro.pk.manager;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.pk.bean.LianMaiPkParamBean;
import cn.v6.garnetro.pk.dialog.PkRankInviteDialog;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;

/**
 * <p>Title: PkRankReceiveInviteManager</p>
 * <p>Description: pk争霸被邀请 接收观众管理类 </p>
 */
public class PkRankReceiveInviteManager implements PkRankInviteDialog.OnClickRankPkInviteDialogListener {

    private PkRankInviteDialog rankInviteDialog; // 礼物争霸dialog
    private String targetUid;
    private Activity activity;
    private LifecycleOwner lifecycleOwner;
    private PkCallViewModel viewModel;

    public PkRankReceiveInviteManager(Activity activity, ViewModelStoreOwner owner, LifecycleOwner lifecycleOwner) {
        this.activity = activity;
        this.lifecycleOwner = lifecycleOwner;
        viewModel = new ViewModelProvider(owner).get(PkCallViewModel.class);
    }

    /**
     * The reference is dropped as well, so the next invitation builds a new dialog.
     */
    private void dismissRankInviteDialog() {
        if (rankInviteDialog != null) {
            if (rankInviteDialog.isShowing()) {
                rankInviteDialog.dismiss();
            }
            rankInviteDialog = null;
        }
    }

    /**
     * Each call adds another observer on the same LiveData, so calling it twice would handle every
     * invitation twice.
     */
    public void addSocketListener() {
        viewModel.registerReceiveInvitation();
        viewModel.registerReceiveCallRefuse();
        viewModel.getLianMaiPkResult().observe(lifecycleOwner, inviteBean -> {
                // Other ispk values are ignored; "3" shows the dialog with isRandom "1", and "2"
                // with "0".
                if ("2".equals(inviteBean.getIspk()) || "3".equals(inviteBean.getIspk())) {
                    initRankInviteDialog();
                    // Set before showing, so the answer goes to this invitation's sender even if
                    // another arrived earlier.
                    targetUid = inviteBean.getUid();
                    String isRandom = "0";
                    if ("3".equals(inviteBean.getIspk())) {
                        isRandom = "1";
                    }
                    rankInviteDialog.showRankPkReceiveInviteDialog(inviteBean.getValidAry(),
                            inviteBean.getAlias(), inviteBean.getRid(), isRandom);
                }
        });
    }

    /**
     * ispk and random come from the dialog and are sent unchanged together with targetUid.
     */
    @Override
    public void onAgree(String ispk, String random) {
        LianMaiPkParamBean bean = new LianMaiPkParamBean();
        bean.tuid = targetUid;
        bean.ispk = ispk;
        bean.random = random;
        viewModel.sendCallAgreeMsg(bean);
    }

    public void onDestroy() {
        dismissRankInviteDialog();
        activity = null;
    }

    /**
     * A refusal carries only the target uid.
     */
    @Override
    public void onRefuse() {
        LianMaiPkParamBean bean = new LianMaiPkParamBean();
        bean.tuid = targetUid;
        viewModel.sendCallRefuseMsg(bean);
    }

    private void initRankInviteDialog() {
        if (rankInviteDialog == null) {
            rankInviteDialog = new PkRankInviteDialog(activity, this);
        }
    }

}
