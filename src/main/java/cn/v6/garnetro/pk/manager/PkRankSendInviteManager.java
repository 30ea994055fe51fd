/*
 * Coordinates the PK invitation dialogs: rank, match, friend and record dialogs, each created
 * lazily on first use and kept in a field. The rank and match dialogs report clicks through the
 * listener interfaces implemented here, and the friend dialog reports through an anonymous
 * listener. Each click that starts a flow sets inviteType and isPk and clears selectedUser. A user
 * lookup then fills selectedUser and is routed to the friend or match dialog by inviteType.
 * Sending builds a call invitation from those three fields through the shared PkCallViewModel.
 * onDestroy dismisses and drops every dialog, so later calls rebuild them.
 */
package cn.v6.garnetro.pk.manager;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.pk.bean.LianMaiPkParamBean;
import cn.v6.garnetro.pk.bean.PkUserBean;
import cn.v6.garnetro.pk.callback.PkDialogClickListener;
import cn.v6.garnetro.pk.dialog.PkFriendDialog;
import cn.v6.garnetro.pk.dialog.PkMatchDialog;
import cn.v6.garnetro.pk.dialog.PkRankDialog;
import cn.v6.garnetro.pk.dialog.PkRecordDialog;
import cn.v6.garnetro.pk.request.RoomPkGetUserRequest;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class PkRankSendInviteManager implements PkRankDialog.OnClickPkRankListener,
        PkMatchDialog.OnClickPkMatchListener {

    /**
     * Sent as ispk in the invitation; onClickRank resets it to "2" and onClickFriend copies it
     * from the rank dialog.
     */
    private String isPk = "2";
    /**
     * Sent as random. "0" marks the friend flow, and any other value, including null before the
     * first flow starts, routes lookup results to the match dialog.
     */
    private String inviteType;
    /**
     * Filled by a successful lookup and cleared whenever a flow starts, so a new flow has no
     * target until its own lookup succeeds.
     */
    private PkUserBean selectedUser;

    private PkCallViewModel callViewModel;
    private FragmentActivity activity;

    private PkRankDialog rankDialog;
    private PkMatchDialog matchDialog;
    private PkFriendDialog friendDialog;
    private PkRecordDialog recordDialog;
    private String userId;

    public PkRankSendInviteManager(FragmentActivity activity, ViewModelStoreOwner viewModelStoreOwner, String userId) {
        // The view model comes from the given store owner, not the activity, so this manager gets
        // the same instance as other code using that owner.
        callViewModel = new ViewModelProvider(viewModelStoreOwner).get(PkCallViewModel.class);
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClickStartMatch() {
        // An empty id asks for a match instead of a named user; the reply goes to the match dialog
        // whenever inviteType is not "0".
        requestPkUser("");
    }

    @Override
    public void onClickFriend() {
        initFriendDialog();

        inviteType = "0";
        // Keeps the PK option chosen in the rank dialog, falling back to "2" when the rank dialog
        // was never created or has been released.
        isPk = rankDialog == null ? "2" : rankDialog.getIsPk();
        selectedUser = null;
        AutoDismissDialog rankDialog = this.rankDialog;
        if (rankDialog != null) {
            rankDialog.dismiss();
        }
        // friendDialog is non-null here because initFriendDialog ran first.
        friendDialog.show();
    }

    @Override
    public void onClickRank() {
        inviteType = "1";
        isPk = "2";
        initMatchDialog();
        selectedUser = null;
        // The match dialog opens without dismissing the rank dialog; onClickSendPk closes both.
        matchDialog.showDialog();
    }

    @Override
    public void onClickSendPk() {
        // Without a selected user nothing is sent, but any open rank or match dialog is still
        // closed.
        if (selectedUser != null) {
            sendPkInvitation();
        }
        if (rankDialog != null && rankDialog.isShowing()) {
            rankDialog.dismiss();
        }
        if (matchDialog != null && matchDialog.isShowing()) {
            matchDialog.dismiss();
        }
    }

    @Override
    public void onClickRecord() {
        showRecordDialog();
    }

    /**
     * 释放
     */
    public void onDestroy() {
        dismissRankDialog();
        dismissRecordDialog();
        dismissMatchDialog();
        dismissFriendDialog();
        // The dialog fields were nulled above, so any later show builds new dialogs instead of
        // reusing released ones.
        activity = null;
    }

    /**
     * 显示排行榜
     * @param showRank 是否显示排行榜
     */
    public void showRankPk(boolean showRank) {
        // false skips the rank dialog and opens the user's record instead.
        if (showRank) {
            initRankDialog();
            rankDialog.showDialog();
        } else {
            showRecordDialog();
        }
    }

    private void initRankDialog() {
        if (rankDialog == null) {
            rankDialog = new PkRankDialog(activity);

            // Clicks in the rank dialog come back to the listener methods of this class.
            rankDialog.setOnClickPkRankListener(this);
        }
    }

    private void initRecordDialog() {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (recordDialog == null) {
            recordDialog = new PkRecordDialog(activity, userId);
            recordDialog.setOwnerActivity(activity);
        }
    }

    private void initMatchDialog() {
        if (matchDialog == null) {
            matchDialog = new PkMatchDialog(activity);
            matchDialog.setOnClickPkMatchListener(this);
        }
    }

    private void showRecordDialog() {
        initRecordDialog();
        // no record dialog is created without a user id
        if (recordDialog != null) {
            recordDialog.show();
        }
    }

    private void sendPkInvitation() {
        LianMaiPkParamBean lianMaiPkParamBean = new LianMaiPkParamBean();
        // Needs a non-null selectedUser with tuser info; the match flow clears selectedUser when a
        // reply lacks tuser info.
        lianMaiPkParamBean.tuid = selectedUser.getTuserInfo().getUid();
        lianMaiPkParamBean.ispk = isPk;
        lianMaiPkParamBean.random = inviteType;
        // The fields are read at send time, so the values from the latest click and lookup are
        // used.
        callViewModel.sendCallInvitationMsg(lianMaiPkParamBean);
    }

    private void dismissFriendDialog() {
        if (friendDialog != null) {
            if (friendDialog.isShowing()) {
                friendDialog.dismiss();
            }
            // Nulling after dismissal makes initFriendDialog build a fresh dialog next time; the
            // other dismiss methods do the same for their dialogs.
            friendDialog = null;
        }
    }

    private void dismissMatchDialog() {
        if (matchDialog != null) {
            if (matchDialog.isShowing()) {
                matchDialog.dismiss();
            }
            matchDialog = null;
        }
    }

    private void dismissRecordDialog() {
        if (recordDialog != null) {
            if (recordDialog.isShowing()) {
                recordDialog.dismiss();
            }
            recordDialog = null;
        }
    }

    private void dismissRankDialog() {
        if (rankDialog != null) {
            if (rankDialog.isShowing()) {
                rankDialog.dismiss();
            }
            rankDialog = null;
        }
    }

    private void initFriendDialog() {
        if (friendDialog == null) {
            friendDialog = new PkFriendDialog(activity, new PkDialogClickListener() {
                @Override
                public void onBackClick() {
                    // Going back from the friend dialog reopens the rank dialog that onClickFriend
                    // dismissed.
                    rankDialog.show();
                }

                @Override
                public void sendPk() {
                    sendPkInvitation();
                }

                @Override
                public void getPkUser(String userId) {
                    // Looks up the id entered in the friend dialog; because inviteType is "0" in
                    // this flow, the reply reaches showGetUserSuccess.
                    requestPkUser(userId);
                }
            });
        }
    }

    private RoomPkGetUserRequest pkUserRequest;
    private ObserverCancelableImpl<PkUserBean> pkUserObserver;
    /**
     * The observer and request are created on the first call and reused, so every lookup reports
     * through these same callbacks.
     */
    private void requestPkUser(@NonNull String userId) {
        if (pkUserObserver == null) {
            pkUserObserver = new ObserverCancelableImpl<PkUserBean>(new RetrofitCallBack<PkUserBean>() {
                @Override
                public void onSucceed(PkUserBean bean) {
                    if (bean == null) {
                        return;
                    }
                    selectedUser = bean;
                    // Routing reads inviteType when the reply arrives, so a reply that lands after
                    // the user switched flows goes to the current flow's dialog.
                    if ("0".equals(inviteType)) {
                        if (friendDialog != null) {
                            friendDialog.showGetUserSuccess(bean);
                        }
                    } else {
                        if (matchDialog != null) {
                            // A reply without tuser info counts as no match; clearing selectedUser
                            // stops onClickSendPk from sending.
                            if (bean.getTuserInfo() == null) {
                                selectedUser = null;
                                matchDialog.setMatchFail();
                            } else {
                                matchDialog.setMatchSuccess(bean.getTuserInfo(), bean.getContentOfMsg());
                            }
                        }
                    }
                }

                @Override
                public void error(Throwable e) {
                    // Both failure callbacks show a toast and then reset the current flow's
                    // dialog; the friend dialog is told only while it is showing.
                    ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                    if ("0".equals(inviteType)) {
                        if (friendDialog != null && friendDialog.isShowing()) {
                            friendDialog.showGetUserError();
                        }
                    } else {
                        if (matchDialog != null) {
                            matchDialog.setMatchFail();
                        }
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    ToastUtils.showToast(msg);
                    if ("0".equals(inviteType)) {
                        if (friendDialog != null && friendDialog.isShowing()) {
                            friendDialog.showGetUserError();
                        }
                    } else {
                        if (matchDialog != null) {
                            matchDialog.setMatchFail();
                        }
                    }
                }
            });
        }
        if (pkUserRequest == null) {
            pkUserRequest = new RoomPkGetUserRequest(pkUserObserver);
        }
        pkUserRequest.getPkUser(userId);
    }
}
