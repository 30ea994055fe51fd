package cn.v6.multivideo.activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.converter.ChangePrivateConverter;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.dialog.MultiRoomBottomMoreDialog;
import cn.v6.multivideo.dialog.popwindow.MultiEnterGroupPopupWindow;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.dialog.AnchorDialog;
import cn.v6.garnetro.dialog.fans.BaseFansDialog;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.manager.FansDialogManager;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.AnchorFlowPresenter;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiShareDialog;
import com.common.base.image.V6ImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.v6.room.bean.VoiceBackgroundBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements InroomPresenter.Inroomable,
        InroomPresenter.Socketable, View.OnClickListener, UpdateSpectatorsNumable {

    public static final String TAG = MultiVideoActivity.class.getSimpleName();
    private RxDurationStatistic durationStatistic;
    private FansDialogManager fansDialogManager;
    private FanslistBean fansListBean;
    private RoomBannerManager roomBannerManager;
    MultiRoomDataViewModel roomDataViewModel;
    private HoldHandAnimHelp holdHandAnimHelp;
    private TextView elapsedTimeText;
    private ImageView bgImageView;
    private SVGAImageView svgaImageView;
    private RelativeLayout contentLayout;
    private V6ImageView avatarView;
    private ImageView iconView;
    private AnimSurfaceViewTouch animSurfaceView;
    private RelativeLayout contentLayout2,gameRelativeLayout;
    private ConstraintLayout constraintContainer;
    private ImageView imageViewS;
    private MultiVideoBottomView bottomView;
    private MultiShareDialog shareDialog;
    private InroomPresenter inroomPresenter;
    private TextView stageTipText;
    private boolean statusFlag;


    private long countDownSeconds = 0L;

    // 获取到的多人视频房的operator(在线用户等信息)
    private MultiOperatorBean operatorBean;
    // A reused x, y buffer for the call icon's screen position.
    private int[] locationOnScreen = new int[2];
    private MultiPkPopupWindow pkPopupWindow;
    private PopupWindow popupWindow;
    private V6ImageView coverImage,avatarImage;
    // 游戏进程
    private String gameProgress = "0";
    private MultLoveGameLightTipsPopupWindow lightTipsPopup;
    private LinearLayout linearContainer;

    // call列表
    private List<MultiCallBean> callBeans;
    private LinearLayout bottomPanel;
    private TextView countdownText2;
    private MultiEnterGroupPopupWindow enterGroupPopupWindow;

    private boolean isCoupleTimerStopped = false;
    private boolean isCoupleSelectionDone = false;

    private boolean hasAvatarSet = false; // 头像是否设置
    private boolean hasInvitedOwnRoom = false;

    // Online list from the previous refresh, used to detect growth.
    private List<MultiUserBean> onlineUserSnapshot = new ArrayList<>();

    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private int inGroupState = 0;

    boolean isPrivateRoom;
    private int friendTipsWidth;
    private String anchorUid;

    private void applyVoiceBackground() {
        VoiceBackgroundBean background = this.mWrapRoomInfo.getVoiceBackground();
        if (background != null) {
            String appimg = background.getAppimg();
            if (!TextUtils.isEmpty(appimg) && this.avatarImage != null) {
                String imgTag = (String) this.avatarImage.getTag();
                // The tag holds the last loaded URL, so the same background is not reloaded on
                // every refresh.
                if (TextUtils.isEmpty(imgTag) || !imgTag.equals(appimg)) {
                    this.avatarImage.setImageURI(Uri.parse(appimg));
                    this.avatarImage.setTag(appimg);
                }
            }
            // The background is shown whenever the bean exists, even if appimg is empty or the
            // image view is missing.
            this.showVoiceBackground(background);
        }
    }

    private void showBottomMoreDialog() {
        // The first flag is true only when inGroupState equals 9. The group state comes from room
        // info and is 0 when it is missing.
        MultiRoomBottomMoreDialog bottomMoreDialog = new MultiRoomBottomMoreDialog(this, this.roomType, SafeNumberSwitchUtils.switchIntValue("9") == this.inGroupState, this.getGroupState());
        bottomMoreDialog.setClickListener(new MultiRoomBottomMoreDialog.ItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // Positions 1 to 4 map to manner, share, official and the private-room command.
                // Any other position is ignored.
                if (1 == position) {
                    MultiVideoActivity.this.showMannerDialog();
                } else if (2 == position) {
                    MultiVideoActivity.this.showShareDialog();
                } else if (3 == position) {
                    MultiVideoActivity.this.showOfficialDialog();
                }  else if (4 == position) {
                    // The command's subscription is disposed on ON_DESTROY. The response is only
                    // logged.
                    TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateConverter())
                            .doOnDispose(() -> LogUtils.d(MultiVideoActivity.TAG, "doOnDispose"))
                            .as(MultiVideoActivity.this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                            .subscribe(response -> {
                                LogUtils.d(MultiVideoActivity.TAG, "response" + response);
                            });
                }
            }
        });
        bottomMoreDialog.show(isPrivateRoom);
    }

    private void scheduleEnterGroupPopup() {
        // Two independent timers bound to ON_DESTROY. The popup appears after 1 s and is dismissed
        // at 3 s, so it stays up about 2 s. Each timer checks for a finishing activity first.
        Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe((aLong) -> {
            if (this.mActivity != null && !this.mActivity.isFinishing()) {
                this.enterGroupPopupWindow = new MultiEnterGroupPopupWindow(this.mActivity);
                this.enterGroupPopupWindow.showAsDropDown(this.coverImage);
            }

        });
        // The dismiss step is a no-op if the show step never created or showed the popup.
        Observable.timer(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY)).subscribe((aLong) -> {
            if (this.mActivity != null && !this.mActivity.isFinishing()) {
                if (this.enterGroupPopupWindow != null && this.enterGroupPopupWindow.isShowing()) {
                    this.enterGroupPopupWindow.dismiss();
                }

            }
        });
    }

    private void showFansDialog() {
        // The manager and its item listener are created once and reused for later shows.
        if (fansDialogManager == null) {
            fansDialogManager = new FansDialogManager();
            fansDialogManager.createDialog(mActivity, this, null);
            fansDialogManager.setOnItemClickListener(new BaseFansDialog.OnItemClickListener() {
                @Override
                public void onItemClick(String uid) {
                    showUserInfoDialog2(uid, false);
                }
            });
        }
        fansDialogManager.showFansDialog();
    }

    private void refreshOnlineUsers() {
        // The check runs only when anchorUid equals "coupleGame". The banner animates at most once
        // per activity: only when the login user is in the online list, is not in their own room,
        // and the list has grown since the last snapshot. Each matching pass still walks the whole
        // list.
        if ("coupleGame".equals(anchorUid)) {
            List<MultiUserBean> onlineUsers = operatorBean.getOnLineList();
            for (MultiUserBean user : onlineUsers) {
                if (!isLoginUserInOwnRoom()&&UserInfoUtils.getLoginUID().equals(user.getUid()) && onlineUsers.size() > onlineUserSnapshot.size() && !hasInvitedOwnRoom) {
                    animateBanner(true);
                    hasInvitedOwnRoom = true;
                }
            }
        }
        // The snapshot is refreshed on every call, so the next size comparison is against this
        // call's list. operatorBean must be non-null here.
        onlineUserSnapshot.clear();
        onlineUserSnapshot.addAll(operatorBean.getOnLineList());
    }

    private void showLoveLightTips() {
        lightTipsPopup = new MultLoveGameLightTipsPopupWindow(this);
        lightTipsPopup.showAsDropDown(contentLayout, -DensityUtil.dip2px(135.0F), -DensityUtil.dip2px(65.0F));
        // Clearing pending message 104 first keeps repeated calls from stacking. Only the latest 3
        // s delay is left, and dismissLightTips clears the same message.
        handler.removeMessages(104);
        handler.sendEmptyMessageDelayed(104, 3000L);
    }

    private void resetPanels() {
        if (contentLayout2 != null) {
            contentLayout2.setVisibility(View.GONE);
        }
        if (gameRelativeLayout != null) {
            gameRelativeLayout.setVisibility(View.GONE);
        }
        // bottomPanel is used without a null check, so the views must be bound before this runs.
        bottomPanel.setVisibility(View.INVISIBLE);
        if (linearContainer != null) {
            linearContainer.setVisibility(View.VISIBLE);
        }
        updateOwnRoomTipVisibility(true);
    }

    private void showOfficialDialog() {
        V6CommonH5DialogService service = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (service != null) {
            service.showDialog(this, UrlStrs.DIALOG_OFFICIAL + ruid, "bottom", 0L);
        }
    }

    private void showCallPopup() {
        // The call icon position is read only when the popup is first built. Later shows reuse
        // that stored position.
        if (pkPopupWindow == null) {
            bottomView.getIvCall().getLocationOnScreen(locationOnScreen);
            pkPopupWindow = new MultiPkPopupWindow(this, view -> bottomView.showCallSequence());
        }
        if (!pkPopupWindow.isShowing()) {
            // x is the icon's left minus 120 dp; y is the icon's top minus its own height. Every
            // show schedules its own 3 s dismiss.
            pkPopupWindow.showAtLocation(bottomView, Gravity.TOP, locationOnScreen[0] - DensityUtil.dip2px(120.0F), locationOnScreen[1] - bottomView.getIvCall().getHeight());
            Observable.timer(3L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> dismissCallPopup());
        }

    }

    private void showMannerDialog() {
        V6CommonH5DialogService service = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (service != null) {
            service.showDialog(this, UrlStrs.MULTI_ROOM_MANNER + UserInfoUtils.getLoginUID(), "bottom", 0L);
        }
    }


    private void dismissCallPopup() {
        if (pkPopupWindow != null && pkPopupWindow.isShowing()) {
            pkPopupWindow.dismiss();
        }
    }

    private void showShareDialog() {
        // The share dialog is built on first use and reused afterwards.
        if (shareDialog == null) {
            shareDialog = new MultiShareDialog(mActivity, mWrapRoomInfo, false, "3");
            shareDialog.setCallback(new MultiShareDialog.MultiShareCallback() {
                @Override
                public void onClickMyFriend() {
                    IntentUtils.gotoInviteFriendActivity(ruid);
                }

                @Override
                public void onClickOnlineUser() {
                    // The toast is shown even when no socket is available and nothing was sent.
                    if (getChatSocket() != null) {
                        getChatSocket().requestMultiMatcherUser();
                    }
                    ToastUtils.showToast("已发送邀请链接");
                }
            });
        }
        shareDialog.show();
    }

    private void cancelMultiVideoLove() {
        // A cancel is sent only when the login user is in the call list and the socket exists.
        if (isLoginUserInCall() && getChatSocket() != null) {
            getChatSocket().cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
        }

    }

    private void showVersionTooLowDialog() {
        DialogUtils dialogUtils = new DialogUtils(this);
        dialogUtils.createDiaglog("系统版本过低，暂不支持视频直播。", new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                // Confirming closes the room; the negative button does nothing.
                finish();
            }

            @Override
            public void negative(int which) {

            }
        }).show();
    }

    private void requestAnchorFlow() {
        AnchorFlowPresenter anchorFlowPresenter = new AnchorFlowPresenter();
        anchorFlowPresenter.setViewable(new AnchorFlowPresenter.AnchorFlowViewable() {
            @Override
            public void showAlert(String msg, String code) {
                showSocketError(msg, code, MultiVideoActivity.this);
            }

            @Override
            public void showAlertDialog(AnchorFlowBean bean) {
                showDialogWithAction(bean.getUrl_msg(), bean.getUrl());
            }

            @Override
            public void showAnchorDialog(AnchorFlowBean bean) {
                // No dialog is built or shown once the activity is finishing.
                if (!isFinishing()) {
                    AnchorDialog dialog = new AnchorDialog(MultiVideoActivity.this, bean);
                    dialog.setListener(new AnchorDialog.AnchorListener() {

                        @Override
                        public void toWebView() {
                            if (!TextUtils.isEmpty(bean.getUrl()))
                                gotoContract(bean.getUrl());
                            // At step 1 with realname_state other than 3, the activity closes.
                            // Here the finish is delayed 500 ms after opening the contract page,
                            // while cancel() finishes at once.
                            if (bean.getStep() == 1 && bean.getRealname_state() != 3)
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MultiVideoActivity.this.finish();
                                    }
                                }, 500L);
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                            if (bean.getStep() == 1 && bean.getRealname_state() != 3)
                                finish();
                        }
                    });
                    dialog.show();
                }
            }
        });
        anchorFlowPresenter.sendRequest();
    }

    private void stopChatSocket() {
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            // Clearing the field makes repeated stop calls no-ops.
            mChatMsgSocket = null;
        }
    }

    private int getGroupState() {
        // Returns 0 when room info or its group row is missing.
        return this.mWrapRoomInfo != null && this.mWrapRoomInfo.getGroupRow() != null ? this.mWrapRoomInfo.getGroupRow().isInGroup() : 0;
    }

    private void stopDurationStatistic() {
        if (durationStatistic != null) {
            durationStatistic.stopTimer();
        }
    }

    private void readIntentExtras() {
        Intent intent = this.getIntent();
        this.rid = intent.getStringExtra("rid");
        this.ruid = intent.getStringExtra("ruid");
        // The activity is finished when ruid is empty, but this method still returns normally.
        // Callers must stop setup themselves. rid may be null.
        if (TextUtils.isEmpty(this.ruid)) {
            ToastUtils.showToast("找不到该房间~");
            this.finish();
        }

    }

    private void requestLoveUser() {
        // The socket is not null-checked here, unlike the other socket calls in this class.
        this.getChatSocket().requestMultiVideoLove("");
    }

    private String getRoomTitle() {
        // Falls back to an empty string when room info, live info or the title is missing.
        return this.mWrapRoomInfo != null && this.mWrapRoomInfo.getLiveinfoBean() != null && !TextUtils.isEmpty(this.mWrapRoomInfo.getLiveinfoBean().getTitle()) ? this.mWrapRoomInfo.getLiveinfoBean().getTitle() : "";
    }

    private void unregisterEvents() {
        // Room event observers are detached only when present. The app-state and follow observers
        // are always detached.
        if (roomEventObserver != null) {
            EventManager.getDefault().detach(roomEventObserver, EnterEvent.class);
            EventManager.getDefault().detach(roomEventObserver, LoginEvent.class);
            EventManager.getDefault().detach(roomEventObserver, UserInfoEvent.class);
            EventManager.getDefault().detach(roomEventObserver, FanslistEvent.class);
            EventManager.getDefault().detach(roomEventObserver, UnReadCountEvent.class);
            EventManager.getDefault().detach(roomEventObserver, InviteWatchEvent.class);
        }
        EventManager.getDefault().detach(appStateObserver, ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appStateObserver, ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(followEventObserver, FollowEvent.class);
        EventManager.getDefault().detach(unFollowObserver, UnFollowEvent.class);
    }

    private void dismissMessagePopup() {
        // The pending message 105 is removed before dismissing, so no queued message acts on the
        // popup afterwards.
        handler.removeMessages(105);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    // resetPanels runs first for every stage. A value outside "0" to "4" leaves only that reset
    // applied.
    private void handleLoveStage() {
        resetPanels();
        // Stages 0 and 1 clear both couple flags before updateStageTextVisibility, so the
        // countdown text is shown. These stages dereference contentLayout2 and gameRelativeLayout
        // without a null check.
        if ("0".equals(gameProgress)) {
            isCoupleTimerStopped = false;
            isCoupleSelectionDone = false;
            contentLayout2.setVisibility(View.GONE);
            gameRelativeLayout.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.INVISIBLE);
            setTipText("下个阶段");
            setPkIconResource(R.drawable.icon_radio_game_love_introduction);
            updateLoveGameLight(false);
            updateStageTextVisibility();
            updateOnMicLayout(false);
            updateSelectLoveLight("");
        } else if ("1".equals(gameProgress)) {
            isCoupleTimerStopped = false;
            isCoupleSelectionDone = false;
            contentLayout2.setVisibility(View.GONE);
            gameRelativeLayout.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.INVISIBLE);
            updateLoveGameLight(false);
            updateOnMicLayout(false);
            updateStageTextVisibility();
            updateSelectLoveLight("");
            setTipText("下个阶段");
            setPkIconResource(R.drawable.icon_radio_game_love_introduction);
        } else if ("2".equals(gameProgress)) {
            setTipText("下个阶段");
            setPkIconResource(R.drawable.icon_radio_game_love_interact);
        } else if ("3".equals(gameProgress)) {
            setTipText("新的一轮");
            setPkIconResource(R.drawable.icon_radio_game_love_choose);
        } else if ("4".equals(gameProgress)) {
            setTipText("新的一轮");
            setPkIconResource(R.drawable.icon_radio_game_love_introduction);
        }
    }

    private void dismissLightTips() {
        handler.removeMessages(104);
        if (lightTipsPopup != null) {
            lightTipsPopup.dismiss();
        }
    }

    private void updateStageTextVisibility() {
        if (isCoupleTimerStopped) {
            countdownText2.setVisibility(View.GONE);
        } else {
            countdownText2.setVisibility(View.VISIBLE);
        }
    }


    private void resetLoveState() {
        updateOwnRoomTipVisibility(false);
        updateOnMicLayout(false);
        updateLoveGameLight(false);
        updateSelectLoveLight("");
        if (linearContainer != null) {
            linearContainer.setVisibility(View.GONE);
        }
    }

    private void updateAvatar() {
        // The avatar is set once per activity, from the first online user whose uid equals ruid.
        // An empty or missing list leaves it unset for a later call.
        if (hasAvatarSet || operatorBean == null || operatorBean.getOnLineList().size() <= 0) {
            return;
        } else {
            Iterator<MultiUserBean> it = operatorBean.getOnLineList().iterator();
            while (it.hasNext()) {
                MultiUserBean next = it.next();
                if (next != null && !TextUtils.isEmpty(ruid) && ruid.equals(next.getUid())) {
                    hasAvatarSet = true;
                    ViewDataUtils.setDataSimpleDrawView(avatarView, next.getPicuser());
                    break;
                }
            }
            return;
        }
    }

    private void initViews() {
        mFlyFrameLayout = (FrameLayout) findViewById(R.id.fl_fly);
        animSurfaceView = (AnimSurfaceViewTouch) findViewById(R.id.multi_surface_view);

        animSurfaceView.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goRoom(String rid, String uid, String rType) {
                LogUtils.e("animtag","rid= " + rid + " uid= " + uid + " rtype= " + rType);

                // Only the "u9" room type is handled. A tap on the current room's own anchor is
                // ignored.
                if(!"u9".equals(rType)) {
                    return;
                }

                // ruid must be non-null here. readIntentExtras finishes the activity when it is
                // empty.
                if (mWrapRoomInfo != null && ruid.equals(uid)) {
                    return;
                }
                showEnterRoomDialog(rid, uid);
            }

            @Override
            public void goWeb(String url, String rType) {
                LogUtils.e("animtag","url= "+url+" rtype= "+rType);
                if(!"u9".equals(rType)) {
                    return;
                }
                if(!TextUtils.isEmpty(url))
                    startEventActivity(url,"");
            }
        });
        mAnimControl = new AnimViewControl(animSurfaceView, new GiftSceneFactory(), new IRoomParameter() {

            @Override
            public int getChatHeightP() {
                // The portrait chat area sits above the bottom bar plus the gift margin. The L
                // variants always return 0.
                int chatAreaY = getBottomHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_gift_margin_height);
                return chatAreaY;

            }
            @Override
            public int getChatHeightL() {
                return 0;
            }

            @Override
            public int getGiftBottomHeightP() {
                return getBottomHeight();
            }

            @Override
            public int getGiftBottomHeightL() {
                return 0;
            }
        }
        );
        // Animations run only while mPauseAnimation is false.
        mAnimControl.setAnimControlCallback(() -> !mPauseAnimation);
    }


    /**
     * call次序列表
     */
    private void updateCallBeans() {
        setCallBeans(operatorBean.getCallBeans());
        // A null or empty list leaves the view model's previous value untouched.
        if (callBeans != null && callBeans.size() > 0) {
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));
        }
    }

}
