package cn.v6.multivideo.activity;
import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import cn.v6.im6moudle.bean.MultiChangePrivateBean;
import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.im6moudle.dialog.PrivateRoomDialogFragment;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiPKGameCloseBean;
import cn.v6.multivideo.bean.MultiPKGameMicListBean;
import cn.v6.multivideo.bean.MultiPKGameResultBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepResultBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepScoreBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.consumeanim.MultiConsumeAnimHandle;
import cn.v6.multivideo.converter.ChangePrivateOperationConverter;
import cn.v6.multivideo.dialog.MultiChangePrivateDialog;
import cn.v6.multivideo.fragment.BaseRoomPkFragment;
import cn.v6.multivideo.fragment.BaseVideoLoveFragment;
import cn.v6.multivideo.fragment.MultiSweepFragment;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.util.MultiTemplateFactory;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.manager.RoomBannerManager;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.socket.chat.RoomRemoteCommanderCallback;
import cn.v6.garnetro.ui.phone.BaseRoomActivity;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import com.common.base.image.V6ImageView;
import com.v6.room.bean.LiveinfoBean;
import com.v6.room.bean.VoiceBackgroundBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM,roomType=3,subscribeType = {ActivitiesElementType.POPUP,ActivitiesElementType.CHARTLET})
public class MultiVideoActivity extends BaseRoomActivity implements View.OnClickListener, InroomPresenter.Inroomable, InroomPresenter.Socketable, UpdateSpectatorsNumable {
    public static final String TAG = MultiVideoActivity.class.getSimpleName();
    //视频底部view
    private MultiVideoBottomView bottomView;
    //视频上部分fragment
    private BaseVideoLoveFragment videoLoveFragment;
    private List<MultiCallBean> callBeans;

    private MultiRoomType roomType = new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeNormal.INSTANCE);
    private FanslistBean fansListBean;
    // Only the first two fans are ever read, in addFansToCallBeans.
    private List<FansBean> fansBeanList = new ArrayList<>(2);

    private RelativeLayout contentLayout;
    private MultiOperatorBean operatorBean;
    private boolean boolState;
    private String roundId;

    private V6ImageView coverImage;
    private ImageView iconImage;
    private ProgressBar loadingProgress;
    private RoomRemoteCommanderCallback remoteCommanderCallback;

    // Final and refilled in place by every score, round and progress update.
    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();

    private void showLoveInviteDialog(boolean isStartLove) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(this);
        }
        mDialogUtils.createConfirmDialog(
                0, "提示", ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips),
                "取消", "参与", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int i) {
                        // The socket request is sent only when the zuan6 balance is at least 200;
                        // otherwise the recharge dialog is shown instead.
                        if (UserInfoUtils.getLoginUserZuan6() >= 200L) {
                            // isStartLove picks between starting and joining; joining sends an
                            // empty argument.
                            if (isStartLove){
                                getChatSocket().requestMultiLoveStart();
                            }else {
                                getChatSocket().requestMultiVideoLove("");
                            }
                        } else {
                            HandleErrorUtils.show6ZuanNotEnoughDialog
                                    (ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), MultiVideoActivity.this);
                        }
                    }

                    @Override
                    public void negative(int i) {
                    }
                }).show();

    }

    void dismissCoupleOrderPopup() {
        // The callback is created once and reused on later calls.
        if (remoteCommanderCallback == null) {
            remoteCommanderCallback = new RoomRemoteCommanderCallback() {

                @Override
                public void onReceiveRemoteCommanderData(final RemoteCommanderBean data) {
                    // Commands are parsed on the UI thread; data without a remote function is
                    // ignored.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RemoteCommanderBean>() {
                        @Override
                        public void doOnUIThread() {
                            if (data != null && data.getRemoteFunction() != null) {
                                parseRemoteCommand(data.getRemoteFunction().getAND());
                            }
                        }
                    });
                }
            };
        }
        // Without a chat socket the callback is not registered and commands are not received.
        if (getChatSocket() != null) {
            getChatSocket().addRoomRemoteCommanderCallbacks(remoteCommanderCallback);
        }
    }


    private List<MultiCallBean> addFansToCallBeans(List<MultiCallBean> callBeans) {
        // Other room types get back the same list instance, with no fan entries.
        if (!(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            return callBeans;
        }
        // The list is copied so the caller's list is not changed; both fan entries are always
        // added, with a null fan when fewer than two are known.
        List<MultiCallBean> dataList = new ArrayList<>();
        dataList.addAll(callBeans);
        MultiCallBean multiCallBean1 = new MultiCallBean();
        MultiCallBean multiCallBean2 = new MultiCallBean();
        if (fansBeanList.size() > 0) {
            multiCallBean1.setFansBean(fansBeanList.get(0));
            if (fansBeanList.size() > 1) {
                multiCallBean2.setFansBean(fansBeanList.get(1));
            } else {
                multiCallBean2.setFansBean(null);
            }
        } else {
            multiCallBean1.setFansBean(null);
            multiCallBean2.setFansBean(null);
        }
        // Where the fan entries go depends on the function. Under TypeNormal, four call beans
        // become [c0, fan1, fan2, c1, c2, c3]; otherwise they become [fan1, fan2, c0, c1, c2, c3].
        if (roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
            // Inserting at index 1 and 2 needs callBeans to hold at least one entry.
            dataList.add(1, multiCallBean1);
            dataList.add(2, multiCallBean2);
        } else {
            dataList.add(0, multiCallBean1);
            dataList.add(1, multiCallBean2);
        }
        return dataList;
    }

    private void updateSweepScore(MultiSweepScoreBean sweepScoreBean) {
        // An update without players leaves the previous scores and mic list as they are.
        if (
                sweepScoreBean == null ||
                        sweepScoreBean.getContent() == null ||
                        sweepScoreBean.getContent().getContent() == null ||
                        sweepScoreBean.getContent().getContent().getPlayers() == null ||
                        sweepScoreBean.getContent().getContent().getPlayers().size() <= 0
        ) {
            return;
        }
        // 刷新用户列表
        sweepScoreList.clear();
        sweepScoreList.addAll(sweepScoreBean.getContent().getContent().getPlayers());
        // 刷新排名数据
        updateCallBeanScores();
        // 刷新麦位列表
        roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));
    }

    // The score animation state is reset before the fragment gets the round result. The fragment
    // receives the result even when it has no players; only the score refresh below is skipped.
    private void updateSweepRoundResult(MultiSweepRoundResultBean sweepRoundResultBean) {
        // 重置分数动画状态
        SweepManager.Companion.getInstance().resetScoreAnimInternal();

        // 再处理回合数据
        if (videoLoveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoLoveFragment).onSweepRoundResult(sweepRoundResultBean);
            if (
                    sweepRoundResultBean == null ||
                            sweepRoundResultBean.getContent() == null ||
                            sweepRoundResultBean.getContent().getContent() == null ||
                            sweepRoundResultBean.getContent().getContent().getPlayers() == null ||
                            sweepRoundResultBean.getContent().getContent().getPlayers().size() <= 0
            ) {
                return;
            }
            // 刷新用户列表
            sweepScoreList.clear();
            sweepScoreList.addAll(sweepRoundResultBean.getContent().getContent().getPlayers());
            // 刷新排名数据
            updateCallBeanScores();
            // 刷新麦位列表
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));

        }
    }

    private void startSweep(MultiSweepStartBean startBean) {
        Log.e(TAG, "registerSocketMessage: " + startBean.toString());
        //开始扫呀扫
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeSweep.INSTANCE));

        } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
            switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeSweep.INSTANCE));
        }
        // The replace in switchRoomType is committed asynchronously. The fragment is checked only
        // when the timer fires, so onSweepStart reaches the new fragment once it is in place.
        // Binding to ON_DESTROY drops the call if the activity goes away first.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> {
                    if (videoLoveFragment instanceof MultiSweepFragment) {
                        ((MultiSweepFragment) videoLoveFragment).onSweepStart(startBean);
                    }
                });
        // Scores from an earlier game are dropped, so updates for the new game start from an empty
        // list.
        if (sweepScoreList != null) {
            sweepScoreList.clear();
        }
    }

    private void updateSweepProgress(MultiSweepProgressBean multiSweepProgressBean) {
        // The fragment gets every progress update; the score list is only replaced when players
        // are present.
        if (videoLoveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoLoveFragment).onSweepProgress(multiSweepProgressBean);

            if (
                    multiSweepProgressBean.getContent().getContent() == null ||
                            multiSweepProgressBean.getContent().getContent().getPlayers() == null ||
                            multiSweepProgressBean.getContent().getContent().getPlayers().size() <= 0
            ) {
                return;
            }
            // 刷新用户列表
            sweepScoreList.clear();
            sweepScoreList.addAll(multiSweepProgressBean.getContent().getContent().getPlayers());
            // 刷新排名数据
            updateCallBeanScores();
            // 刷新麦位列表
            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(callBeans));
        }
    }

    private void onSweepSelect2(MultiSweepSelecteBean multiSweepSelecteBean) {
        if (videoLoveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) videoLoveFragment).onSweepSelect(multiSweepSelecteBean);
        }
    }

    // The end result is forwarded only when the nested content exists; rank and duration come from
    // it.
    private void endSweep(MultiSweepResultBean multiSweepResultBean) {
        if (videoLoveFragment instanceof MultiSweepFragment) {
            if (multiSweepResultBean != null && multiSweepResultBean.getContent() != null
                    && multiSweepResultBean.getContent().getContent() != null) {
                ((MultiSweepFragment) videoLoveFragment).onSweepEnd(multiSweepResultBean.getContent().getContent()
                        .getRank(), multiSweepResultBean.getContent().getContent().getDuration());
            }
        }
    }

    private PrivateRoomDialogFragment privateRoomDialog;

    private void showPrivateRoomDialog(QuitPrivateRoomBean quitPrivateRoomBean) {
        // A second quit message while the dialog is showing is ignored.
        if (privateRoomDialog != null && privateRoomDialog.isVisible()) {
            return;
        }
        privateRoomDialog = PrivateRoomDialogFragment.getInstance(quitPrivateRoomBean);
        // Closing the dialog also finishes the activity; the field is cleared so a later call
        // builds a new dialog.
        privateRoomDialog.setClickCloseListener(() -> {
            privateRoomDialog.dismiss();
            privateRoomDialog = null;
            finish();
        });
        privateRoomDialog.show(getSupportFragmentManager(), "PrivateRoomDialogFragment");
        // 释放连麦
        releaseMultiCall();
    }

    private V6VideoView videoView;

    //动态背景的文本文字
    private TextView dynamicAliasText;
    //动态背景的倒计时文字
    private TextView countdownText;
    //视频的动态背景的倒计时
    Disposable countdownDisposable;


    private RoomBannerManager roomBannerManager;


    private void showVoiceBackground(VoiceBackgroundBean voiceBackgroundBean) {
        if (voiceBackgroundBean == null) {
            return;
        }

        // No new URL and nothing loaded means there is nothing to stop, so the view is only
        // hidden.
        if (TextUtils.isEmpty(voiceBackgroundBean.getMp4url()) && TextUtils.isEmpty(videoView.getMUrl())) {
            videoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(voiceBackgroundBean.getMp4url()) && !TextUtils.isEmpty(videoView.getMUrl())) {
            videoView.pause();
            videoView.setMUrl("");
            videoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(videoView.getMUrl())) {
            videoView.setVisibility(View.VISIBLE);
            videoView.pause();
            videoView.setUrl(voiceBackgroundBean.getMp4url(), null);
        } else if (!voiceBackgroundBean.getMp4url().equals(videoView.getMUrl())) {
            videoView.setVisibility(View.VISIBLE);
            videoView.pause();
            videoView.setUrl(voiceBackgroundBean.getMp4url(), null);
        }

        dynamicAliasText.setText(voiceBackgroundBean.getAlias());

        if (!TextUtils.isEmpty(voiceBackgroundBean.getFontColor())) {
            // The alpha prefix and fontColor must together form a #RRGGBB or #AARRGGBB string, or
            // Color.parseColor throws IllegalArgumentException.
            String c = toHexAlpha(voiceBackgroundBean.getOpaque());
            String color = "#" + c + voiceBackgroundBean.getFontColor();
            LogUtils.e("lqsir", "动态背景字体颜色： " + color);
            //设置字体颜色
            dynamicAliasText.setTextColor(Color.parseColor(color));
            countdownText.setTextColor(Color.parseColor(color));
        }
        long countDownTime = SafeNumberSwitchUtils.switchLongValue(voiceBackgroundBean.getTime());
        // Any running countdown is stopped first so two timers never both write countdownText or
        // hide a background that has just been loaded.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // Zero, negative or unparsable times start no timer and just clear the countdown text.
        if (countDownTime > 0) {
            // 多取一个值，倒计时到 0 时隐藏背景
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(countDownTime + 1)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> {
                        LogUtils.e("lqsir", "动态背景倒计时： " + aLong + " 总时长：" + countDownTime);
                        countdownText.setText(TimeUtils.getHmsBySecond(countDownTime - aLong));
                        // With countDownTime 3 the ticks are 0, 1, 2, 3 and the text shows 3, 2,
                        // 1, 0 seconds left; the background is hidden only on the last tick, when
                        // aLong equals countDownTime.
                        if (aLong == countDownTime) {
                            videoView.pause();
                            videoView.setMUrl("");
                            videoView.setVisibility(View.GONE);
                            countdownText.setText("");
                        }
                    });
        } else {
            countdownText.setText("");
        }


        LogUtils.e("lqsir", "动态背景倒计时： " + countDownTime);
    }

    private MultiConsumeAnimHandle consumeAnimHandle;

    /**
     * 邀请用户连麦
     */
    private void inviteUserToLove(UserInfoBean userInfoBean) {
        if (isBlindDataNormal()) {
            // In normal blind-data mode only sex "2" is invited directly; other users get the
            // up-mic dialog. All other modes invite directly.
            if ("2".equals(userInfoBean.getSex())) {
                if (getChatSocket() != null) {
                    getChatSocket().requestMultiLoveInvite(userInfoBean.getUid(), "1");
                }
            } else {
                showInviteUpMicDialog(userInfoBean.getUid());
            }
        } else {
            if (getChatSocket() != null) {
                getChatSocket().requestMultiLoveInvite(userInfoBean.getUid(), "1");
            }
        }
    }

    private void showDialogWithAction(String msg, String action) {

        mRoomDialogUtils.createLeftMessageWithTwoButtons(1000, getString(R.string.InfoAbout), msg, getString(R.string.shop_dialog_cancel), getString(R.string.shop_dialog_ok), new DialogUtils.DialogListener() {
            @Override
            public void positive(int which) {
                // Only the dialog with id 1000, as created here, and a non-empty action open the
                // contract.
                if (which == 1000 && !TextUtils.isEmpty(action)) {
                    gotoContract(action);
                }
            }

            @Override
            public void negative(int which) {

            }
        })
                .show();

    }

    MultiRoomDataViewModel roomDataViewModel;

    private void switchRoomType(MultiRoomType type) {
        // A null type or the current type changes nothing, so repeated messages do not recreate
        // the fragment.
        if (type == null || type.equals(roomType)) {
            return;
        }
        if (videoLoveFragment != null) {
            // The outgoing fragment's template is stored in the view model before it is replaced.
            roomDataViewModel.getLastRoomType().setValue(videoLoveFragment.getTemplateValue());
        }
        roomType = type;
        BaseVideoLoveFragment fragment = MultiTemplateFactory.getFragmentForTemplate(type, ruid);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.multi_video_container, fragment);
        // commitAllowingStateLoss lets the swap run after the state has been saved; such a swap is
        // not kept if the activity is restored.
        transaction.commitAllowingStateLoss();
        // The field points to the new fragment right away, before the transaction has run.
        videoLoveFragment = fragment;

    }


    private void hideRoomDressUpByServer(String template) {
        if (mWrapRoomInfo == null || TextUtils.isEmpty(template) || template.equals(roomType)) {
            return;
        }
        loadingProgress.setVisibility(View.GONE);

        boolean isPkRoom = false;
        boolean isGameRoom = false;
        LiveinfoBean liveinfoBean = mWrapRoomInfo.getLiveinfoBean();
        if (liveinfoBean != null){
            // The PK flag wins; the game flag is only checked when the room is not marked as PK.
            if ("1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())){
                isPkRoom = true;
            }else{
                if ("104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())){
                    isGameRoom = true;
                }
            }
        }

        roomType = MultiTemplateFactory.getRealTemplate(template,isPkRoom,isGameRoom);
        BaseVideoLoveFragment fragment = MultiTemplateFactory.getFragmentForTemplate(roomType, ruid);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.multi_video_container, fragment);
        transaction.commitAllowingStateLoss();
        videoLoveFragment = fragment;
        // The call request text follows the resolved type and the room's call price.
        bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
    }

    private int[] locationOnScreen = new int[2];

    private void showSocketError(String resultCode, String message, Activity activity) {
        HandleErrorUtils.handleErrorResult(resultCode, message, activity);
    }

    private void showChangePrivateDialog(MultiChangePrivateBean bean) {
        MultiChangePrivateDialog dialog = MultiChangePrivateDialog.getInstance(bean);
        dialog.setClickListener(new MultiChangePrivateDialog.ClickListener() {
            @Override
            public void onConfirm() {
                // The confirm sends "1" and the refuse sends "2"; responses are only logged, and
                // pending requests are disposed on ON_DESTROY.
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("1"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(MultiVideoActivity.this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }

            @Override
            public void onRefuse() {
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("2"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(MultiVideoActivity.this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }
        });
        dialog.show(getSupportFragmentManager(), "MultiChangePrivateDialog");
    }

    private void showPKGameCloseMessage(MultiPKGameCloseBean bean) {
        // The dialog appears only when a message is present; both buttons just close it.
        if (!TextUtils.isEmpty(bean.getContent().getMsg())) {
            DialogUtils dialogUtils = new DialogUtils(this);
            dialogUtils.createDiaglog(bean.getContent().getMsg(), new DialogUtils.DialogListener() {
                @Override
                public void negative(int i) {

                }

                @Override
                public void positive(int i) {

                }
            }).show();
        }
    }

    private void updatePKGameMicList(MultiPKGameMicListBean multiPKGameMicListBean) {

        // The mic list is applied after a 400 ms delay on the main thread and is dropped if the
        // activity is destroyed first.
        Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (videoLoveFragment instanceof BaseRoomPkFragment) {
                            ((BaseRoomPkFragment) videoLoveFragment).onReceivePKGameProgressBean(multiPKGameMicListBean);
                        }

                        List<MultiUserBean> videoList = multiPKGameMicListBean.getContent().getVideoList();
                        String channel = multiPKGameMicListBean.getContent().getChannel();
                        String bitRate = multiPKGameMicListBean.getContent().getBitRate();
                        if (videoList != null && videoList.size() > 0) {
                            for (MultiUserBean u : videoList) {
                                // The round's channel is copied onto every user before the
                                // operator rebuilds the call beans.
                                u.setChannel(channel);
                            }
                            operatorBean.notifyMultiUserBean(videoList, UserInfoUtils.getLoginUID(), ruid, getRoomTitle(), roomType, bitRate, "");
                            // The PK state and the published list both read the call beans rebuilt
                            // by notifyMultiUserBean just above.
                            updatePkState(operatorBean.getCallBeans());
                            roomDataViewModel.getCallBeanList().setValue(addFansToCallBeans(operatorBean.getCallBeans()));
                            if (consumeAnimHandle != null) {
                                consumeAnimHandle.setIsMySelfMic(isLoginUserInCallList());
                            }
                        }
                        // roundId is updated even when the video list is empty.
                        if (multiPKGameMicListBean.getContent() != null) {
                            roundId = multiPKGameMicListBean.getContent().getRoundId();
                        }
                    }
                });
    }

    private void showPKGameResult(MultiPKGameResultBean multiPKGameResultBean) {
        // Only PK fragments receive the game result; other templates ignore it.
        if (videoLoveFragment instanceof BaseRoomPkFragment) {
            ((BaseRoomPkFragment) videoLoveFragment).onPKGameResult(multiPKGameResultBean);
        }
    }

}
