package cn.v6.multivideo.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import cn.v6.chat.adapter.QuickSpeakAdapter;
import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.chat.view.FastSpeakView;
import cn.v6.im6moudle.bean.MultiChangePrivateBean;
import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.im6moudle.dialog.PrivateRoomDialogFragment;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiPKGameCloseBean;
import cn.v6.multivideo.bean.MultiStickGiftMessageBean;
import cn.v6.multivideo.bean.MultiSweepProgressBean;
import cn.v6.multivideo.bean.MultiSweepResultBean;
import cn.v6.multivideo.bean.MultiSweepRoundResultBean;
import cn.v6.multivideo.bean.MultiSweepScoreBean;
import cn.v6.multivideo.bean.MultiSweepSelecteBean;
import cn.v6.multivideo.bean.MultiSweepStartBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.converter.ChangePrivateOperationConverter;
import cn.v6.multivideo.dialog.MultiChangePrivateDialog;
import cn.v6.multivideo.manager.MultiBottomManager;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.sweep.SweepManager;
import cn.v6.multivideo.util.MultiTemplateFactory;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.bean.QueryParamBean;
import cn.v6.garnetro.remotecommander.RemoteCommanderParser;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.TimeUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.V6VideoView;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import com.v6.room.bean.QuickSpeakBean;
import com.v6.room.bean.VoiceBackgroundBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements
        View.OnClickListener, UpdateSpectatorsNumable, MultiSendVolumeListener{

    public static final String TAG = MultiVideoFragment.class.getSimpleName();
    private FrameLayout chatContainer;

    private V6VideoView videoView;
    private TextView aliasView;
    private TextView countdownView;
    private ConstraintLayout constraintLayout;
    private MultiBottomManager bottomManager;

    private MultiCallPresenter callPresenter;


   private MultiOperatorBean operatorBean;


    private List<MultiCallBean> callBeanList;
    private boolean isRegistered;
    private boolean customFastSpeakDisabled;

    private FastSpeakView fastSpeakView;
    private List<FansBean> fansList;
    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList;


    private MultiRoomType roomType;
    private boolean isLoaded;
    private boolean coupleGameSettled = false;
    private long lastUpdateTime;

    private BaseVideoLoveFragment loveFragment;
    public String mIsSecretType;
    private RelativeLayout anchorLayout;

    private PrivateRoomDialogFragment privateRoomDialog;

    boolean isPrivateRoom;

    MultiRoomDataViewModel roomDataViewModel;

    Disposable countdownDisposable;
    private MultiVideoListViewModel listViewModel;

    private final List<SweepUserScoreBean> sweepScoreList = new ArrayList<>();

    private void showCallConfirmDialog(boolean isGameOpen) {
        String trim = ContextHolder.getContext().getResources().getString(R.string.multi_expense_call_tips);

        // The dialog helper is created once and reused for later confirmations.
        if (null == mDialogUtils) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mDialogUtils.createConfirmDialog(0, "提示", trim, "取消", "参与", new DialogUtils.DialogListener() {
            @Override
            public void positive(int index) {
                // The request is sent only with a 6-zuan balance of at least 200; otherwise the
                // recharge dialog is shown. isGameOpen picks the game start request over the plain
                // love request.
                if (UserInfoUtils.getLoginUserZuan6() >= 200) {
                    if (isGameOpen) {
                        getChatSocket().requestMultiLoveStart();
                    } else {
                        getChatSocket().requestMultiVideoLove(mIsSecretType);
                    }
                } else {
                    HandleErrorUtils.show6ZuanNotEnoughDialog(ContextHolder.getContext().getResources().getString(R.string.multi_love_to_recharge_tips), mBaseActivity);
                }
            }

            @Override
            public void negative(int index) {

            }
        }).show();
    }

    private void updateUserStick(MultiStickGiftMessageBean stickGiftMessageBean) {
        if (callBeanList == null || stickGiftMessageBean == null || stickGiftMessageBean.getContent() == null
                || TextUtils.isEmpty(stickGiftMessageBean.getContent().getUid())) {
            return;
        }

        for (MultiCallBean multiCallBean : callBeanList) {
            if (multiCallBean != null) {
                String uid = stickGiftMessageBean.getContent().getUid();
                if (uid.equals(multiCallBean.getMultiUserBean().getUid())) {
                    if (multiCallBean.getMultiUserBean().getExtension() != null) {
                        // The net rule is that the incoming stick replaces the stored one, except
                        // that an empty incoming stick over a non-empty stored one is stored as
                        // "". Only the first seat with a matching uid is updated.
                        if (TextUtils.isEmpty(multiCallBean.getMultiUserBean().getExtension().getStick())) {
                            multiCallBean.getMultiUserBean().getExtension().setStick(stickGiftMessageBean.getContent().getStick());
                        } else if (TextUtils.isEmpty(stickGiftMessageBean.getContent().getStick())) {
                            multiCallBean.getMultiUserBean().getExtension().setStick("");
                        } else {
                            multiCallBean.getMultiUserBean().getExtension().setStick(stickGiftMessageBean.getContent().getStick());
                        }
                    } else {
                        MultiUserBean.ExtensionBean extension = new MultiUserBean.ExtensionBean();
                        extension.setStick(stickGiftMessageBean.getContent().getStick());
                        multiCallBean.getMultiUserBean().setExtension(extension);
                    }
                    break;
                }
            }
        }

    }

    // Opens the gift box at the gift given by the "pid" parameter of a "/garnetro/fgift" command
    private void handleRemoteCommand(String content) {
        RemoteCommanderParser routerParser = new RemoteCommanderParser(new RemoteCommanderParser.OpenRoomRouterCallback() {
            @Override
            public void openRoomRouter(String key, List<QueryParamBean> beanList) {
                // If several "pid" parameters are given, the last one that is neither empty nor
                // "0" wins; with none, typeValue stays null.
                String typeValue = null;
                for (QueryParamBean queryParamBean : beanList) {
                    if (TextUtils.equals("pid", queryParamBean.getQueryKey())) {
                        if (!TextUtils.isEmpty(queryParamBean.getParamValue()) && !TextUtils.equals("0", queryParamBean.getParamValue())) {
                            typeValue = queryParamBean.getParamValue();
                        }
                    }
                }
                int type = -1;
                // Only the gift command sets type to 0; the fall-through into default just breaks,
                // so every other key returns below.
                switch (key) {
                    case "/garnetro/fgift":
                        type = 0;
                    default:
                        break;
                }

                if (type != 0) {
                    return;
                }
                if (bottomManager != null) {
                    bottomManager.showGiftBox(null);
                    bottomManager.setGiftPostion(typeValue);
                }
            }
        });
        if (!TextUtils.isEmpty(content)) {
            routerParser.parserRemoteCommander(content);
        }
    }

    private void updateVideoContainerLayout(boolean isResetContainer, int bottomMargin) {

        // New layout params are built each time so rules from the other mode, such as ABOVE the
        // fast speak view, do not carry over.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The reset mode hides fast speak and places chat below the top bar with the caller's
        // bottom margin; the other mode puts chat between the video container and fast speak.
        if (isResetContainer) {
            fastSpeakView.setVisibility(View.GONE);
            layoutParams.topMargin = DensityUtil.dip2px(30);
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.leftMargin = DensityUtil.dip2px(5);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_top_view);
            chatContainer.setLayoutParams(layoutParams);
        } else {
            fastSpeakView.setVisibility(View.VISIBLE);
            layoutParams.topMargin = DensityUtil.getResourcesDimension(R.dimen.room_chat_default_top_margin);
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = DensityUtil.dip2px(5);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.multi_video_container);
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.fast_speak_view);
            chatContainer.setLayoutParams(layoutParams);
        }
    }

    private void showEventH5Dialog(String url) {
        IntentUtils.gotoEvent(mBaseActivity, url, "contract");
    }

    private void handleSweepScore(MultiSweepScoreBean data) {
        if (data != null && data.getContent() != null && data.getContent().getContent() != null) {
            // Scores are replaced only when the message carries players; an empty list keeps the
            // previous scores shown.
            if (data.getContent().getContent().getPlayers() != null && data.getContent().getContent().getPlayers().size() > 0) {
                sweepScoreList.clear();
                sweepScoreList.addAll(data.getContent().getContent().getPlayers());
                updateCallBeanIntegral();
                // Integrals are written into the seats first, then the list is published with the
                // fan entries added.
                roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
            }
        }
    }

    private void setupQuickSpeak(List<QuickSpeakBean> quickSpeakBeans) {
        // A non-empty preset list turns on preset quick speak and turns off custom speak; a null
        // or empty one only marks custom speak disabled. Visibility is recomputed in both cases.
        if (null != quickSpeakBeans && quickSpeakBeans.size() > 0) {
            customFastSpeakDisabled = false;
            isRegistered = true;
            fastSpeakView.setData(quickSpeakBeans, true, new QuickSpeakAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(QuickSpeakBean bean) {
                    // Messages are sent only for a logged-in user, and the send is disposed at
                    // ON_DESTROY.
                    if (UserInfoUtils.isLoginWithTips()) {
                        TcpPipeBus.getInstance().sendTcpCmd(new SendPublicChatConverter(bean.getM(), ruid))
                                .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                                .subscribe(response -> LogUtils.d(TAG, "response" + response));
                    }
                }
            });
            setSupportCustomFastSpeak(false);
        } else {
            customFastSpeakDisabled = true;
            isRegistered = false;
        }
        setQuickSpeakVisiblity();
    }
    private void updateOwnRoomVisibility(boolean visibility) {
        if (visibility) {
            // operatorBean must be non-null whenever visibility is requested.
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            if (onLineList != null) {
                for (MultiUserBean multiUserBean : onLineList) {
                    // The anchor layout shows only when the logged-in user is on the online list
                    // outside their own room. The light tip shows once: coupleGameSettled stays
                    // true, and hiding the layout does not reset it.
                    if (!isLoginUserInOwnRoom() && UserInfoUtils.getLoginUID().equals(multiUserBean.getUid())) {
                        anchorLayout.setVisibility(View.VISIBLE);
                        if (!coupleGameSettled) {
                            showLoveGameLightTips();
                        }
                        coupleGameSettled = true;
                    }
                }
            }
        } else {
            anchorLayout.setVisibility(View.GONE);
            dismissLightTips();
        }
    }

    private void handleSweepRoundResult(MultiSweepRoundResultBean bean) {
        // The score animation is reset even when the current template is not the sweep fragment.
        SweepManager.Companion.getInstance().resetScoreAnimInternal();
        if (loveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) loveFragment).onSweepRoundResult(bean);
            if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null) {
                if (bean.getContent().getContent().getPlayers() != null && bean.getContent().getContent().getPlayers().size() > 0) {
                    sweepScoreList.clear();
                    sweepScoreList.addAll(bean.getContent().getContent().getPlayers());
                    updateCallBeanIntegral();
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                }
            }
        }
    }

    private void handleSweepStart(MultiSweepStartBean bean) {
        Log.e(TAG, "registerSocketMessage: " + bean.toString());
        if (roomType instanceof MultiRoomType.TypeBlindData) {
            switchRoomType(new MultiRoomType.TypeBlindData(MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend) {
            switchRoomType(new MultiRoomType.TypeMakeFriend(MultiTypeFunction.TypeSweep.INSTANCE));
        } else if (roomType instanceof MultiRoomType.TypeMakeFriend7) {
            switchRoomType(new MultiRoomType.TypeMakeFriend7(MultiTypeFunction.TypeSweep.INSTANCE));
        }
        // commitAllowingStateLoss in switchRoomType runs the replace asynchronously, so the new
        // sweep fragment may not be attached yet; the 300 ms delay defers onSweepStart until it
        // is. If the room type matches none of the three above, no switch happens and the event
        // still reaches only an existing sweep fragment.
        Observable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe((aLong) -> {
                    if (loveFragment instanceof MultiSweepFragment) {
                        ((MultiSweepFragment) loveFragment).onSweepStart(bean);
                    }
                });
        // Scores from the previous game are dropped here; the next progress, score or round-result
        // message with players fills the list again.
        if (sweepScoreList != null) {
            sweepScoreList.clear();
        }
    }

    // In the seven-seat friend room two fan slots are inserted into the seat list
    private List<MultiCallBean> addFansPlaceholders(List<MultiCallBean> originList) {
        if (!(roomType instanceof MultiRoomType.TypeMakeFriend7)) {
            return originList;
        }

        // The seat list is copied so callBeanList itself never holds the fan entries; they are
        // rebuilt on every publish.
        List<MultiCallBean> origin = new ArrayList<>();
        origin.addAll(originList);

        MultiCallBean placeholder = new MultiCallBean();
        MultiCallBean callBean = new MultiCallBean();
        // Two entries are always inserted; a missing fan leaves that entry with a null FansBean,
        // so the slot count stays fixed. fansList must be non-null in the seven-seat room.
        if (fansList.size() > 0) {
            placeholder.setFansBean(fansList.get(0));
            if (fansList.size() > 1) {
                callBean.setFansBean(fansList.get(1));
            } else {
                callBean.setFansBean(null);
            }
        } else {
            placeholder.setFansBean(null);
            callBean.setFansBean(null);
        }

        // Fan entries go at indexes 1 and 2 in the normal function, so seats [A, B, C] become [A,
        // F0, F1, B, C]; in other functions they lead, as [F0, F1, A, B, C]. The normal case needs
        // at least one seat, or add(1, ...) throws IndexOutOfBoundsException.
        if (roomType.getF() instanceof MultiTypeFunction.TypeNormal) {
            origin.add(1, placeholder);
            origin.add(2, callBean);
        } else {
            origin.add(0, placeholder);
            origin.add(1, callBean);
        }

        return origin;
    }

    private void handleSweepProgress(MultiSweepProgressBean bean) {
        if (loveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) loveFragment).onSweepProgress(bean);

            // bean and bean.getContent() must be non-null here; only the inner content is checked.
            if (bean.getContent().getContent() != null) {
                if (bean.getContent().getContent().getPlayers() != null && bean.getContent().getContent().getPlayers().size() > 0) {
                    sweepScoreList.clear();
                    sweepScoreList.addAll(bean.getContent().getContent().getPlayers());
                    updateCallBeanIntegral();
                    roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
                }
            }
        }
    }

    private void handleSweepSelect(MultiSweepSelecteBean bean) {
        if (loveFragment instanceof MultiSweepFragment) {
            ((MultiSweepFragment) loveFragment).onSweepSelect(bean);
        }
    }

    private void handleSweepResult(MultiSweepResultBean bean) {
        if (loveFragment instanceof MultiSweepFragment) {
            // Rank and duration are passed only when the full content chain is present.
            if (bean != null && bean.getContent() != null && bean.getContent().getContent() != null)
                ((MultiSweepFragment) loveFragment).onSweepEnd(bean.getContent().getContent().getRank(), bean.getContent().getContent().getDuration());
        }
    }

    private void showQuitPrivateRoomDialog(QuitPrivateRoomBean message) {

        // A second dialog is not stacked while one is visible. Closing it finishes the activity,
        // while release() runs as soon as it is shown.
        if (privateRoomDialog != null && privateRoomDialog.isVisible()) {
            return;
        }
        privateRoomDialog = PrivateRoomDialogFragment.getInstance(message);
        privateRoomDialog.setClickCloseListener(() -> {
            privateRoomDialog.dismiss();
            privateRoomDialog = null;
            mBaseActivity.finish();
        });
        privateRoomDialog.show(mBaseActivity.getSupportFragmentManager(), "PrivateRoomDialogFragment");
        release();
    }

    private void updateVoiceBackground(VoiceBackgroundBean backgroundBean) {
        if (backgroundBean == null) {
            return;
        }
        // The four branches compare the new mp4 with the one playing: nothing on either side hides
        // the view; an empty new url stops and clears the playing one; a new or different url is
        // loaded; the same url keeps playing untouched.
        if (TextUtils.isEmpty(backgroundBean.getMp4url()) && TextUtils.isEmpty(videoView.getMUrl())) {
            videoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(backgroundBean.getMp4url()) && !TextUtils.isEmpty(videoView.getMUrl())) {
            videoView.pause();
            videoView.setMUrl("");
            videoView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(videoView.getMUrl())) {
            videoView.setVisibility(View.VISIBLE);
            videoView.pause();
            videoView.setUrl(backgroundBean.getMp4url(), null);
        } else if (!backgroundBean.getMp4url().equals(videoView.getMUrl())) {
            videoView.setVisibility(View.VISIBLE);
            videoView.pause();
            videoView.setUrl(backgroundBean.getMp4url(), null);
        }
        aliasView.setText(backgroundBean.getAlias());

        if (!TextUtils.isEmpty(backgroundBean.getFontColor())) {
            // The alpha from toHexAlpha is put before the font color to build one "#"-prefixed
            // color string; Color.parseColor throws IllegalArgumentException if the result is not
            // a valid color.
            String bgColor = "#" + toHexAlpha(backgroundBean.getOpaque()) + backgroundBean.getFontColor();
            LogUtils.e("voicebg", "动态背景字体颜色： " + bgColor);
            aliasView.setTextColor(Color.parseColor(bgColor));
            countdownView.setTextColor(Color.parseColor(bgColor));
        }
        long totalTime = SafeNumberSwitchUtils.switchLongValue(backgroundBean.getTime());
        // Any running countdown is disposed first so two timers never write to countdownView at
        // once.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // A zero or negative time starts no timer and clears the label.
        if (totalTime > 0) {
            // Ticks from 0 up to totalTime inclusive so the last tick ends the background
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .take(totalTime + 1)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                    .subscribe(aLong -> {
                        LogUtils.e("voicebg", "动态背景倒计时： " + aLong + " 总时长：" + totalTime);
                        countdownView.setText(TimeUtils.getHmsBySecond(totalTime - aLong));
                        if (aLong == totalTime) {
                            videoView.pause();
                            videoView.setMUrl("");
                            videoView.setVisibility(View.GONE);
                            countdownView.setText("");
                        }
                    });
        } else {
            countdownView.setText("");
        }

        LogUtils.e("voicebg", "动态背景倒计时： " + totalTime);

    }

    private void handleLoveInvite(UserInfoBean uidInfo) {
        // In expense invite mode only users with sex "2" are invited directly, and others get the
        // expense dialog; outside that mode everyone is invited directly.
        if (isExpenseInviteMode()) {
            if ("2".equals(uidInfo.getSex())) {
                if (getChatSocket() != null) {
                    getChatSocket().requestMultiLoveInvite(uidInfo.getUid(), "1");
                }
            } else {
                showUpMicExpenseDialog(uidInfo.getUid());
            }
        } else {
            if (getChatSocket() != null) {
                getChatSocket().requestMultiLoveInvite(uidInfo.getUid(), "1");
            }
        }
    }


    private void showEventDialog(String message, final String h5Url) {
        mRoomDialogUtils.createLeftMessageWithTwoButtons(1000, getString(R.string.InfoAbout), message, getString(R.string.shop_dialog_cancel), getString(R.string.shop_dialog_ok), new DialogUtils.DialogListener() {
            @Override
            public void positive(int index) {
                // 1000 is the id given to this dialog above, so only its positive button opens the
                // event page, and only for a non-empty url.
                if (index == 1000) {
                    if (!TextUtils.isEmpty(h5Url)) {
                        showEventH5Dialog(h5Url);
                    }
                }
            }

            @Override
            public void negative(int index) {

            }
        }).show();
    }

    private void switchRoomType(MultiRoomType type) {
        // An equal type is ignored, so the template fragment is not rebuilt for a repeated
        // message.
        if (type == null || type.equals(roomType)) {
            return;
        }
        // An open gift box is closed before the template changes.
        if (bottomManager.getGiftBoxDialog() != null && bottomManager.getGiftBoxDialog().isShowing()) {
            bottomManager.getGiftBoxDialog().dismiss();
        }
        roomType = type;

        // The outgoing template value is recorded before the child fragment is replaced.
        if (loveFragment != null) {
            roomDataViewModel.getLastRoomType().setValue(loveFragment.getTemplateValue());
        }
        BaseVideoLoveFragment loveFragment = MultiTemplateFactory.getFragmentForTemplate(type, ruid);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.multi_video_container, loveFragment);
        transaction.commitAllowingStateLoss();
        // The field is assigned only after the transaction is queued; the local variable shadows
        // it until then.
        this.loveFragment = loveFragment;

        onTemplateChanged();
        isLoaded = true;
    }

    private void showSocketError(String errorCode, String errorMsg, Activity activity) {
        HandleErrorUtils.handleErrorResult(errorCode, errorMsg, activity);
    }

    private void showChangePrivateDialog(MultiChangePrivateBean message) {
        MultiChangePrivateDialog dialog = MultiChangePrivateDialog.getInstance(message);
        dialog.setClickListener(new MultiChangePrivateDialog.ClickListener() {
            @Override
            public void onConfirm() {
                // "1" is sent for confirm and "2" for refuse; the replies are only logged.
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("1"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }

            @Override
            public void onRefuse() {
                TcpPipeBus.getInstance().sendTcpCmd(new ChangePrivateOperationConverter("2"))
                        .doOnDispose(() -> LogUtils.d(TAG, "doOnDispose"))
                        .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                        .subscribe(response -> LogUtils.d(TAG, "response" + response));
            }
        });
        dialog.show(mBaseActivity.getSupportFragmentManager(), "MultiChangePrivateDialog");
    }

    private void showPKGameCloseDialog(MultiPKGameCloseBean message) {

        // message.getContent() must be non-null; an empty message shows no dialog, and both
        // buttons only close it.
        if (!TextUtils.isEmpty(message.getContent().getMsg())) {
            DialogUtils dialog = new DialogUtils(mBaseActivity);
            dialog.createDiaglog(message.getContent().getMsg(), new DialogUtils.DialogListener() {
                @Override
                public void negative(int index) {

                }

                @Override
                public void positive(int index) {

                }
            }).show();
        }

    }
}
