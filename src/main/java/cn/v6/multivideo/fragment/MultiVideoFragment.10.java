package cn.v6.multivideo.fragment;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiStickGiftMessageBean;
import cn.v6.multivideo.bean.SweepUserScoreBean;
import cn.v6.multivideo.dialog.MultiPkPopupWindow;
import cn.v6.multivideo.presenter.MultiCallPresenter;
import cn.v6.multivideo.util.MultiTemplateFactory;
import cn.v6.multivideo.utils.MultiRoomType;
import cn.v6.multivideo.utils.MultiTypeFunction;
import cn.v6.multivideo.utils.MultiUserPicUtils;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.animation.entrance.SpecialEnterManager;
import cn.v6.garnetro.bean.FanslistBean;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.statistic.RxDurationStatistic;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.SafeNumberSwitchUtils;
import cn.v6.garnetro.v6library.utils.UrlUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import com.common.base.image.V6ImageView;
import com.common.base.ui.BaseDialogBindingFragment;
import com.v6.room.api.PublicChatDialogHandle;
import com.v6.room.bean.RoominfoBean;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements View.OnClickListener, UpdateSpectatorsNumable, MultiSendVolumeListener {

    public static final String TAG = MultiVideoFragment.class.getSimpleName();

    private long lastUpdateTime;
    private Dialog mConfirmDialog2;
    private MultiRoomType roomType;
    MultiRoomDataViewModel roomDataViewModel;
    private MultiCallPresenter callPresenter;
    private ConstraintLayout constraintLayout;
    private FrameLayout contentFrame;
    boolean isPrivateRoom;
    private List<MultiCallBean> callBeanList;
    private ProgressBar loadingProgress;
    private BaseVideoLoveFragment loveFragment;
    private FanslistBean fanslistBean;
    private RxDurationStatistic durationStatistic;
    private boolean isLeaveSilently;
    public boolean isAutoMic = false;
    public boolean isRequestMic = false;
    private ImageView bottomImageView;
    private boolean isMuted;
    private V6ImageView avatarImage2;
    private V6ImageView fansCrownSmall2nd;
    private V6ImageView bottomImage;
    private SpecialEnterManager specialEnterManager;
    private V6ImageView fansCrownSmall4th;
    private TextView titleText;
    private boolean destroyed =false;
    private PublicChatDialogHandle publicChatDialogHandle;
    private MultiVideoBottomView bottomView;
    private final List<SweepUserScoreBean> sweepScoreList;

    private void updateLoveLightSelection(String selectedUid) {
        if (operatorBean !=null){
            List<MultiCallBean> list = operatorBean.getCallBeans();
            if (list != null && list.size() > 0) {
                for (MultiCallBean bean : list) {
                    // An empty uid clears the light on every seat. A non-empty uid only turns the
                    // matching seat on and leaves the others as they were.
                    if (TextUtils.isEmpty(selectedUid)) {
                        bean.getMultiUserBean().setSelectLoveLight(false);
                    } else {
                        if (selectedUid.equals(bean.getMultiUserBean().getUid())) {
                            bean.getMultiUserBean().setSelectLoveLight(true);
                        }
                    }
                }
                // The same list instance is pushed back so observers redraw with the changed
                // flags.
                roomDataViewModel.getCallBeanList().setValue(list);
            }
        }

    }


    private void stopDurationTimer() {
        if (durationStatistic != null) {
            durationStatistic.destrotyTimer();
        }
    }

    private void dismissPkPopup() {
        if (pkPopupWindow != null && pkPopupWindow.isShowing()) {
            pkPopupWindow.dismiss();
        }
    }

    private String multiTeamPkId;
    private MultiPkPopupWindow pkPopupWindow;

    private void setLoveGameLight(boolean on) {
        // "on" shows the down icon and "off" the up icon.
        if (on) {
            bottomImageView.setImageResource(R.drawable.icon_love_game_light_down);
        } else {
            bottomImageView.setImageResource(R.drawable.icon_love_game_light_up);
        }
    }

    private List<FanslistBean.VideoLoveGiftRankBean> videoLoveRankList;

    private void showUpMicExpenseDialog(final String multiUid) {
        if (null == mRoomDialogUtils) {
            mRoomDialogUtils = new DialogUtils(mBaseActivity);
        }
        mRoomDialogUtils.createConfirmDialog(0, "提示",
                ContextHolder.getContext().getResources().getString(R.string.multi_invite_upmic_expense_tips),
                "免费上麦", "付费上麦", new DialogUtils.DialogListener() {
                    // The negative button is the free option ("1") and the positive one the paid
                    // option ("2"), matching the button labels.
                    @Override
                    public void negative(int type) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(multiUid, "1");
                        }
                    }

                    @Override
                    public void positive(int type) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiLoveInvite(multiUid, "2");
                        }
                    }
                }).show();

    }

    private void showMessageDialog(String pMessage) {
        if (null == mDialogUtils) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mDialogUtils.createDiaglog(pMessage).show();
    }

    private void markSecretCallBean() {//标记匿名人
        if (TextUtils.isEmpty(anonymUid)) {
            return;
        }
        if (callBeanList != null && callBeanList.size() > 0) {
            for (MultiCallBean bean : callBeanList) {
                MultiUserBean multiUserBean = bean.getMultiUserBean();
                // Only a secret-type seat whose uid equals the anonymous uid is marked, and
                // marking stops at the first match.
                if (multiUserBean != null && multiUserBean.isSecretType() && anonymUid.equals(multiUserBean.getUid())) {
                    bean.setMyselfSecret(true);
                    break;
                }
            }
        }
    }

    // Returns false both when room info is missing and after redirecting to a non-six-diamond
    // room. It returns true only when the room stays here.
    private boolean jumpToRoomIfNotSixDiamond() {
        if (mWrapRoomInfo == null) {
            return false;
        }
        String tplType = mWrapRoomInfo.getTplType();
        if (!RoomTypeUtils.isSixDiamondType(tplType)) {
            IntentUtils.gotoRoomForInsideRoom(getActivity(), IntentUtils.generateSimpleRoomBean(ruid, rid, tplType), new IntentUtils.OpenRoomCallBack() {
                @Override
                public void openNewRoom() {

                }

                @Override
                public void resetRoomData() {

                }
            });
            return false;
        }
        return true;
    }

    /**
     * @return rgba中最后的alpha所对应的hex数值
     */
    private static String toHexAlpha(String alpha) {
        float f = SafeNumberSwitchUtils.switchFloatValue(alpha);
        int value = (int) (f * 255);
        String s = Integer.toHexString(value);
        if (TextUtils.isEmpty(s)) {
            s = "00";
        } else if (s.length() == 1) {
            s = "0" + s;
        }
        return s;
    }

    private void updateCallBeanIntegral() {
        if (callBeanList != null && callBeanList.size() > 0 && sweepScoreList != null && sweepScoreList.size() > 0) {
            for (MultiCallBean bean : callBeanList) {
                for (SweepUserScoreBean userScoreBean : sweepScoreList) {
                    // The first score entry with a matching uid wins. Seats without a score keep
                    // their current integral.
                    if (bean.getMultiUserBean() != null && !TextUtils.isEmpty(bean.getMultiUserBean().getUid()) && bean.getMultiUserBean().getUid().equals(userScoreBean.getUid())) {
                        bean.getMultiUserBean().setIntegral(userScoreBean.getIntegral());
                        break;
                    }
                }
            }
        }
    }

    private void showExitDialog3(String msg) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mConfirmDialog2 = mDialogUtils.createConfirmDialog(1300, msg, new DialogUtils.DialogListener() {
            @Override
            public void positive(int type) {
                // Set before any cleanup so the rest of the fragment can tell that leaving has
                // started.
                destroyed =true;
                if (mConfirmDialog2 != null && mConfirmDialog2.isShowing()) {
                    mConfirmDialog2.dismiss();
                }
                // Only the owner of a blind-date room takes the call offline. A team PK is closed
                // only when an id is known.
                if (isLoginUserInOwnRoom()) {
                    if (callPresenter != null && roomType instanceof MultiRoomType.TypeBlindData) {
                        LogUtils.e(TAG, "showExitDialog()----offlineMultiCall()--- ");
                        callPresenter.offlineMultiCall();
                    }
                }
                if (isLoginUserInOwnRoom() && roomType instanceof MultiRoomType.TypeBlindData && roomType.getF() instanceof MultiTypeFunction.TypePk) {
                    if (getChatSocket() != null && !TextUtils.isEmpty(multiTeamPkId)) {
                        getChatSocket().closeMultiTeamPk(multiTeamPkId);
                    }
                }

                // A viewer of a private room leaves through the view model, which is passed the
                // silent-leave flag. In every other case the activity is finished.
                if (isPrivateRoom && !isLoginUserInOwnRoom() && roomDataViewModel != null) {
                    roomDataViewModel.onUserLeaveRoom(ruid, isLeaveSilently);
                } else {
                    mBaseActivity.finish();
                }
            }

            @Override
            public void negative(int type) {
            }
        });
        mConfirmDialog2.show();
    }

    private void showUserInfoDialog3(String uid) {
        DialogFragment im6UserinfoDialogFragment = (DialogFragment) V6Router.getInstance().build("/garnetro/im6_userinfo_dialog_fragment").navigation();
        Bundle bundle = new Bundle();
        // Arguments are only filled in when the routed fragment is a BaseDialogBindingFragment.
        // Otherwise it gets an empty bundle.
        if (im6UserinfoDialogFragment instanceof BaseDialogBindingFragment) {
            bundle.putString("uid", uid);
            bundle.putBoolean("isGroup",false);
            bundle.putString("groupType","");
            bundle.putString("gid","");
        }
        im6UserinfoDialogFragment.setArguments(bundle);
        // If the fragment is already added it is dismissed instead, so repeated calls toggle it.
        if (im6UserinfoDialogFragment.isAdded()) {
            im6UserinfoDialogFragment.dismiss();
        } else {
            im6UserinfoDialogFragment.show(mBaseActivity.getSupportFragmentManager(), "");
        }

    }

    private void setVideoLoveSecretUid(String secretUid) {
        if (loveFragment != null) {
            loveFragment.setmSecretUid(secretUid);
        }
    }

    private void setHintVisible(boolean isVisible) {
        if (titleText != null) {
            if (isVisible) {
                // The hint is only ever visible to the owner of the room, even when it is asked to
                // show.
                if (isLoginUserInOwnRoom()) {
                    titleText.setVisibility(View.VISIBLE);
                } else {
                    titleText.setVisibility(View.GONE);
                }
            } else {
                titleText.setVisibility(View.GONE);
            }
        }
    }

    private String anonymUid;
    private boolean coupleGameAnnounced = false;
    private MultiOperatorBean operatorBean;


    private boolean isInMultiVideo() {
        // The flag is reset on every call, so it only reflects the most recent check.
        coupleGameAnnounced = false;
        //判断是否在上麦区
        if (operatorBean != null) {
            List<MultiUserBean> onLineList = operatorBean.getOnLineList();
            if (onLineList != null && onLineList.size() > 0) {
                for (MultiUserBean bean : onLineList) {
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.getUid())) {
                            // Both the login uid and the anonymous uid count as "me", and being
                            // listed offline counts the same as online.
                            if (bean.getUid().equals(UserInfoUtils.getLoginUID()) || bean.getUid().equals(anonymUid)) {
                                coupleGameAnnounced = true;
                                return true;
                            }
                        }
                    }
                }
            }
            List<MultiUserBean> offlineList = operatorBean.getOfflineList();
            if (offlineList != null && offlineList.size() > 0) {
                for (MultiUserBean bean : offlineList) {
                    if (bean != null) {
                        if (!TextUtils.isEmpty(bean.getUid())) {
                            if (bean.getUid().equals(UserInfoUtils.getLoginUID()) || bean.getUid().equals(anonymUid)) {
                                coupleGameAnnounced = true;
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return coupleGameAnnounced;
    }


    private void updateStickGiftCallBeans(MultiStickGiftMessageBean messageBean) {
        // The stick state must be updated before the list is published, or observers would draw
        // the old stick.
        updateUserStick(messageBean);
        roomDataViewModel.getCallBeanList().setValue(addFansPlaceholders(callBeanList));
    }

    private void setCallBeans(List<MultiCallBean> list) {
        //遍历添加所有维度的头像
        if (list != null && list.size() > 0) {
            for (MultiCallBean mucb : list) {
                //清除有可能保留下来的数据
                mucb.setVideoLoveRankBean(null);

                if (null != mucb.getMultiUserBean() && !TextUtils.isEmpty(mucb.getMultiUserBean().getPicuser())) {
                    if (videoLoveRankList != null && videoLoveRankList.size() > 0) {
                        for (FanslistBean.VideoLoveGiftRankBean vlgrb : videoLoveRankList) {
                            if (null != vlgrb) {
                                String picuser = vlgrb.getPicuser();
                                String tid = vlgrb.getTid();
                                String uid = vlgrb.getUid();
                                String rid = vlgrb.getRid();

                                // Matches on tid. If several entries share a tid, the last one
                                // wins. An empty avatar falls back to the default love icon.
                                if (mucb.getMultiUserBean().getUid().equals(tid)) {

                                    MultiCallBean.VideoLoveRankBean localDRankBean = new MultiCallBean.VideoLoveRankBean();
                                    localDRankBean.setRid(rid);
                                    localDRankBean.setUid(uid);
                                    localDRankBean.setTid(tid);
                                    if (TextUtils.isEmpty(picuser)) {
                                        picuser = UrlUtils.getStaticDrawablePath("love_default_icon.png");
                                    }
                                    localDRankBean.setPicuser(picuser);

                                    mucb.setVideoLoveRankBean(localDRankBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        //赋值给全局的callBeanList
        callBeanList = list;
    }

    private void clearGiftBoxSelection() {
        if (callBeanList != null && callBeanList.size() > 0) {
            for (MultiCallBean multiCallBean : callBeanList) {
                if (multiCallBean != null && multiCallBean.getMultiUserBean() != null) {
                    if (multiCallBean.isSelectedByGiftBox()) {
                        multiCallBean.setSelectedByGiftBox(false);
                    }
                }
            }
        }
    }

    /**
     * 更新送礼第一名和收礼第一名
     */
    private void updateFirstGiftAndFans(FanslistBean pFansBean) {
        // Only tag 1 updates the first-gift and first-fan marks. An empty string clears a mark
        // when its list is empty.
        if (null != pFansBean && pFansBean.getTag() == 1) {
            this.fanslistBean = pFansBean;
            if (null != pFansBean && null != pFansBean.getRedFansList() && pFansBean.getRedFansList().size() > 0) {
                FansBean fansBean = pFansBean.getRedFansList().get(0);
                loveFragment.setFirstReceiveGiftUid(fansBean.getUid());
            } else {
                loveFragment.setFirstReceiveGiftUid("");
            }
            if (null != pFansBean && null != pFansBean.getFansList() && pFansBean.getFansList().size() > 0) {
                FansBean fansBean = pFansBean.getFansList().get(0);
                loveFragment.setFirstFansUid(fansBean.getUid());
            } else {
                loveFragment.setFirstFansUid("");
            }
            LogUtils.i("FansListTag", "更新送礼第一名和收礼第一名榜单");
            loveFragment.notifyChanged();
        }

    }

    final void handleMicRequest() {
        if (AndPermission.hasPermissions(this, "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
            // isAutoMic takes precedence. If both flags are set, only the invite path runs.
            if (isAutoMic) {
                if (hasFreeVideoSeat()) {//申请麦的情况，视频位未满
                    // An IsAbout value of "1" skips the charge even with no free chance left. An
                    // empty or "0" price is treated as free.
                    if (!hasFreeMicChance() && !"1".equals(mWrapRoomInfo.getIsAbout())) {//需要花费嗨币
                        if (TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric()) || "0".equals(mWrapRoomInfo.getLianMaiPric())) {
                            //连麦嗨币价格为0，直接上麦
                            getChatSocket().requestMultiLoveStart();
                        } else {
                            //弹框提示消耗
                            showCallConfirmDialog(true);
                        }
                    } else {//直接上麦位;有免费上麦机会或者有邀约上麦(isAutoMic方式)
                        getChatSocket().requestMultiLoveStart();
                    }
                } else {//麦位已满，还是请求上麦
                    getChatSocket().requestMultiLoveStart();
                }
            } else if (isRequestMic) {
                // With a full video seat list the request is still sent, as in the auto-mic
                // branch, and the dialog only appears when a seat is free and a real price
                // applies.
                if (hasFreeVideoSeat()) {//申请麦的情况，视频位未满
                    if (hasFreeMicChance()) {//直接上麦位;有免费上麦机会(isRequestMic方式)
                        getChatSocket().requestMultiVideoLove("0");
                    } else {//需要花费嗨币
                        if (TextUtils.isEmpty(mWrapRoomInfo.getLianMaiPric()) || "0".equals(mWrapRoomInfo.getLianMaiPric())) {
                            //连麦嗨币价格为0，直接上麦
                            getChatSocket().requestMultiVideoLove("0");
                        } else {
                            //弹框提示消耗
                            showCallConfirmDialog(false);
                        }
                    }
                } else {//麦位已满，还是请求上麦
                    getChatSocket().requestMultiVideoLove("0");
                }
            }
        }
        // Both flags are cleared even when permissions are missing, so each request is handled at
        // most once and must be re-armed by setting a flag again.
        isAutoMic = false;
        isRequestMic = false;
    }

    private void startDurationTimer(String rid) {
        // Nothing is timed without a room id and room info.
        if (!TextUtils.isEmpty(rid) && getWrapRoomInfo() != null) {
            // The statistic is created once and reused, so later rooms restart the same timer.
            if (durationStatistic == null) {
                String presentPage = StatisticValue.getInstance().getCurrentPage();
                durationStatistic = new RxDurationStatistic(this, presentPage, "live", "1");
            }
            durationStatistic.startTimer(rid, StatisticValue.getInstance().getFromPageId(), StatisticValue
                    .getInstance().getRoomFromPageModule());
        }
    }

    private void setHintText(String hint) {
        if (titleText != null) {
            titleText.setText(hint);
        }
    }

    private void showAlertDialog3(String msg) {
        if (mDialogUtils == null) {
            mDialogUtils = new DialogUtils(mBaseActivity);
        }
        mDialogUtils.createDiaglog(msg).show();
    }

    private void updateSevenSortAvatars(FanslistBean fansBean) {
        // Only tag 2 updates these avatars. An empty list sets isMuted and shows the host's avatar
        // instead of a ranking.
        if (fansBean != null && fansBean.getTag() == 2) {
            isMuted= fansBean.getSevenSortList() == null || fansBean.getSevenSortList().size() == 0;
            if (isMuted) {
                avatarImage2.setVisibility(View.VISIBLE);
                fansCrownSmall2nd.setVisibility(View.GONE);
                bottomImage.setVisibility(View.GONE);
                RoominfoBean roominfoBean = mWrapRoomInfo.getRoominfoBean();
                if (roominfoBean == null) {
                    return;
                }
                MultiUserPicUtils.setImageUrlWithDefault(avatarImage2, roominfoBean.getUoption().getPicuser());
            } else {
                List<FansBean> sevenSortList = fansBean.getSevenSortList();
                // At most three avatars are shown, so entries beyond the third are ignored.
                if (sevenSortList.size() == 1) {// 显示1个头像
                    avatarImage2.setVisibility(View.VISIBLE);
                    fansCrownSmall2nd.setVisibility(View.GONE);
                    bottomImage.setVisibility(View.GONE);
                    MultiUserPicUtils.setImageUrlWithDefault(avatarImage2, sevenSortList.get(0).getPicuser());
                } else if (sevenSortList.size() == 2) {// 显示2个头像
                    avatarImage2.setVisibility(View.VISIBLE);
                    fansCrownSmall2nd.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.GONE);
                    MultiUserPicUtils.setImageUrlWithDefault(avatarImage2, sevenSortList.get(0).getPicuser());
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall2nd, sevenSortList.get(1).getPicuser());
                } else if (sevenSortList.size() >= 3) {// 显示3个头像
                    avatarImage2.setVisibility(View.VISIBLE);
                    fansCrownSmall2nd.setVisibility(View.VISIBLE);
                    bottomImage.setVisibility(View.VISIBLE);
                    MultiUserPicUtils.setImageUrlWithDefault(avatarImage2, sevenSortList.get(0).getPicuser());
                    MultiUserPicUtils.setImageUrlWithDefault(fansCrownSmall2nd, sevenSortList.get(1).getPicuser());
                    MultiUserPicUtils.setImageUrlWithDefault(bottomImage, sevenSortList.get(2).getPicuser());
                }
            }
        }
    }

    // 进入房间后延时启用聊天框
    private void enableSpeakAfterDelay() {
        if (!UserInfoUtils.isLogin()) {
            return;
        }
        // coin6all>=10时1.5s后启用，否则6s后启用
        String coin6all = UserInfoUtils.getUserBean().getCoin6all();
        long time = Long.parseLong(coin6all);
        int i = time >= 10 ? 1500 : 6000;
        // The timer is bound to ON_DESTROY, so speaking is never enabled on a destroyed fragment.
        // Both flags are set by the caller beforehand.
        Observable.timer(i, TimeUnit.MILLISECONDS)
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(aLong -> {
                    if (publicChatDialogHandle != null) publicChatDialogHandle.setCanSpeak(true);
                });
    }

    private void showSpecialEnterAnimation(WelcomeBean bean) {
        // Runs on the UI thread. The manager is created lazily on the first animation and bound to
        // contentFrame.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (!mBaseActivity.isFinishing() && contentFrame !=null) {
                if (specialEnterManager == null)
                    specialEnterManager = new SpecialEnterManager(contentFrame);

                specialEnterManager.showAnimation(bean);
            }
        });
    }

    /**
     * 根据模板字符串编号初始化不同的Fragment
     *
     * @param templateType templateType
     */
    private void setupTemplateFragment(String templateType) {
        // Nothing is built until room info and a template type exist, so the loading bar stays
        // visible until then.
        if (mWrapRoomInfo == null || TextUtils.isEmpty(templateType)) {
            return;
        }

        loadingProgress.setVisibility(View.GONE);
        boolean isPk = false;
        boolean isAbout = false;
        if (mWrapRoomInfo.getLiveinfoBean() != null) {
            //是否是pk
            if ("1".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomPk())) {
                isPk = true;
                isAbout = false;
            } else {//不是pk,判断是否是匹对游戏
                if ("104".equals(mWrapRoomInfo.getLiveinfoBean().getVideoLoveRoomGame())) {
                    isAbout = true;
                } else {
                    isAbout = false;
                }
                isPk = false;
            }
        } else {
            isPk = false;
            isAbout = false;
        }
        roomType = MultiTemplateFactory.getRealTemplate(templateType, isPk, isAbout);
        BaseVideoLoveFragment fragment = MultiTemplateFactory.getFragmentForTemplate(roomType, ruid);
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.multi_video_container, fragment);
        // Allowing state loss lets the swap run after the state is saved, at the cost of the swap
        // being lost on restore.
        ft.commitAllowingStateLoss();
        // loveFragment is assigned before the change callback so that the callback sees the new
        // template fragment.
        loveFragment = fragment;
        onTemplateFragmentChanged();
        bottomView.updateRequestCallText(roomType, mWrapRoomInfo.getLianMaiPric());
    }


}
