/*
 * Runs the PK invitation flows of a room through a set of dialogs and the shared PkCallViewModel.
 * When the host picks a mode, gift mode opens a type picker and then fetches the target's PK user
 * data to show the rank invite dialog, while any other mode fetches the target's user info and
 * shows the plain invite dialog. Team PK is started separately: showTeamPkDialog, then a
 * confirmation dialog, then sendTeamPkRequest. Socket results observed from the constructor update
 * the target fields, pkMode and identity and open the receiving-side dialogs; addSocketListener
 * registers the receivers behind them.
 */
package cn.v6.garnetro.pk.manager;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.pk.bean.GiftPkBean;
import cn.v6.garnetro.pk.bean.GiftPkInviteParamBean;
import cn.v6.garnetro.pk.bean.PigPkDuckInviteBean;
import cn.v6.garnetro.pk.bean.PkUserBean;
import cn.v6.garnetro.pk.bean.TeamPkParamBean;
import cn.v6.garnetro.pk.bean.ValidAryBean;
import cn.v6.garnetro.pk.dialog.GiftPkTypeDialog;
import cn.v6.garnetro.pk.dialog.PkAgainDialog;
import cn.v6.garnetro.pk.dialog.PkInviteDialog;
import cn.v6.garnetro.pk.dialog.PkModeDialog;
import cn.v6.garnetro.pk.dialog.PkRankInviteDialog;
import cn.v6.garnetro.pk.dialog.TeamPkConfirmDialog;
import cn.v6.garnetro.pk.dialog.TeamPkDialog;
import cn.v6.garnetro.pk.request.RoomPkGetUserRequest;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;
import cn.v6.garnetro.v6library.bean.SimpleUserInfoBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.GetUserInfoRequest;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.util.RoomTypeUitl;

import java.util.List;

/**
 * <p>Title: PkModeManager</p>
 * <p>Description: pk模式管理类 </p>
 */
public class PkModeManager implements PkInviteDialog.OnClickPkInviteDialogListener,
        PkAgainDialog.OnClickPkAgainDialogListener,
        PkModeDialog.OnClickPkModeDialogListener,
        GiftPkTypeDialog.OnClickGiftPkTypeDialogListener {

    /**
     * pkMode holds one of these once a mode is selected, a socket result arrives or a team request
     * is sent; before that it is -1, which onClickFinish and handlePkModeSelect treat like any
     * non-gift mode.
     */
    public static final int PK_MODE_NORMAL = 0;
    public static final int PK_MODE_GIFT = 1;
    public static final int PK_MODE_TEAM = 2;

    private PkInviteDialog inviteDialog; // pk邀请dialog
    private PkRankInviteDialog rankInviteDialog; // 礼物争霸邀请dialog
    private PkAgainDialog againDialog;
    private PkModeDialog modeDialog;
    private String targetUid;
    private String targetRoomId;
    private String targetAlias;
    private TeamPkDialog teamPkDialog;
    private TeamPkConfirmDialog teamPkConfirmDialog; // 二次确认dialog
    private GiftPkTypeDialog giftPkTypeDialog;

    // -1 空闲  0 主动邀请  1 被邀请
    private int identity = -1;
    private int pkMode = -1;
    private LifecycleOwner lifecycleOwner;
    private PkCallViewModel viewModel;
    private Activity activity;

    /**
     * Replaced by the type picker, by the rank dialog's confirm button or by incoming gift PK
     * messages; it is sent with gift invites and passed to the rank dialog.
     */
    private String giftPkType = "0";
    /**
     * The last confirmed team setup is kept so showAgainDialog(PK_MODE_TEAM) can resend it without
     * asking again.
     */
    private String teamLtm;
    private String redTeam;
    private String blueTeam;

    public PkModeManager(Activity activity,ViewModelStoreOwner owner, LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        // Same ViewModel instance as other managers built with this owner, so socket registrations
        // and results are shared.
        this.viewModel = new ViewModelProvider(owner).get(PkCallViewModel.class);
        observePkResults();
        this.activity = activity;
    }

    private void dismissTeamPkDialog() {
        if (teamPkDialog != null && teamPkDialog.isShowing()) {
            teamPkDialog.dismiss();
        }
    }

    /**
     * Fetches PK user data for targetRoomId. On success it stores the target's alias when present,
     * then passes the result, even a null one, to showGiftWarsSendInvite. Error codes go to
     * HandleErrorUtils; the throwable callback does nothing.
     */
    private void requestPkUser() {
        RetrofitCallBack<PkUserBean> pkUserResultCallBack = new RetrofitCallBack<PkUserBean>() {

            @Override
            public void onSucceed(PkUserBean pkUserBean) {
                if (pkUserBean != null) {
                    if (pkUserBean.getTuserInfo() != null) {
                        targetAlias = pkUserBean.getTuserInfo().getAlias();
                    }
                }
                showGiftWarsSendInvite(pkUserBean);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, activity);
            }

            @Override
            public void error(Throwable throwable) {
            }
        };
        new RoomPkGetUserRequest(new ObserverCancelableImpl<>(pkUserResultCallBack)).getPkUser(targetRoomId);
    }

    /**
     * Needs a target room; its user info is requested and, on success, the plain invite dialog is
     * shown with type 0, which becomes identity 0, the inviting side.
     */
    private void requestUserInfo() {
        if (TextUtils.isEmpty(targetRoomId)) {
            return;
        }
        GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest(new RetrofitCallBack<SimpleUserInfoBean>() {
            @Override
            public void onSucceed(SimpleUserInfoBean userInfo) {
                // Fields and the dialog are updated inside the UI-thread task, as dialogs must be
                // shown on the main thread; a null result shows nothing.
                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<SimpleUserInfoBean>() {
                    @Override
                    public void doOnUIThread() {
                        if (userInfo == null) {
                            return;
                        }
                        targetAlias = userInfo.getAlias();
                        showPkInviteDialog(userInfo, 0);
                    }
                });
            }

            @Override
            public void handleErrorInfo(String errorCode, String message) {
                HandleErrorUtils.handleErrorResult(errorCode, message, activity);
            }

            @Override
            public void error(Throwable throwable) {
            }
        });
        getUserInfoRequest.getLotteryUserInfo(targetRoomId);
    }

    /**
     * Builds the rank invite dialog once, and only while the activity is alive; it does not show
     * it. onAgree and onRefuse answer a received gift invitation with act 1 or 0, and onConfirm
     * sends a new invitation with the chosen type and ltm 3; each one needs a non-empty targetUid.
     */
    private void showGiftPkRankInviteDialog() {
        if (activity != null && !activity.isFinishing()) {
            if (rankInviteDialog == null) {
                rankInviteDialog = new PkRankInviteDialog(activity, new PkRankInviteDialog.OnClickGiftWarsInviteDialogListener() {
                    @Override
                    public void onAgree() {
                        if (!TextUtils.isEmpty(targetUid)) {
                            GiftPkInviteParamBean bean = new GiftPkInviteParamBean();
                            bean.tuid = targetUid;
                            bean.act = 1;
                            viewModel.sendGiftPkAgreeRequest(bean);
                        }
                    }

                    @Override
                    public void onConfirm(String type) {
                        if (!TextUtils.isEmpty(targetUid)) {
                            giftPkType = type;
                            GiftPkInviteParamBean bean = new GiftPkInviteParamBean();
                            bean.tuid = targetUid;
                            bean.type = giftPkType;
                            bean.ltm = 3;
                            viewModel.sendGiftPkInviteRequest(bean);
                        }
                    }

                    @Override
                    public void onRefuse() {
                        if (!TextUtils.isEmpty(targetUid)) {
                            GiftPkInviteParamBean bean = new GiftPkInviteParamBean();
                            bean.tuid = targetUid;
                            bean.act = 0;
                            viewModel.sendGiftPkAgreeRequest(bean);
                        }
                    }
                });
            }
        }
    }

    /**
     * Built lazily; confirming stores the teams and ltm for later resends, sends the team request
     * and then resets the team dialog.
     */
    private void initTeamPkConfirmDialog() {
        if (teamPkConfirmDialog == null) {
            teamPkConfirmDialog = new TeamPkConfirmDialog(activity, new TeamPkConfirmDialog.OnClickTeamPkConfirmDialogListener() {
                @Override
                public void onClickConfirm(String redTeam, String blueTeam, String ltm) {
                    PkModeManager.this.teamLtm = ltm;
                    PkModeManager.this.redTeam = redTeam;
                    PkModeManager.this.blueTeam = blueTeam;

                    sendTeamPkRequest();

                    if (null != teamPkDialog) {
                        teamPkDialog.resetDialog();
                    }
                }
            });
        }
    }

    /**
     * pkMode is set to PK_MODE_TEAM after sending, so a later onClickFinish takes its non-gift
     * branch.
     */
    private void sendTeamPkRequest() {
        TeamPkParamBean bean = new TeamPkParamBean();
        bean.blue = blueTeam;
        bean.red = redTeam;
        bean.ltm = teamLtm;
        viewModel.sendStartTeamPkRequest(bean);
        pkMode = PK_MODE_TEAM;
    }

    /**
     * One instance is reused, and a call while it is showing is ignored, so the picker never opens
     * twice.
     */
    private void showGiftPkTypeDialog() {
        if (giftPkTypeDialog == null) {
            giftPkTypeDialog = new GiftPkTypeDialog(activity, PkModeManager.this);
        }

        if (giftPkTypeDialog.isShowing()) {
            return;
        }
        giftPkTypeDialog.showDialog();
    }

    /**
     * Registers the socket receivers for the duck and gift PK messages; the observers on their
     * results were already attached in the constructor.
     */
    public void addSocketListener() {
        viewModel.registerReceivePigPkDuck();
        viewModel.registerReceiveEndPigPkDuck();
        viewModel.registerReceiveGiftPkBean();
        viewModel.registerReceiveGiftPkDownTime();
        LogUtils.d("pkCall","addSocketListener---ThreadName==>" + Thread.currentThread().getName());
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * Accepts a duck PK invitation with act 1. trid here is targetUid, which for a received
     * invitation comes from the message's getRid (see observePkResults), while onInvite sends
     * targetRoomId.
     */
    @Override
    public void onAccept() {
        PigPkDuckInviteBean bean = new PigPkDuckInviteBean();
        bean.trid = targetUid;
        bean.act = 1;
        viewModel.sendPigPkYellowDuckAgreeRequest(bean);
    }

    /**
     * Only identity goes back to idle; the target fields stay for the next invitation.
     */
    @Override
    public void onCancel() {
        identity = -1;
    }

    /**
     * Repeats the last mode without the type picker: gift mode fetches the PK user again with the
     * previous giftPkType, any other mode fetches user info.
     */
    @Override
    public void onClickAgain() {
        handlePkModeSelect(false);
    }

    /**
     * Gift mode sends priv_giftpk_close; every other value, including -1, normal and team, sends
     * priv_eventdefend_close.
     */
    @Override
    public void onClickFinish() {
        if (PK_MODE_GIFT == pkMode) {
            viewModel.sendPkRequest("priv_giftpk_close");
        } else {
            viewModel.sendPkRequest("priv_eventdefend_close");
        }
    }

    /**
     * teamPkDialog gets both dismiss and its own onDismiss before its reference is dropped. With
     * activity cleared, the show methods that check it (mode, invite and rank dialogs) do nothing
     * afterwards.
     */
    public void onDestroy() {
        dismissModeDialog();
        modeDialog = null;

        dismissInviteDialog();
        inviteDialog = null;

        dismissAgainDialog();
        againDialog = null;

        dismissGiftPkTypeDialog();
        giftPkTypeDialog = null;

        dismissTeamPkDialog();

        if (null != teamPkDialog) {
            teamPkDialog.onDismiss();
            teamPkDialog = null;
        }

        dismissTeamPkConfirmDialog();
        teamPkConfirmDialog = null;

        activity = null;
    }

    /**
     * Sends a duck PK invitation to targetRoomId, which is set by showPkModeDialog or by an
     * incoming message; title, tm and gt are fixed.
     */
    @Override
    public void onInvite() {
        if (!TextUtils.isEmpty(targetRoomId)) {
            PigPkDuckInviteBean bean = new PigPkDuckInviteBean();
            bean.trid = targetRoomId;
            bean.title = "PK";
            bean.tm = 1;
            bean.gt = 0;
            viewModel.sendPigPkYellowDuckInviteRequest(bean);
        }
    }

    /**
     * Refuses a duck invitation with act 2, against act 1 for accepting; gift rank refusals above
     * use act 0 instead.
     */
    @Override
    public void onRefuse() {
        PigPkDuckInviteBean bean = new PigPkDuckInviteBean();
        bean.trid = targetUid;
        bean.act = 2;
        viewModel.sendPigPkYellowDuckAgreeRequest(bean);
    }

    /**
     * The chosen type is stored before the request, so the rank dialog and a later invite use it.
     */
    @Override
    public void onSelectGiftPkType(String giftPkType) {
        this.giftPkType = giftPkType;
        requestPkUser();
    }

    /**
     * true makes gift mode open the type picker before any request.
     */
    @Override
    public void onSelectPkMode(int pkMode) {
        this.pkMode = pkMode;
        handlePkModeSelect(true);
    }

    /**
     * Team mode resends the stored team setup at once, with no dialog. Other modes set the type on
     * the dialog before showing it with the last target alias and room.
     */
    public void showAgainDialog(int mode) {
        if (PK_MODE_TEAM == mode) {
            sendTeamPkRequest();
            return;
        }

        if (againDialog == null) {
            againDialog = new PkAgainDialog(activity, this);
        }
        if (againDialog.isShowing()) {
            return;
        }
        againDialog.setType(mode);
        againDialog.showDialog(targetAlias, targetRoomId);
    }

    /**
     * targetRoomId changes only when the dialog is actually shown; a call while it is showing
     * keeps the earlier target and ignores rid.
     */
    public void showPkModeDialog(String rid) {
        if (activity != null && !activity.isFinishing()) {
            if (modeDialog == null) {
                modeDialog = new PkModeDialog(activity, this);
            }
            if (modeDialog.isShowing()) {
                return;
            }
            modeDialog.showDialog();
            targetRoomId = rid;
        }
    }

    /**
     * uidList is used only when the dialog is first created; later calls reuse that dialog with
     * the original list.
     */
    public void showTeamPkDialog(List<String> uidList) {
        initTeamPkDialog(uidList);
        if (!teamPkDialog.isShowing()) {
            teamPkDialog.showDialog();
        }
    }


    private void dismissTeamPkConfirmDialog() {
        if (teamPkConfirmDialog != null && teamPkConfirmDialog.isShowing()) {
            teamPkConfirmDialog.dismiss();
        }
    }

    /**
     * Returns when the dialog could not be built (activity gone) or is already showing. identity
     * becomes 0 before the user check, and the dialog is shown only when the target has a uid,
     * whose ValidAryBean is built from the same response.
     */
    private void showGiftWarsSendInvite(PkUserBean pkUserBean) {
        showGiftPkRankInviteDialog();
        if (rankInviteDialog == null || rankInviteDialog.isShowing()) {
            return;
        }

        identity = 0;
        if (pkUserBean != null && pkUserBean.getTuserInfo() != null) {
            if (!TextUtils.isEmpty(pkUserBean.getTuserInfo().getUid())) {
                targetUid = pkUserBean.getTuserInfo().getUid();
                rankInviteDialog.showGiftWarsSendInviteDialog(buildValidAry(pkUserBean),
                        pkUserBean.getTuserInfo().getAlias(),
                        pkUserBean.getTuserInfo().getRid(), giftPkType);
            }
        }
    }

    private void dismissAgainDialog() {
        if (againDialog != null && againDialog.isShowing()) {
            againDialog.dismiss();
        }
    }

    private void dismissInviteDialog() {
        if (inviteDialog != null && inviteDialog.isShowing()) {
            inviteDialog.dismiss();
        }
    }

    private void dismissModeDialog() {
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.dismiss();
        }
    }

    /**
     * Both observers skip mobile landscape full screen and null messages. A duck message sets
     * pkMode to normal; state "2" is an incoming invitation and "3" a refusal. A gift message sets
     * pkMode to gift and maps state "1", "2" and "3" to which 0, 1 and 2; any other state, null
     * included via "", sets pkMode but does nothing else.
     */
    private void observePkResults() {
        LogUtils.d("pkCall","addPkResultListener---ThreadName==>" + Thread.currentThread().getName());
        viewModel.getPigPkDuckChangeMsg().observe(lifecycleOwner, pigPkDuckBean -> {
            if (RoomTypeUitl.isLandScapeFullScreenOfMobile()) return;

            if (pigPkDuckBean == null) {
                return;
            }
            String state = pigPkDuckBean.getState();
            pkMode = PK_MODE_NORMAL;
            if (!TextUtils.isEmpty(state)) {
                if ("2".equals(state)) {
                    SimpleUserInfoBean userInfo = new SimpleUserInfoBean();
                    userInfo.setAlias(pigPkDuckBean.getAlias());
                    userInfo.setRid(pigPkDuckBean.getRoomId());
                    // The message's rid becomes the uid and its roomId the rid, so
                    // showPkInviteDialog stores getRid as targetUid, which onAccept and onRefuse
                    // later send.
                    userInfo.setUid(pigPkDuckBean.getRid());
                    targetRoomId = pigPkDuckBean.getRoomId();
                    targetAlias = pigPkDuckBean.getAlias();
                    showPkInviteDialog(userInfo, 1);
                } else if ("3".equals(state)) {
                    //对方拒绝了你的游戏邀请
                    ToastUtils.showToast(pigPkDuckBean.getAlias() + "拒绝了您的游戏邀请");
                }
            }
        });

        viewModel.getGiftPkChange().observe(lifecycleOwner, giftPkBean -> {
            if (RoomTypeUitl.isLandScapeFullScreenOfMobile()) return;

            if (giftPkBean == null) {
                return;
            }
            String state = giftPkBean.getState();
            int which = -1;
            pkMode = PK_MODE_GIFT;
            switch (state == null ? "" : state) {
                case "1":
                    which = 0;
                    break;
                case "2":
                    which = 1;
                    break;
                case "3":
                    which = 2;
                    break;
                default:
                    break;
            }
            switch (which) {
                case 0:
                    if (!TextUtils.isEmpty(UserInfoUtils.getLoginUID())) {
                        // Target room and alias are taken from tuserInfo only when the logged-in
                        // user is the message's sender; the type is stored in either case.
                        if (giftPkBean.getUserInfo() != null && giftPkBean.getTuserInfo() != null && UserInfoUtils.getLoginUID().equals(giftPkBean.getUserInfo().getUid())) {
                            targetRoomId = giftPkBean.getTuserInfo().getRid();
                            targetAlias = giftPkBean.getTuserInfo().getAlias();
                        }
                    }
                    giftPkType = giftPkBean.getType();
                    break;
                case 1:
                    giftPkType = giftPkBean.getType();
                    showGiftWarsReceiveInvite(giftPkBean);
                    break;
                // The toast uses the stored targetAlias, since the refusal message is not read for
                // a name.
                case 2:
                    //对方拒绝了你的游戏邀请
                    ToastUtils.showToast(targetAlias + "拒绝了您的游戏邀请");
                    break;
            }
        });
    }

    /**
     * Like the send side, but identity is 1 and the dialog shows the message's own validAry
     * instead of one built by buildValidAry.
     */
    private void showGiftWarsReceiveInvite(GiftPkBean giftPkBean) {
        showGiftPkRankInviteDialog();
        if (rankInviteDialog == null || rankInviteDialog.isShowing()) {
            return;
        }
        identity = 1;
        if (giftPkBean != null && !TextUtils.isEmpty(giftPkBean.getUid())) {
            targetUid = giftPkBean.getUid();
            rankInviteDialog.showGiftWarsReceiveInviteDialog(giftPkBean.getValidAry(),
                    giftPkBean.getAlias(), giftPkBean.getRid(), giftPkType);
        }
    }

    private void dismissGiftPkTypeDialog() {
        if (giftPkTypeDialog != null && giftPkTypeDialog.isShowing()) {
            giftPkTypeDialog.dismiss();
        }
    }

    /**
     * type -1 is rejected, and type becomes identity (0 invites, 1 is invited). targetUid changes
     * only when userInfo carries a uid; otherwise the previous target stays.
     */
    private void showPkInviteDialog(SimpleUserInfoBean userInfo, int type) {
        if (activity != null && !activity.isFinishing()) {
            if (-1 == type) {
                return;
            }
            if (inviteDialog == null) {
                inviteDialog = new PkInviteDialog(activity, this);
            }
            if (inviteDialog.isShowing()) {
                return;
            }
            identity = type;
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getUid())) {
                targetUid = userInfo.getUid();
            }
            inviteDialog.showDialog(userInfo, identity);
        }
    }

    /**
     * Copies the target's level, image and count plus the response's msg and validity; num and
     * isvalid become strings through concatenation, so num 5 gives "5". Returns null without
     * tuserInfo.
     */
    private ValidAryBean buildValidAry(PkUserBean pkUserBean) {
        if (pkUserBean != null && pkUserBean.getTuserInfo() != null) {
            ValidAryBean bean = new ValidAryBean();
            bean.setLevel(pkUserBean.getTuserInfo().getLevel());
            bean.setLevelPic(pkUserBean.getTuserInfo().getAppimg());
            bean.setNum(pkUserBean.getTuserInfo().getNum() + "");
            bean.setMsg(pkUserBean.getMsg());
            bean.setIsvalid(pkUserBean.getIsvalid() + "");
            return bean;
        }
        return null;
    }

    /**
     * isNeedDialog is true from the mode dialog and false from the again dialog, which reuses the
     * previous gift type.
     */
    private void handlePkModeSelect(boolean isNeedDialog) {
        if (PK_MODE_GIFT == pkMode) {
            if (isNeedDialog) {
                //显示选择礼物pk类型dialog
                showGiftPkTypeDialog();
            } else {
                //直接请求对方信息并发邀请
                requestPkUser();
            }
        } else {
            requestUserInfo();
        }
    }

    private void initTeamPkDialog(List<String> uidList) {
        if (teamPkDialog == null) {
            // The callback gets (ltm, redTeam, blueTeam) and passes them to the confirm dialog as
            // (redTeam, blueTeam, ltm), the same order its confirm callback returns.
            teamPkDialog = new TeamPkDialog(activity, uidList, (ltm, redTeam, blueTeam) -> {
                initTeamPkConfirmDialog();
                if (null != teamPkConfirmDialog && !teamPkConfirmDialog.isShowing()) {
                    teamPkConfirmDialog.showDialog(redTeam, blueTeam, ltm);
                }
            });
        }
    }

}
