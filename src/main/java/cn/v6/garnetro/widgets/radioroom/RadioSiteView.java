/*
 * A FrameLayout that hosts a voice room's seat panel, a fixed-size list of seat beans (micList),
 * and the audio state that goes with them. initData builds the two popup managers and fills
 * micList. It then picks a blind-date, normal or personal content view with a matching sender and
 * receiver, and passes the same micList instance to each of them. The notify methods take socket
 * data and either merge it into micList before redrawing the content view, or forward it to the
 * receiver or the popup managers. Mic changes also drive the RadioAgoraHandlerImpl singleton,
 * which publishes or stops the local stream and runs a three-second volume report loop. destory
 * detaches the login observer, stops that loop and unregisters the audio callback.
 */
package cn.v6.garnetro.widgets.radioroom;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.v6.garnetro.bean.BlindDateLoveChoice;
import cn.v6.garnetro.bean.BlindDatePrivateBean;
import cn.v6.garnetro.bean.BlindDateStep;
import cn.v6.garnetro.bean.BlindListPrivateBean;
import cn.v6.garnetro.bean.CharmRankBean;
import cn.v6.garnetro.bean.RadioChannelKey;
import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.bean.RadioGiftListBean;
import cn.v6.garnetro.bean.RadioHeadExpressionBean;
import cn.v6.garnetro.bean.RadioHeartbeatBean;
import cn.v6.garnetro.bean.RadioLightBean;
import cn.v6.garnetro.bean.RadioMICListBean;
import cn.v6.garnetro.bean.RadioSecondBean;
import cn.v6.garnetro.bean.RadioVolumeBean;
import cn.v6.garnetro.bean.VoicePkBean;
import cn.v6.garnetro.interfaces.RadioActivityBusiness;
import cn.v6.garnetro.interfaces.RadioHandlerCallBack;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.manager.RadioOverlayManager;
import cn.v6.garnetro.manager.RadioSecondLightManager;
import cn.v6.garnetro.popupwindow.radiooverlay.BaseRadioOverlayPpw;
import cn.v6.garnetro.popupwindow.radiooverlay.RadioPkSmallWeaponPpw;
import cn.v6.garnetro.presenter.BlindDateRadioReceiver;
import cn.v6.garnetro.presenter.BlindDateRadioSender;
import cn.v6.garnetro.presenter.NormalRadioReceiver;
import cn.v6.garnetro.presenter.RadioSender;
import cn.v6.garnetro.presenter.runnable.RadioReceiverable;
import cn.v6.garnetro.utils.RadioAgoraHandlerImpl;
import cn.v6.garnetro.utils.RadioMICListUtils;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IRadioPKAnim;
import cn.v6.garnetro.view.interfaces.RadioSiteInterface;

import com.v6.room.bean.RoomNameInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RadioSiteView extends FrameLayout implements IRadioPKAnim {

    /**
     * Passed on to the content view constructors in initContentView.
     */
    private RoomFragmentBusinessable roomBusiness;
    private EventObserver loginObserver;
    /**
     * Built once by initContentView and set to null by destory and notifyTempChange until it is
     * rebuilt; its concrete type decides which teardown and receiver apply.
     */
    private RadioSiteInterface contentView;
    private RadioSender radioSender;
    private RadioActivityBusiness activityBusiness;
    /**
     * Matches the content view kind; the blind-date-only notify methods check its type and drop
     * events for other rooms.
     */
    private RadioReceiverable radioReceiver;
    /**
     * Seat count fixed by initMicList (3 personal, 9 blind date, 11 otherwise); it sizes micList
     * and bounds the list size accepted by notifyMICChange.
     */
    private int micCount;
    /**
     * 讲话的麦,包括空麦
     */
    private List<RadioMICListBean.RadioMICContentBean> micList = new ArrayList<>();

    /**
     * Both managers are created once in initData and kept across notifyTempChange.
     */
    private RadioOverlayManager overlayManager;
    private RadioSecondLightManager secondLightManager;
    /**
     * Holds at most the volume timer; startVolumeMonitor treats a non-empty set as "timer already
     * running".
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private boolean isPersonal = false;
    /**
     * Set by onGameVisibility; while true, notifyCharmListChanged updates only the host seat (99).
     */
    private boolean inPkMode = false;


    public RadioSiteView(@NonNull Context context) {
        super(context);
    }

    public RadioSiteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RadioSiteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RadioSiteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The content view gets its own teardown before its views are removed and the references
     * dropped. autoStartState returns to 0 so a later room can auto-request the host seat again,
     * and registering a null callback stops the audio singleton from calling into this view.
     */
    public void destory() {
        if (contentView instanceof BlindDataContentView) {
            ((BlindDataContentView) contentView).onDestory();
        }
        if (contentView instanceof PersonalRadioSiteView) {
            ((PersonalRadioSiteView) contentView).onDestory();
        }
        clearDisposables();
        micList.clear();
        removeAllViews();
        contentView = null;
        radioReceiver = null;
        radioSender = null;
        if (overlayManager != null) {
            overlayManager.onDestroy();
        }
        if (secondLightManager != null) {
            secondLightManager.onDestory();
        }
        autoStartState = 0;
        unregisterLoginObserver();
        RadioAgoraHandlerImpl.getInstance().registCallBack(null);
    }

    /**
     * 切换房间时，结束上一个房间的语音
     */
    public void stopLastRoomVoice() {
        // Unlike destory, which only detaches the callback, this tears down the singleton's audio
        // session itself.
        RadioAgoraHandlerImpl.getInstance().destroy();
    }

    /**
     * Only personal rooms have a follow view; other room kinds get null.
     */
    public ImageView getPersonFollowView() {
        if (isPersonal) {
            return ((PersonalRadioSiteView) contentView).getPersonFollowView();
        }
        return null;
    }

    /**
     * If either business is null, nothing is stored. If room info is missing, the businesses and
     * the personal flag are stored but nothing is built. The managers must exist before
     * initMicList, which hands them micList. When isChangeTempRoom is true, the singleton's
     * initData is skipped, while the callback and enabling audio happen on every call.
     */
    public void initData(RadioActivityBusiness activityBusiness, RoomFragmentBusinessable roomBusiness, boolean personal, boolean isChangeTempRoom) {
        if (activityBusiness == null || roomBusiness == null) {
            return;
        }
        this.activityBusiness = activityBusiness;
        isPersonal = personal;
        this.roomBusiness  =roomBusiness;
        if (activityBusiness.getWrapRoomInfo() == null) {
            return;
        }
        if (overlayManager == null) {
            overlayManager = new RadioOverlayManager(getContext(), activityBusiness.isBlindDateType(), isPersonal);
        }
        if (secondLightManager == null) {
            secondLightManager = new RadioSecondLightManager(getContext(), activityBusiness.isBlindDateType(), personal);
        }
        initMicList();
        initContentView();
        if (!isChangeTempRoom) {
            RadioAgoraHandlerImpl.getInstance().initData();
        }
        RadioAgoraHandlerImpl.getInstance().registCallBack(handlerCallBack);
        RadioAgoraHandlerImpl.getInstance().enableAudio(true);
        registerLoginObserver();
    }

    @Override
    public void onGameSeatData(List<VoicePkBean.User> userList) {
        // PK seat scores replace the seat charm values.
        updateCharmFromPk(userList);
    }

    @Override
    public void onGameVisibility(boolean visibility) {
        // Also hides or shows the content view's PK layout through notifyPKEventChange.
        inPkMode = visibility;
        notifyPKEventChange(visibility);
    }

    @Override
    public void initLeftWeapon(int weapon) {
        if (overlayManager == null){
            return;
        }
        // FLOAT places the given weapon on the left side without an attack.
        overlayManager.showSmallWeaponPpw(RadioPkSmallWeaponPpw.Action.FLOAT, weapon, BaseRadioOverlayPpw.Location.LEFT);
    }

    @Override
    public void initRightWeapon(int weapon) {
        if (overlayManager == null){
            return;
        }
        overlayManager.showSmallWeaponPpw(RadioPkSmallWeaponPpw.Action.FLOAT, weapon, BaseRadioOverlayPpw.Location.RIGHT);
    }

    public void notifyChannelKeyChange(RadioChannelKey radioChannelKey) {
        RadioAgoraHandlerImpl.getInstance().setChannelKey(radioChannelKey);
    }

    /**
     * Matches seats to ranks by uid with nested loops, so each rank entry whose uid equals a
     * seat's uid overwrites that seat's charm, and seats with an empty uid are skipped. When
     * notifyView is false, the data is merged without a redraw. Empty or null inputs change
     * nothing.
     */
    public void notifyCharmListChanged(boolean notifyView, List<CharmRankBean> charmRankBeanList) {
        if (charmRankBeanList == null || charmRankBeanList.size() == 0) {
            return;
        }
        if (micList == null || micList.size() == 0) {
            return;
        }
        for (int i = 0; i < micList.size(); i++) {
            String micCharmListUid = micList.get(i).getUid();
            if (TextUtils.isEmpty(micCharmListUid)) {
                continue;
            }
            for (CharmRankBean rankBean : charmRankBeanList) {
                if (micCharmListUid.equals(rankBean.getUid())) {
                    // Example: in PK mode, a rank for the user on seat "3" is skipped, while the
                    // one for seat "99" still updates.
                    if (inPkMode && 99 != CharacterUtils.convertToInt(micList.get(i).getSeat())) {
                      // PK模式下，只刷新主持麦的魅力值
                      continue;
                    }
                    micList.get(i).setCharm(rankBean.getCharm());
                }
            }
        }
        if (contentView != null && notifyView) {
            contentView.notifyCharmListChanged();
        }
    }

    public void notifyChatDataSetChanged(RoommsgBean roommsgBean) {
        if (roommsgBean == null) {
            return;
        }
        // Relies on initData having created the overlay manager.
        overlayManager.showChatPopupWindow(roommsgBean);
    }


    public void notifyHatChange(List<RadioGiftListBean.RadioGiftListContentBean> giftListContentBeans) {

        // Each receiver type has its own hat handling; any other receiver drops the update.
        if (radioReceiver instanceof NormalRadioReceiver) {
            ((NormalRadioReceiver) radioReceiver).notifyHatChange(giftListContentBeans);
        } else if (radioReceiver instanceof BlindDateRadioReceiver) {
            ((BlindDateRadioReceiver) radioReceiver).notifyHatChange(giftListContentBeans);
        }
    }


    public void notifyHeadExpression(RadioHeadExpressionBean headExpressionBean) {
        if (overlayManager != null) {
            overlayManager.showHeadExpressionPopupWindow(headExpressionBean);
        }
    }

    public void notifyLightMIc(RadioLightBean data) {
        // Personal rooms do not show the light selection.
        if (isPersonal) {
            return;
        }
        secondLightManager.showSelectLightView(data);
    }

    public void notifyListPrivateMIc(List<BlindListPrivateBean> mBlindListPrivateBeans) {
        if (radioReceiver instanceof BlindDateRadioReceiver) {
            ((BlindDateRadioReceiver) radioReceiver).notifyListPrivateMicView(mBlindListPrivateBeans);
        }
    }

    public void notifyLoveAnnounce(List<RadioHeartbeatBean> mHeartBeatBeans) {
        LogUtils.e("blinddate", "收到909 心动公布");
        if (radioReceiver instanceof BlindDateRadioReceiver) {
            ((BlindDateRadioReceiver) radioReceiver).notifyLoveAnnounce(mHeartBeatBeans);
        }
    }

    public void notifyLoveHeartChoice(List<BlindDateLoveChoice> mBlindDateLoveChoices) {
        LogUtils.e("blinddate", "收到911  心动选择");
        if (radioReceiver instanceof BlindDateRadioReceiver) {
            ((BlindDateRadioReceiver) radioReceiver).notifyLoveHeartChoice(mBlindDateLoveChoices);
        }
    }


    /**
     * Before the size check, the incoming list may trigger the host-seat auto request. A list
     * longer than micCount is dropped entirely. bean is the local user's own seat (or null/empty),
     * and it decides whether to publish audio.
     */
    public void notifyMICChange(List<RadioMICListBean.RadioMICContentBean> newMICList, RadioMICListBean.RadioMICContentBean bean) {
        // 进来先判断如果麦序里包含99号麦就request
        requestVoiceIfNeeded(newMICList);
        if (newMICList.size() > micCount) {
            return;
        }
        //转成显示的麦序
        List<RadioMICListBean.RadioMICContentBean> newList = new ArrayList<>();
        // Every slot starts as an empty bean, so seats missing from the update become empty.
        for (int i = 0; i < micCount; i++) {
            newList.add(new RadioMICListBean.RadioMICContentBean());
        }
        for (RadioMICListBean.RadioMICContentBean radioMic : newMICList) {
            // Example (normal room): seat "99" goes to index 0 and seat "1" to index 3; in a
            // blind-date room seat "3" stays at index 3.
            newList.set(getSeatIndex(radioMic.getSeat()), radioMic);
        }
        for (int i = 0; i < micCount; i++) {
            RadioMICListBean.RadioMICContentBean newBean = newList.get(i);
            RadioMICListBean.RadioMICContentBean oldBean = micList.get(i);
            // The same occupant keeps the old bean object, so fields not copied here, such as
            // charm and the remote volume, survive the update; a sound of "0" (muted) zeros both
            // volume values.
            if (!TextUtils.isEmpty(newBean.getUid()) && newBean.getUid().equals(oldBean.getUid())) {
                //同一个人，更新麦上信息，静音时音量归零
                oldBean.setChannel(newBean.getChannel());
                oldBean.setUploadip(newBean.getUploadip());
                oldBean.setFlvtitle(newBean.getFlvtitle());
                oldBean.setUid(newBean.getUid());
                oldBean.setAlias(newBean.getAlias());
                oldBean.setPicuser(newBean.getPicuser());
                oldBean.setFlag(newBean.getFlag());
                oldBean.setSeat(newBean.getSeat());
                oldBean.setSound(newBean.getSound());
                oldBean.setNetwork(newBean.getNetwork());
                oldBean.setUtype(newBean.getUtype());
                if ("0".equals(newBean.getSound())) {
                    oldBean.setVolume("0");
                    oldBean.setLocatVolume("0");
                }
            } else {
                // A new occupant can be closed by a viewer whose auth utype is 5 or 9, or by the
                // occupant themself.
                if (!TextUtils.isEmpty(newBean.getUid())
                        && (5 == activityBusiness.getAuthKeyBean().getUtype()
                        || 9 == activityBusiness.getAuthKeyBean().getUtype()
                        || newBean.getUid().equals(UserInfoUtils.getLoginUID()))) {

                    newBean.setCanClose(true);
                }
                // Replacing the bean drops the previous occupant's charm and volume; an emptied
                // seat gets a blank bean.
                micList.set(i, newBean);
            }
        }
        //更新数据
        overlayManager.setData(micList);
        secondLightManager.setData(micList);
        radioReceiver.notifyMICDataChange();
        // A bean with a uid means the local user sits on a mic and must publish.
        if (bean != null && !TextUtils.isEmpty(bean.getUid())) {
            //需要发布流
            RadioAgoraHandlerImpl.getInstance().startPublish(bean, newMICList);
            RadioAgoraHandlerImpl.getInstance().setSoundEnabled("1".equals(bean.getSound()));
            if ("1".equals(bean.getSound())) {
                // Starting the monitor while one runs is a no-op; a muted seat stops the reporting
                // loop.
                startVolumeMonitor(bean);
            } else {
                clearDisposables();
            }
        } else {
            // Not on any mic: stop publishing and stop the volume loop.
            RadioAgoraHandlerImpl.getInstance().stopPublish();
            clearDisposables();
        }
    }

    public void notifyPKEventChange(boolean start) {
        if (contentView != null) {
            contentView.nofityPkEventChange(start);
        }
    }


    public void notifyPrivateMic(List<RadioHeartbeatBean> data) {
        if (radioReceiver instanceof BlindDateRadioReceiver) {
            ((BlindDateRadioReceiver) radioReceiver).notifyPrivateMicView(data);
        }
    }

    public void notifyRadioGame(RadioGameResultBean radioGameResultBean) {
        if (overlayManager != null) {
            overlayManager.showRadioGamePopupWindow(radioGameResultBean);
        }
    }

    public void notifySecondMIc(List<RadioSecondBean> data) {
        secondLightManager.showSelectSecondView(data);
    }

    public void notifyStepChange(BlindDateStep data) {
        if (radioReceiver instanceof BlindDateRadioReceiver) {
            ((BlindDateRadioReceiver) radioReceiver).notifyStepChange(data);
        }
    }

    /**
     * Rebuilds the content view, sender and receiver around the same micList. The same
     * overlayManager instance is destroyed and then bound to the new content view by
     * initContentView.
     */
    public void notifyTempChange() {
        removeAllViews();
        contentView = null;
        radioReceiver = null;
        radioSender = null;
        overlayManager.onDestroy();
        initContentView();
    }

    /**
     * The same list object is ignored. The list is applied only if it holds an entry not found, by
     * the beans' equals, in the last applied list; that list is then remembered.
     */
    public void notifyVolumeChange(List<RadioVolumeBean.RadioVolumeContentBean> volumeList) {
        //同一引用直接返回
        if (volumeList == this.volumeList) {
            return;
        }
        //记录中未全部包含时才更新
        if (!this.volumeList.containsAll(volumeList)) {
            this.volumeList = volumeList;
            for (RadioMICListBean.RadioMICContentBean radioMICList : micList) {
                for (RadioVolumeBean.RadioVolumeContentBean rvc : volumeList) {
                    //麦位相同时赋值
                    if (TextUtils.isEmpty(radioMICList.getSeat()) || !radioMICList.getSeat().equals(rvc.getSeat())) {
                        continue;
                    }
                    radioMICList.setVolume(rvc.getVolume());
                    break;
                }
            }
            contentView.notifyDataSetChanged();
        }
    }

    private void refreshView() {
        // Redraws without changing data; used for login changes.
        contentView.notifyViewChanged();
    }

    /**
     * 注册用户登录事件 刷新页面
     */
    private void registerLoginObserver() {
        if (loginObserver == null) {
            loginObserver = new EventObserver() {
                @Override
                public void onEventChange(Object object, String type) {
                    if (object instanceof LoginEvent) {
                        refreshView();
                    }
                }
            };
        }
        EventManager.getDefault().attach(loginObserver, LoginEvent.class);
    }


    /**
     * 预先填充麦序
     */
    private void initMicList() {
        // A filled list is kept, so micCount and the bean objects survive notifyTempChange;
        // destory clears the list so the next initData refills it.
        if (!micList.isEmpty()) {
            return;
        }
        if (isPersonal) {
            // Personal rooms use index 0 for the host and indexes 1 to 2 for seats 1 to 2.
            micCount = 3;
        } else {
            if (activityBusiness.isBlindDateType()) {
                micCount = 9;
            } else {
                // In normal rooms seat n maps to index n + 2, so seat 8 lands on index 10.
                micCount = 11;
            }
        }
        micList.clear();
        for (int i = 0; i < micCount; i++) {
            RadioMICListBean.RadioMICContentBean contentBean = new RadioMICListBean.RadioMICContentBean();
            micList.add(contentBean);
        }
        //更新数据
        overlayManager.setData(micList);
        secondLightManager.setData(micList);
    }

    private void clearDisposables() {
        disposables.clear();
    }


    /**
     * Handed on to the sender, and only after initData has built it.
     */
    public interface OnVoiceRequestListener {
        void onVoiceRequest();
    }

    /**
     * Acts only from state 0 and moves to 1, which arms requestVoiceIfNeeded. If the viewer is a
     * radio compere who may auto start, it goes straight to 2 and requests host seat 99 through
     * the sender, so a later mic update will not request again.
     */
    public void prepareAutoStartVoice() {
        if (autoStartState == 0) {
            autoStartState = 1;
            if (canAutoStartVoice() && activityBusiness.getAuthKeyBean().isRadioCompere()) {
                autoStartState = 2;
                radioSender.startVoice(99);
            }
        }
    }

    private void unregisterLoginObserver() {
        // Detaches the observer created in registerLoginObserver.
        EventManager.getDefault().detach(loginObserver, LoginEvent.class);
    }

    /**
     * State "1" applies the private channel key, then publishes a bean built for the logged-in
     * user: sound on, flagged private, on the given channel, with an empty mic list. State "0"
     * keeps publishing if the user is also on a public mic; otherwise it stops the private stream
     * and refreshes the private mic view. Other states do nothing.
     */
    public void receivePrivateMic(BlindDatePrivateBean privateBean) {
        if ("1".equals(privateBean.getState())) {
            RadioAgoraHandlerImpl.getInstance().setChannelKey(privateBean);
            RadioMICListBean.RadioMICContentBean myPrivateBean = new RadioMICListBean.RadioMICContentBean();
            myPrivateBean.setUid(UserInfoUtils.getLoginUID());
            myPrivateBean.setSound("1");
            myPrivateBean.setPrivateMic(true);
            myPrivateBean.setChannel(privateBean.getChannel());
            RadioAgoraHandlerImpl.getInstance().startPublish(myPrivateBean, new ArrayList<RadioMICListBean.RadioMICContentBean>());
        } else if ("0".equals(privateBean.getState())) {
            //如果我也在麦上，不要stop
            if (RadioMICListUtils.isMySelfOnline()) {
                return;
            }
            RadioAgoraHandlerImpl.getInstance().stopPublishPrivateMic();
            if (radioReceiver instanceof BlindDateRadioReceiver) {
                ((BlindDateRadioReceiver) radioReceiver).notifyPrivateMicView();
            }
        }
    }

    private boolean canAutoStartVoice() {
        // True only in state 1, in a personal room, for a logged-in user who is not already on a
        // mic.
        return autoStartState ==  1 && isPersonal && UserInfoUtils.isLogin() && !RadioMICListUtils.isMySelfOnline();
    }

    /**
     * 记录一个状态,只向服务器请求一次
     * 0:默认状态
     * 1:已就绪状态，准备请求权限
     * 2:已发送请求状态
     */
    private int autoStartState = 0;

    /**
     * When the host seat 99 appears, state moves to 2 before the permission check, so a denied
     * permission is not asked again on later mic updates. Granted permission sends an empty voice
     * request through the room socket. The context must be an Activity.
     */
    private void requestVoiceIfNeeded(List<RadioMICListBean.RadioMICContentBean> newMICList) {
        if (canAutoStartVoice()) {
            for (RadioMICListBean.RadioMICContentBean radioMic : newMICList) {
                if (99 == CharacterUtils.convertToInt(radioMic.getSeat())) {
                    autoStartState = 2;
                    PermissionManager.checkRecordPermission((Activity) getContext(), new PermissionManager.PermissionListener() {

                        @Override
                        public void onGranted() {
                            //通知我需要上麦
                            if (activityBusiness.getRadioMsgSocket() != null) {
                                activityBusiness.getRadioMsgSocket().sendVoiceRequest("");
                            }
                        }

                        @Override
                        public void onDenied() {
                        }
                    });

                    break;
                }
            }
        }
    }

    /**
     * 根据是否是心动全麦  返回正确的位置
     * @param strSeatNum  真实的位置信息
     * @return   对应数组接收麦上信息的位置信息
     */
    private int getSeatIndex(String strSeatNum) {
        // A non-numeric seat makes Integer.parseInt throw NumberFormatException.
        int seatNum = Integer.parseInt(strSeatNum);
        // Example: blind date seat "3" gives 3, normal seat "3" gives 5, and "99" gives 0 in every
        // room.
        if (isPersonal || activityBusiness.isBlindDateType()) {
            if (99 == seatNum) {//主持麦
                return 0;
            } else {
                return seatNum;
            }
        } else {
            if (99 == seatNum) {//主持麦
                return 0;
            } else {
                return seatNum + 2;
            }
        }
    }

    private void initContentView() {
        // Runs once per content view; notifyTempChange clears it so this runs again.
        if (contentView != null) {
            return;
        }

        if (activityBusiness.isBlindDateType()) {
            // The sender is built first because the content view takes it; the blind-date view
            // requires the BlindDateRadioSender type.
            if (radioSender == null) {
                radioSender = new BlindDateRadioSender(getContext(), activityBusiness);
            }
            if (contentView == null) {
                contentView = new BlindDataContentView(this, (BlindDateRadioSender) radioSender, micList, activityBusiness,roomBusiness);
                if (radioReceiver == null) {
                    // The receiver wraps the same content view and micList, so receiver updates
                    // act on the shared seat beans.
                    radioReceiver = new BlindDateRadioReceiver((BlindDataContentView) contentView, micList);
                }
                secondLightManager.setRecyclerView(contentView.getRecycleView());
            }
        } else {
            if (radioSender == null) {
                // The normal sender requires the context to be an Activity.
                radioSender = new RadioSender((Activity) getContext(), activityBusiness);
            }
            if (contentView == null) {
                if (!isPersonal) {
                    contentView = new NormalRadioSiteView(this, radioSender, micList, activityBusiness,roomBusiness, isPersonal);
                } else {
                    contentView = new PersonalRadioSiteView(this, radioSender, micList, activityBusiness,roomBusiness, isPersonal);
                }
                if (radioReceiver == null) {
                    radioReceiver = new NormalRadioReceiver(contentView, micList);
                }
                secondLightManager.setRecyclerView(contentView.getRecycleView());
            }
        }
        // Popups are positioned against the current content view.
        overlayManager.setRadioSiteInterface(contentView);
    }

    public void setOnVoiceRequestListener(OnVoiceRequestListener instance) {
        // Ignored before initData has built the sender.
        if (radioSender != null) {
            radioSender.setOnVoiceRequestListener(instance);
        }
    }

    public void setRoomNameBean(RoomNameInfoBean roomNameBean) {
        if (contentView != null) {
            contentView.setRoomNameBean(roomNameBean);
        }
    }

    public void setRtmp(String rtmp) {
        // Forwarded to the audio singleton without checks.
        RadioAgoraHandlerImpl.getInstance().changeRtmp(rtmp);
    }

    @Override
    public void showLeftBigAnim() {
        if (overlayManager == null){
            return;
        }
        // A left big attack also shows the hit effect on the right side.
        overlayManager.showBigWeaponPpw(BaseRadioOverlayPpw.Location.LEFT);
        overlayManager.showAttackedPpw(BaseRadioOverlayPpw.Location.RIGHT);
    }

    @Override
    public void showLeftSmallAnim() {
        if (overlayManager == null){
            return;
        }
        // ATTACK passes -1 as the weapon, so the popup uses the one set by FLOAT or UPGRADE.
        overlayManager.showSmallWeaponPpw(RadioPkSmallWeaponPpw.Action.ATTACK, -1, BaseRadioOverlayPpw.Location.LEFT);
    }

    @Override
    public void showLeftUpgradeWeapon(int weapon) {
        if (overlayManager == null){
            return;
        }
        overlayManager.showSmallWeaponPpw(RadioPkSmallWeaponPpw.Action.UPGRADE, weapon, BaseRadioOverlayPpw.Location.LEFT);
    }

    @Override
    public void showMVPAnim(boolean isLeft, VoicePkBean anchor) {
        if (overlayManager == null){
            return;
        }
        // The popup gets only the anchor; isLeft plays no part here.
        overlayManager.showMvpPpw(anchor);
    }

    @Override
    public void showRightBigAnim() {
        if (overlayManager == null){
            return;
        }
        // Mirror of showLeftBigAnim: right weapon, left side attacked.
        overlayManager.showBigWeaponPpw(BaseRadioOverlayPpw.Location.RIGHT);
        overlayManager.showAttackedPpw(BaseRadioOverlayPpw.Location.LEFT);
    }

    @Override
    public void showRightSmallAnim() {
        if (overlayManager == null){
            return;
        }
        overlayManager.showSmallWeaponPpw(RadioPkSmallWeaponPpw.Action.ATTACK, -1, BaseRadioOverlayPpw.Location.RIGHT);

    }

    @Override
    public void showRightUpgradeWeapon(int weapon) {
        if (overlayManager == null){
            return;
        }
        overlayManager.showSmallWeaponPpw(RadioPkSmallWeaponPpw.Action.UPGRADE, weapon, BaseRadioOverlayPpw.Location.RIGHT);
    }

    @Override
    public void showVictoryAnim(boolean isLeft) {
        if (overlayManager == null){
            return;
        }
        // The winning side picks the popup location.
        overlayManager.showVictoryPpw(isLeft ? BaseRadioOverlayPpw.Location.LEFT : BaseRadioOverlayPpw.Location.RIGHT);
    }


    @Override
    public void onGameEnd() {
        if (overlayManager == null){
            return;
        }
        // Only the small weapon popups are dismissed.
        overlayManager.dismissSmallWeaponPpw();
    }

    /**
     * PK users are matched to seats by equal seat strings, and their nums become the seat charm.
     * Null or empty lists change nothing.
     */
    private void updateCharmFromPk(List<VoicePkBean.User> userList) {
        if (userList == null || userList.size() == 0) {
            return;
        }
        if (micList == null || micList.size() == 0) {
            return;
        }
        for (VoicePkBean.User user : userList) {
            for (RadioMICListBean.RadioMICContentBean radioMICContentBean : micList) {
                if (user.getSeat().equals(radioMICContentBean.getSeat())) {
                    radioMICContentBean.setCharm(user.getNums());
                }
            }
        }
        // Redraws the whole list after all matches.
        contentView.notifyDataSetChanged();
    }

    /**
     * 麦序状态:
     * 0 : 代表上麦没有发声
     * 1 : 代表上麦有发声
     */
    private String localVolumeState;

    /**
     * Runs a single timer that ticks every three seconds on the main thread. Each tick sends the
     * latest engine level, which handlerCallBack stores, and flips the local seat's LocatVolume
     * only when the level crosses the threshold. Example: levels 3, 8, 9, 2 send "3", "8", "9",
     * "2" but redraw only at 8 (state 0 to 1) and at 2 (state 1 to 0).
     */
    private void startVolumeMonitor(RadioMICListBean.RadioMICContentBean bean) {
        if (disposables.size() > 0) {
            return;
        }
        // Starting from "0" means quiet ticks cause no redraw until the user speaks.
        localVolumeState = "0";
        disposables.add(Observable.interval(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        if (radioSender.getSocket() == null) {
                            return;
                        }
                        // A level above 5 counts as speaking.
                        String volumeState = volumeLevel > 5 ? "1" : "0";
                        if (TextUtils.isEmpty(bean.getUid())) {
                            return;
                        }
                        // The level is sent on every tick, even when the speaking state is
                        // unchanged.
                        radioSender.getSocket().sendVoiceVolume(volumeLevel + "");
                        if (!volumeState.equals(localVolumeState)) {
                            localVolumeState = volumeState;
                            //本地先更新自己的发声状态
                            micList.get(getSeatIndex(bean.getSeat())).setLocatVolume(localVolumeState);
                            contentView.notifyViewChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * Bridges the audio singleton to the room socket: it asks for a channel key and reports
     * whether the request was sent, forwards engine error codes as strings, and stores the local
     * volume for the monitor timer.
     */
    private RadioHandlerCallBack handlerCallBack = new RadioHandlerCallBack() {
        @Override
        public boolean getChannelKey() {
            if (radioSender.getSocket() != null) {
                radioSender.getSocket().sendVoiceGetChannelKey();
                return true;
            }
            return false;
        }

        @Override
        public void onRadioAgoraError(int error) {
            if (radioSender.getSocket() != null) {
                radioSender.getSocket().sendVoiceError(error + "", "");
            }
        }

        @Override
        public void onVolumeChange(int volume) {
            volumeLevel = volume;
        }
    };
    /**
     * Latest local level from onVolumeChange; 0 until the engine reports one.
     */
    private int volumeLevel;


    /**
     * Last volume list applied by notifyVolumeChange, used to skip repeats.
     */
    private List<RadioVolumeBean.RadioVolumeContentBean> volumeList = new ArrayList<>();

}
