/*
 * Runs a one-to-one video chat screen that reads a VideoChatRouterBean from the launching intent
 * and either asks OnStartVideoChatRequest for a room id or uses the one supplied, then opens a
 * VideoChatMsgSocket for that room. Socket messages are posted to the UI thread and drive
 * publishing through VideoChatPublishFragment, the turn-plate dialog, balance alerts, gift
 * animations and the close flow. The peer in otherCallUser is set when a channel message arrives,
 * and it gates the gift and wheel buttons, the exit confirmation and the like request. The socket
 * is rebuilt for each started chat, and stopChat tears it down on a new intent, on destroy and
 * when the activity stops while finishing.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import cn.v6.api.recharge.RechargeService;
import cn.v6.giftanim.bean.PoseConfig;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.TurnPlateViewItemBean;
import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.bean.voicechat.AlterBean;
import cn.v6.garnetro.bean.voicechat.ChannelBean;
import cn.v6.garnetro.bean.voicechat.StartChatBean;
import cn.v6.garnetro.bean.voicechat.VoiceChatCloseBean;
import cn.v6.garnetro.dialog.TurnPlateDialog;
import cn.v6.garnetro.dialog.videochat.VideoChatCloseTipDialog;
import cn.v6.garnetro.interfaces.VideoChatBusinessable;
import cn.v6.garnetro.popupwindow.VideoChatGiftPopupWindow;
import cn.v6.garnetro.request.OnStartVideoChatRequest;
import cn.v6.garnetro.request.VideoChatRequest;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chat.VideoChatMsgSocket;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.giftanim.view.AnimSurfaceView;
import cn.v6.garnetro.ui.fragment.VideoChatPublishFragment;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.VideoChatRouterBean;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.TipWithIconDialog;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6streamer.StreamerConfiguration;
import cn.v6.garnetro.v6streamer.live.V6CallStreamCallback;
import cn.v6.garnetro.widgets.videochat.UserLoadingView;

import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.CallUserListBean;

import java.util.List;

/**
 * Implements V6CallStreamCallback so the streamer's IP changes and errors are forwarded over the
 * chat socket, and VideoChatBusinessable so helpers such as the gift popup can read the socket,
 * room id and peer.
 */
public class VideoChatActivity extends BaseFragmentActivity implements V6CallStreamCallback, VideoChatBusinessable {

    /**
     * Created in initPublishFragment; later handlers call it without a null check, so they depend
     * on onCreate having passed checkPublishSupported.
     */
    private VideoChatPublishFragment publishFragment;

    private View rootView;
    private UserLoadingView loadingView;
    private ImageView wheelButton;
    private ImageView kissButton;
    private ImageView rechargeButton;
    private ImageView closeButton;
    private View likeView;
    private TextView likeNameText;
    private ImageView likeIcon;

    /**
     * Null until initChatSocket runs and set back to null by stopChat; callers check for null
     * before use, except sendPay.
     */
    private VideoChatMsgSocket chatSocket;
    //礼物动画
    private AnimViewControl animControl;
    private TurnPlateDialog turnPlateDialog;
    private VideoChatGiftPopupWindow giftPopupWindow;

    private VideoChatRequest videoChatRequest;

    /**
     * roomId, from and tuid come from the intent in handleIntent; roomId is overwritten by the
     * start-chat response when the chat is started through the request.
     */
    private String roomId;
    private int from;
    private String tuid;

    private OnStartVideoChatRequest startChatRequest;
    private VideoChatCloseTipDialog closeTipDialog;
    private DialogUtils closeDialogUtils;

    private DialogUtils socketDialogUtils;
    private Dialog socketDialog;

    private RechargeService rechargeService;
    /**
     * Set in startChannelPublish and cleared in endCall and handleChatClose; a non-null value
     * means a call is currently connected.
     */
    private CallUserListBean otherCallUser;

    /**
     * A single callback instance is shared by every socket this activity creates; its methods hop
     * to the UI thread before touching views, except onReceiveGift.
     */
    private ChatSocketCallBackImpl socketCallBack = new ChatSocketCallBackImpl() {

        @Override
        public void onSocketInit(AuthKeyBean authKeyBean) {
            // Asks for the turn-plate configuration as soon as the socket is initialised; the
            // reply arrives in receiveTurnPlateConfig on the listener.
            chatSocket.sendGetTurnPlateConfig();
        }

        @Override
        public void onReceiveGift(Gift gift) {
            addGiftAnim(gift);
        }

        @Override
        public void onUpdateCoinWealth(final UpdateCoinWealthBean response) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<UpdateCoinWealthBean>() {
                @Override
                public void doOnUIThread() {
                    // Only the coin6 value is copied into a fresh AlterBean, so the fragment
                    // receives an alert carrying just the updated balance.
                    AlterBean bean = new AlterBean();
                    bean.setCoin6(response.getCoin6());
                    publishFragment.showGiftAlertMessage(bean);
                }
            });
        }

        @Override
        public void receiveError(final ErrorBean errorBean) {
            // The base handling runs first; the dialog or toast is then shown on the UI thread.
            super.receiveError(errorBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<ErrorBean>() {
                @Override
                public void doOnUIThread() {
                    showSocketMsg(errorBean);
                }
            });
        }

    };

    @Override
    public void onCallChangeIp(String originIp, String newIp) {
        // Ignored when no socket exists, for example before the chat has started or after
        // stopChat.
        if(chatSocket != null) {
            chatSocket.sendChangeUploadIp(originIp,newIp,"1");
        }
    }

    @Override
    public void onCallError(int errorCode) {
        if(chatSocket != null) {
            // The numeric error code is sent as a string together with a fixed message.
            chatSocket.sendCallErrorMsg(errorCode+"","1v1 连麦失败");
        }
    }

    private void acquireWakeLock() {
        // Keeps the screen on for the whole chat; onStop clears the flag only when the activity is
        // finishing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleExit();
            }
        });

        wheelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecharge();
            }
        });
        likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLike("add");
            }
        });
        kissButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = 19)
            @Override
            public void onClick(View v) {
                // canOperate refuses, with a toast, when there is no room id or no connected peer.
                if (!canOperate()) {
                    return;
                }
                // The popup is built once and reused for later taps.
                if (giftPopupWindow == null) {
                    giftPopupWindow = new VideoChatGiftPopupWindow(mActivity, VideoChatActivity.this);
                }
                // The popup's y position is the button's top minus the popup height minus 3dp, so
                // it sits just above the button; x is fixed at 15dp. Example: a button top of
                // 1800px, a 600px popup height and a density of 3 give 1800 - 600 - 9 = 1191.
                int[] loaction = new int[2];
                kissButton.getLocationOnScreen(loaction);
                giftPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY,
                        DensityUtil.dip2px(15),
                        loaction[1] - getResources().getDimensionPixelSize(R.dimen.vchat_gift_popupwindow_height) - DensityUtil.dip2px(3)
                );
            }
        });


        // A View keeps one click listener, so this registration replaces the one set above and is
        // the behaviour the wheel button has.
        wheelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!canOperate()) {
                    return;
                }
                // Needs the socket because the turn-plate dialog receives it in initChatSocket and
                // spins from socket results.
                if (chatSocket == null) {
                    ToastUtils.showToast("加载数据未完成，请稍后再试");
                    return;
                }
                if (turnPlateDialog != null) {
                    turnPlateDialog.show();
                }

            }
        });
    }

    private void initView() {
        rootView = findViewById(R.id.video_chat_root);
        loadingView = findViewById(R.id.user_loading);
        wheelButton = findViewById(R.id.wheel_iv);
        kissButton = findViewById(R.id.kiss_iv);
        rechargeButton = findViewById(R.id.recharge_iv);
        closeButton = findViewById(R.id.video_chat_close);
        likeView = findViewById(R.id.cons_like_view);
        likeNameText = findViewById(R.id.like_name);
        likeIcon = findViewById(R.id.like_icon);



        //动画处理
        AnimSurfaceView surfaceView = findViewById(R.id.anim_surface);
        // Portrait chat and gift-bottom heights are both 250dp, and landscape heights are 0.
        animControl = new AnimViewControl(surfaceView, new GiftSceneFactory(),
                new IRoomParameter() {
                    @Override
                    public int getChatHeightP() {
                        return DensityUtil.dip2px(250);
                    }

                    @Override
                    public int getChatHeightL() {
                        return 0;
                    }

                    @Override
                    public int getGiftBottomHeightP() {
                        return DensityUtil.dip2px(250);
                    }

                    @Override
                    public int getGiftBottomHeightL() {
                        return 0;
                    }
                });


    }

    /**
     * Dismisses any previous generic socket dialog first, so at most one stays on screen. Flag 406
     * and flag 105 go to dedicated HandleErrorUtils dialogs; any other flag shows the content in a
     * dialog, or a generic toast when the content is empty.
     */
    private void showSocketMsg(ErrorBean data) {
        String content = data.getContent();
        String error = data.getFlag();
        if (socketDialogUtils == null) {
            socketDialogUtils = new DialogUtils(this);
        }
        if (socketDialog != null && socketDialog.isShowing()) {
            socketDialog.dismiss();
            socketDialog = null;
        }
        if ("406".equals(error)) {
            HandleErrorUtils.showNotBoundMobileDialog(content,roomId, this);
        } else if ("105".equals(error)) {
            HandleErrorUtils.show6CoinNotEnoughDialog(content, this);
        } else if (!TextUtils.isEmpty(content)) {
            socketDialog = socketDialogUtils.createDiaglog(content);
            socketDialog.show();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.tip_socket_unknown_error));
        }
    }

    /**
     * These nullable getters expose the current state to VideoChatBusinessable users; each may be
     * null before the socket exists or while no peer is connected.
     */
    @Override
    @Nullable
    public VideoChatMsgSocket getChatSocket() {
        return chatSocket;
    }

    @Override
    @Nullable
    public String getId() {
        return roomId;
    }

    @Override
    @Nullable
    public CallUserListBean getOtherCallUser() {
        return otherCallUser;
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the close button, so an active call asks for
        // confirmation first.
        handleExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat);
        // The value written here is replaced with "0" in onDestroy.
        Provider.writeRoomId("666888");
        // When publishing is not supported, a dialog that finishes on either button is shown and
        // setup stops here, leaving views, the fragment and the turn plate unset; onDestroy
        // null-checks animControl and turnPlateDialog for this case.
        if (checkPublishSupported())return;

        // The order matters: views must exist before listeners are attached, and the turn plate
        // must exist before handleIntent so that initChatSocket can hand it the socket.
        initView();
        initListener();
        initPublishFragment();
        initTurnPlate();
        handleIntent(getIntent());
        acquireWakeLock();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the socket service even when onStop has already done so; stopChat is a no-op once
        // chatSocket is null.
        stopChat();

        if(animControl != null) {
            animControl.release();
        }
        if (turnPlateDialog != null) {
            turnPlateDialog.onDestroy();
        }
        Provider.writeRoomId("0");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stopping first means the new intent always gets a fresh socket, because initChatSocket
        // does nothing while one exists.
        stopChat();
        if (closeTipDialog != null && closeTipDialog.isShowing()) {
            closeTipDialog.dismiss();
        }
        handleIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only a finishing activity sends the close message, stops the socket and drops
        // keep-screen-on; a plain stop, such as going to the background, keeps the chat alive.
        if (isFinishing()) {
            if (chatSocket != null) {
                chatSocket.sendClose();
            }
            stopChat();
            clearKeepScreenOn();
            PoseConfig.getInstance(ContextHolder.getContext()).refreshConfig();
        }
    }
    /**
     * With a connected peer, the user must confirm before the call ends; otherwise the activity
     * simply finishes.
     */
    private void handleExit() {
        if (otherCallUser != null) {
            showExitConfirm();
        }else {
            finish();
        }
    }

    /**
     * Ends the current call but keeps the socket open: it sends close, clears the peer, clears
     * animations and stops publishing. When UserInfoUtils.isVideoChatWaiter() is false, the
     * loading view offers a restart where type 2 calls the same peer uid and any other type starts
     * with an empty uid.
     */
    private void endCall() {
        if (otherCallUser == null) return;
        if (!UserInfoUtils.isVideoChatWaiter()) {
            // The uid is captured now because otherCallUser is set to null below, before the click
            // callback can run.
            final String uid = otherCallUser.getUid();
            loadingView.show(3, new UserLoadingView.ClickCallBack() {
                @Override
                public void doClick(int type) {
                    if ( type == 2) {
                        startChatRequest.startVideoChat(uid,type);
                    } else {
                        startChatRequest.startVideoChat("",type);
                    }
                }
            },otherCallUser);
        }

        if(chatSocket != null) {
            chatSocket.sendClose();
        }
        otherCallUser = null;
        animControl.cleanAllAnim();
        publishFragment.stopPublish();
    }

    private void sendPay() {
        // Dereferences chatSocket without a check; it is reached only from receivePay on the
        // socket's own listener.
        chatSocket.sendPay();
    }

    private void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void showExitConfirm() {
        if (closeDialogUtils == null) {
            closeDialogUtils = new DialogUtils(mActivity);
        }
        // Only the negative callback acts, hiding the like view and ending the call; the positive
        // callback does nothing.
        closeDialogUtils.createConfirmDialog(1,
                mActivity.getResources().getString(R.string.InfoAbout), mActivity.getResources().getString(R.string.tip_video_chat_close),
                mActivity.getResources().getString(R.string.confirm),
                mActivity.getResources().getString(R.string.cancel),
                new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int type) {

                    }

                    @Override
                    public void negative(int type) {
                        likeView.setVisibility(View.GONE);
                        endCall();
                    }
                }).show();
    }

    private void openRecharge() {
        // Statistics fields are set before routing so the recharge screen is attributed to this
        // module; when the router returns no service, nothing opens.
        StatisticValue.getInstance().setDatamini_extras("");
        StatisticValue.getInstance().setRechargeCurrentModule("VideoChatActivity");
        rechargeService = V6Router.getInstance().navigation(RechargeService.class);
        if (null != rechargeService) {
            rechargeService.openRecharge(this, "0");
        }
    }

    private void stopChat() {
        if (chatSocket != null) {
            // The field is nulled after stopping so that the next initChatSocket builds a new
            // socket instead of returning early.
            chatSocket.stopChatService();
            chatSocket = null;
        }
    }

    private boolean checkPublishSupported() {
        // Returns true when video publishing is unavailable, after showing a dialog whose buttons
        // both finish the activity.
        if (!StreamerConfiguration.isVideoPublish()) {
            new DialogUtils(this).createDiaglog("系统版本过低，暂不支持寻找小姐姐", new DialogUtils.DialogListener() {
                @Override
                public void positive(int type) {
                    finish();
                }

                @Override
                public void negative(int type) {
                    finish();
                }
            }).show();
            return true;
        } else {
            return false;
        }
    }

    private void initChatSocket() {
        // Calling this again while a socket exists does nothing, which is why the start-chat
        // success path calls stopChat before it.
        if (chatSocket == null) {
            // The socket is bound to the current roomId, so roomId must already hold the room from
            // the intent or from the start response.
            chatSocket = new VideoChatMsgSocket(socketCallBack, "", roomId);
            // Gives the turn plate the new socket so its spins are sent through the live
            // connection.
            if (turnPlateDialog != null) {
                turnPlateDialog.setSocket(chatSocket);
            }
            chatSocket.setVideoChatMsgListener(new VideoChatMsgListener() {
                @Override
                public void receiveAlter(final AlterBean alterBean) {
                    // Each listener callback that touches the UI is posted to the UI thread
                    // through RxSchedulersUtil.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<AlterBean>() {
                        @Override
                        public void doOnUIThread() {
                            showAlter(alterBean);
                        }
                    });
                }

                @Override
                public void receiveChannel(final CallConnnectBean callBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<ChannelBean>() {
                        @Override
                        public void doOnUIThread() {
                            startChannelPublish(callBean);
                        }
                    });
                }

                @Override
                public void receiveClose(final VoiceChatCloseBean closeBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<VoiceChatCloseBean>() {
                        @Override
                        public void doOnUIThread() {
                            handleChatClose(closeBean);
                        }
                    });
                }

                @Override
                public void receiveNullResponse(final String str) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                        @Override
                        public void doOnUIThread() {
                            showNullResponseDialog(str);
                        }
                    });
                }

                @Override
                public void receivePay() {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                        @Override
                        public void doOnUIThread() {
                            sendPay();
                        }
                    });
                }

                @Override
                public void receiveTurnPlateConfig(List<TurnPlateViewItemBean> configs) {
                    // The configuration is applied only once; later config messages are ignored
                    // after the dialog reports initialisation finished. This runs without a hop to
                    // the UI thread.
                    if (turnPlateDialog != null && !turnPlateDialog.isInitFinished()) {
                        turnPlateDialog.initData(configs);
                    }
                }

                @Override
                public void receiveTurnPlateResult(final int final_order) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<AlterBean>() {
                        @Override
                        public void doOnUIThread() {
                            if (turnPlateDialog == null) {
                                return;
                            }
                            // A spin already in progress is given its stopping index; otherwise a
                            // new spin starts and lands on final_order.
                            if (turnPlateDialog.isRunning()) {
                                turnPlateDialog.setFinalIndex(final_order);
                            } else {
                                turnPlateDialog.start(final_order);
                            }
                        }
                    });
                }
            });
        }
    }

    private void initTurnPlate() {
        turnPlateDialog = new TurnPlateDialog(this);
    }
    private void initPublishFragment() {
        publishFragment = VideoChatPublishFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.video_chat_content, publishFragment);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved, instead of throwing.
        transaction.commitAllowingStateLoss();
        // Registers this activity so the streamer's IP changes and errors reach onCallChangeIp and
        // onCallError.
        publishFragment.setV6StreamCallBack(this);
    }
    /**
     * A flag of "1" hides the like icon and any other value shows it. For example, "1" makes the
     * icon GONE and "0" makes it VISIBLE. The peer's alias is refreshed whenever a peer is set.
     */
    private void updateLikeState(@NonNull String flag) {
        if(otherCallUser != null) {
            likeNameText.setText(otherCallUser.getAlias());
        }
        boolean guanzhuIsGe = flag.equals("1");
        likeIcon.setVisibility(guanzhuIsGe ? View.GONE : View.VISIBLE);
    }
    /**
     * The request object is created once, but a new callback is attached on every call, so the
     * latest action decides the failure handling. Nothing is sent without a connected peer.
     */
    private void requestLike(final String action) {
        if (videoChatRequest == null) {
            videoChatRequest = new VideoChatRequest();
        }
        videoChatRequest.setVideoChatStringCallBack(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String flag) {
                // An empty response is treated as "0", which shows the like icon.
                updateLikeState(TextUtils.isEmpty(flag) ? "0" : flag);
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, mActivity);
                // On failure, only a "get" action resets the state; see handleLikeAction.
                handleLikeAction(action);
            }

            @Override
            public void handleErrorInfo(String errCode, String errMsg) {
                HandleErrorUtils.handleErrorResult(errCode, errMsg, mActivity);
                handleLikeAction(action);
            }
        }));
        if(otherCallUser != null) {
            videoChatRequest.getVideoChatLike(action,otherCallUser.getUid());
        }
    }

    /**
     * Offers three ways out after a failed or empty match. Closing finishes a waiter, while others
     * get a loading view that restarts with an empty uid. Cancelling notifies
     * "activity_vchat_user_finish" observers and finishes. OK retries with the original tuid and
     * from and shows the loading view again.
     */
    private void showNullResponseDialog(String str) {
        TipWithIconDialog.Config config = new TipWithIconDialog.Config();
        config.setContent(str);
        config.setIcon(R.drawable.ic_video_chat_null_response);
        config.setLeftButton("看直播");
        config.setRightButton("再试试");
        config.setNeedClose(true);
        new TipWithIconDialog(mActivity, config, new TipWithIconDialog.DialogListener() {
            @Override
            public void onCloseClick() {
                if (UserInfoUtils.isVideoChatWaiter()) {
                    finish();
                } else {
                    loadingView.show(3, new UserLoadingView.ClickCallBack() {
                        @Override
                        public void doClick(int type) {
                            startChatRequest.startVideoChat("",type);
                        }
                    },null);
                }
            }

            @Override
            public void onCancelClick() {
                EventManager.getDefault().nodifyObservers(new ActivityEvent(), "activity_vchat_user_finish");
                finish();
            }

            @Override
            public void onOkClick() {
                startChatRequest.startVideoChat(tuid, from);
                loadingView.show(from, null, null);
            }
        }).show();
    }



    /**
     * Both a room id and a connected peer are required; either one missing shows the same toast
     * and returns false.
     */
    private boolean canOperate() {
        if (TextUtils.isEmpty(roomId)) {
            ToastUtils.showToast(getResources().getString(R.string.tip_can_not_click));
            return false;
        }
        if (otherCallUser == null) {
            ToastUtils.showToast(getResources().getString(R.string.tip_can_not_click));
            return false;
        }
        return true;
    }

    private void handleIntent(Intent intent) {
        // The extra is cast directly and read without a null check, so the launching intent must
        // carry a VideoChatRouterBean under "videochat".
        VideoChatRouterBean bean = (VideoChatRouterBean) intent.getSerializableExtra("videochat");
        from = bean.getFrom();
        tuid = bean.getTuid();
        roomId = bean.getRid();
        // A from value of 0 hides the loading view and returns before any request or socket is set
        // up.
        if (from == 0) {
            loadingView.setVisibility(View.GONE);
            return;
        } else {
            if (UserInfoUtils.isVideoChatWaiter()) {
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.show(from, null, null);
            }
        }
        // The start request and its callback are built once and reused for every later start in
        // this activity, including the retries from the dialogs and loading view.
        if (startChatRequest == null) {
            startChatRequest = new OnStartVideoChatRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<StartChatBean>() {
                @Override
                public void onSucceed(StartChatBean bean) {
                    // The old socket is stopped before the room id changes, because initChatSocket
                    // keeps an existing socket and would stay bound to the previous room.
                    stopChat();
                    roomId = bean.getRid();
                    initChatSocket();
                }

                @Override
                public void error(Throwable e) {
                    // A transport failure during start shows the system error and closes the
                    // screen.
                    ToastUtils.showToast(HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                    finish();
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    handleStartError(code, msg);
                }
            }));
        }
        // Without a room id the chat must first be started through the request; with one, the
        // socket connects directly.
        if (TextUtils.isEmpty(roomId)) { // 需要请求接口来开启
            startChatRequest.startVideoChat(tuid, from);
        } else {
            initChatSocket();
        }

    }

    /**
     * Always hides the loading view first. Code 105 shows a recharge dialog, code 203 goes to
     * HandleErrorUtils, and every other code reuses showNullResponseDialog with the server
     * message.
     */
    private void handleStartError(String code, String msg) {
        loadingView.setVisibility(View.GONE);
        if ("105".equals(code)) {
            TipWithIconDialog.Config config = new TipWithIconDialog.Config();
            config.setTitle(getResources().getString(R.string.tip_need_recharge_title));
            config.setContent(msg);
            config.setIcon(R.drawable.ic_video_chat_need_recharge);
            config.setLeftButton("暂不充值");
            config.setRightButton("立即充值");
            config.setRightButtonColor(Color.parseColor("#ff3333"));
            config.setNeedClose(false);
            new TipWithIconDialog(mActivity, config, new TipWithIconDialog.DialogListener() {
                @Override
                public void onCloseClick() {

                }

                @Override
                public void onCancelClick() {
                    finish();
                }

                @Override
                public void onOkClick() {
                    // Opens recharge and shows a loading view at the same time, so after
                    // recharging the user can restart with an empty uid.
                    openRecharge();
                    loadingView.show(3, new UserLoadingView.ClickCallBack() {
                        @Override
                        public void doClick(int type) {
                            startChatRequest.startVideoChat("",type);
                        }
                    },null);
                }
            }).show();
        } else if("203".equals(code)) {
            HandleErrorUtils.handleErrorResult(code,msg,mActivity);
        } else {
            showNullResponseDialog(msg);
        }
    }

    /**
     * Messages without a channel are ignored. Otherwise publishing starts, the like view appears,
     * the peer is chosen and the current like state is fetched.
     */
    private void startChannelPublish(CallConnnectBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getChannel())) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        publishFragment.startPublish(bean);
        likeView.setVisibility(View.VISIBLE);
        likeNameText.setVisibility(View.VISIBLE);
        // The peer is the first listed user whose uid differs from the logged-in uid; if every
        // entry matches, otherCallUser keeps its previous value.
        for (CallUserListBean callUserListBean : bean.getUserlist()) {
            if (!callUserListBean.getUid().equals(UserInfoUtils.getLoginUID())) {
                otherCallUser = callUserListBean;
                break;
            }
        }

        requestLike("get");
    }

    /**
     * Only a failed "get" resets the state to "0" so the like icon is shown; a failed "add" leaves
     * the icon as it was.
     */
    private void handleLikeAction(String action) {
        //关注接口错误
        if (action.equals("get")) {
            updateLikeState("0");
        }
    }
    /**
     * Handles a close from the socket by hiding the like view, turn plate and gift popup. With a
     * connected peer, it also stops publishing, clears animations and, when the user is not a
     * waiter, offers a restart on the loading view. It then clears the peer and shows a close tip
     * whose dismissal finishes waiters.
     */
    private void handleChatClose(final VoiceChatCloseBean closeBean) {
        likeView.setVisibility(View.GONE);
        if (turnPlateDialog != null && turnPlateDialog.isShowing()) {
            turnPlateDialog.dismiss();
        }
        if (giftPopupWindow != null && giftPopupWindow.isShowing()) {
            giftPopupWindow.dismiss();
        }

        if(otherCallUser != null) {
            //对方断开链接
            publishFragment.stopPublish();
            animControl.cleanAllAnim();
            // The uid is captured before otherCallUser is cleared below, so the restart callback
            // still has the peer's uid.
            final String uid = otherCallUser.getUid();
            if (!UserInfoUtils.isVideoChatWaiter()) {
                loadingView.show(3, new UserLoadingView.ClickCallBack() {
                    @Override
                    public void doClick(int type) {
                        if ( type == 2) {
                            startChatRequest.startVideoChat(uid,type);
                        } else {
                            startChatRequest.startVideoChat("",type);
                        }
                    }
                },otherCallUser);
            }

        }

        otherCallUser = null;
       // 如果主播端不管 对方挂断 本地断开 都需要释放相机
        if (UserInfoUtils.isVideoChatWaiter()) {
            // Runs whether or not a peer was connected, so the camera is released on every close
            // when the user is a waiter.
            publishFragment.releaseCamera();
        }

        closeTipDialog = new VideoChatCloseTipDialog(mActivity, new VideoChatCloseTipDialog.OnClickListener() {
            @Override
            public void onDismiss() {
                if (UserInfoUtils.isVideoChatWaiter()) {
                    finish();
                }
            }
        });
        closeTipDialog.show(closeBean);

    }

    /**
     * Null alerts are ignored. When is_alter is "1", a recharge dialog is shown whose OK opens
     * recharge. Every non-null alert is also passed to the fragment, whether or not the dialog
     * appears.
     */
    private void showAlter(AlterBean bean) {
        if (bean == null) {
            return;
        }
        if ("1".equals(bean.getIs_alter())) {
            //充值用户端，app端
            TipWithIconDialog.Config config = new TipWithIconDialog.Config();
            config.setTitle(getResources().getString(R.string.tip_alter_no_enough_title));
            config.setContent(bean.getAlter_msg());
            config.setIcon(R.drawable.ic_video_chat_need_recharge);
            config.setLeftButton("暂不充值");
            config.setRightButton("立即充值");
            config.setRightButtonColor(Color.parseColor("#ff3333"));
            config.setNeedClose(false);
            new TipWithIconDialog(mActivity, config, new TipWithIconDialog.DialogListener() {
                @Override
                public void onCloseClick() {

                }

                @Override
                public void onCancelClick() {
                }

                @Override
                public void onOkClick() {
                    openRecharge();

                }
            }).show();
        }
        publishFragment.showAlertMessage(bean);
    }

    /**
     * animControl is set only in initView, so the guard covers gifts that arrive when that setup
     * was skipped.
     */
    private void addGiftAnim(Gift gift){
        if(animControl != null){
            animControl.addAnimScene(gift);
        }
    }
}
