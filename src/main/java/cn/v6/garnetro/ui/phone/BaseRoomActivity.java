/*
 * Serves as the abstract base for live-room screens. It owns the room chat socket and an IM socket
 * listener, turns their pushed messages into UI work, and tears everything down when the room
 * closes. Socket callbacks arrive off the main thread, so most handlers move to the UI thread
 * through RxSchedulersUtil, the Handler fields or runOnUiThread before touching views. Each
 * message either fans out to the registered OnChatMsgSocketCallBack listeners or goes to protected
 * process/show hooks, many of them empty here, that subclasses fill in. onCreate registers this
 * activity with global managers and onDestroy unregisters it and stops the socket, so the two must
 * stay paired.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.multivideo.utils.FloatRoomViewManager;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.PhoneApplication;
import cn.v6.garnetro.R;
import cn.v6.garnetro.animation.TrumpetTextManager;
import cn.v6.garnetro.bean.AdvancedBean;
import cn.v6.garnetro.bean.AnchorPrompt;
import cn.v6.garnetro.bean.AvatarAdvancedBean;
import cn.v6.garnetro.bean.BecomeGodBean;
import cn.v6.garnetro.bean.CallStateBean;
import cn.v6.garnetro.bean.CenturyWeddingBean;
import cn.v6.garnetro.bean.ChatMicBean;
import cn.v6.garnetro.bean.CoupleListBean;
import cn.v6.garnetro.bean.CustomExceptionBean;
import cn.v6.garnetro.bean.GiftConfigUpdateBean;
import cn.v6.garnetro.bean.GiftHelper;
import cn.v6.garnetro.bean.GuardStausBean;
import cn.v6.garnetro.bean.HiddenLoveBean;
import cn.v6.garnetro.bean.ImDailyTaskBean;
import cn.v6.garnetro.bean.LiveMessage;
import cn.v6.garnetro.bean.LiveStateBean;
import cn.v6.garnetro.bean.PermissionBean;
import cn.v6.garnetro.bean.PublicFansBean;
import cn.v6.garnetro.bean.PublicNoticeBean;
import cn.v6.garnetro.bean.PublicPlayStartBean;
import cn.v6.garnetro.bean.RoomNoticeBean;
import cn.v6.garnetro.bean.RoomUpgradeMsg;
import cn.v6.garnetro.bean.RunwayBean;
import cn.v6.garnetro.bean.SuperFireworksBean;
import cn.v6.garnetro.bean.TrumpetMessageBean;
import cn.v6.garnetro.bean.WholeNewsBean;
import cn.v6.garnetro.bean.im.CoupleSuccessBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.bean.im.ImServeNotice;
import cn.v6.garnetro.bean.im.ImServeUser;
import cn.v6.garnetro.dialog.room.WarningDialog;
import cn.v6.garnetro.gift.AdvancedSceneFactory;
import cn.v6.garnetro.gift.BecomeGodSceneFactory;
import cn.v6.garnetro.gift.ConfessionSceneFactory;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.listener.OnChatMsgSocketCallBack;
import cn.v6.garnetro.listener.OrderListener;
import cn.v6.garnetro.listener.PopupListener;
import cn.v6.garnetro.manager.CoupleOrderManager;
import cn.v6.garnetro.manager.IM.IMGreetManager;
import cn.v6.garnetro.manager.IM.IMMessageLastManager;
import cn.v6.garnetro.manager.IM.IMServeManager;
import cn.v6.garnetro.popupwindow.CoupleOrderPopup;
import cn.v6.garnetro.popupwindow.ServeAnchorPopup;
import cn.v6.garnetro.popupwindow.ServeGreetPopup;
import cn.v6.garnetro.request.CoupleOrderOperateRequest;
import cn.v6.garnetro.request.GetRoomNoticeRequest;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.IM.IMListener;
import cn.v6.garnetro.socket.IM.IMMsgSocket;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.socket.chat.CommonEventVoteMsgCallBack;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.ui.controller.RoomUpgradeWindowManager;
import cn.v6.garnetro.ui.fragment.BaseRoomFragment;
import cn.v6.garnetro.utils.ConfigUpdataDispatcher;
import cn.v6.garnetro.utils.LottieAndSvgaQueeue;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.activity.DialogActivity;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.BroadcastBean;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.bean.StaticGift;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.engine.CrashErrorInfoEngine;
import cn.v6.garnetro.v6library.event.ActivityEvent;
import cn.v6.garnetro.v6library.event.BaseRoomFinishEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.PropListPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.GiftResHelp;
import cn.v6.garnetro.v6library.utils.GlobleValue;
import cn.v6.garnetro.v6library.utils.H5UrlUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.Html2Text;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.RoomTypeUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeSpan;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.view.interfaces.RoomTypeable;
import cn.v6.garnetro.widgets.MultilayerLottieView;
import cn.v6.garnetro.widgets.RoomDressUpView;
import cn.v6.garnetro.widgets.phone.DragPopupWindowManager;
import cn.v6.garnetro.widgets.phone.ShowGuardPopWindow;

import com.common.base.image.V6ImageLoader;
import com.common.bus.V6RxBus;
import com.common.sonic.WebResourceLoader;
import com.selnoro.PhoneSmileyParser;
import com.v6.room.api.GiftPopVoiceHandle;
import com.v6.room.api.GiftPopVoiceProvider;
import com.v6.room.api.RoomLayoutMapProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.BlackScreenBean;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.FlyTextBean;
import com.v6.room.bean.RocketBean;
import com.v6.room.bean.RoomDressUpBean;
import com.v6.room.bean.SmallFlyTextBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.bean.WrapUserInfo;
import com.v6.room.util.BitmapLruCache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OrderListener for couple-order callbacks and PopupListener for IM serve popups.
 * onCreate adds this activity to CoupleOrderManager, IMGreetManager and IMServeManager, and
 * onDestroy removes it from each of the three.
 */
public abstract class BaseRoomActivity extends BaseFragmentActivity implements RoomActivityBusinessable, OrderListener, PopupListener {

    public static final String GIFT_ANIM = "gift_anim";
    // 清空动画队列的key
    public static final String KEY_ANIM_CLEAN = "key_anim_clean";
    /**
     * Client room type codes held in mClientRoomType, which keeps ROOM_TYPE_UNKNOWN until
     * something assigns a type. The numbers are not in declaration order (4 is declared after 7),
     * so compare these by name, not by position in the list.
     */
    public static final int ROOM_TYPE_UNKNOWN = -1;
    public static final int CLIENT_ROOM_TYPE_COMMON = 0; // 普通房
    public static final int CLIENT_ROOM_TYPE_FAMILY = 1; // 家族房
    public static final int CLIENT_ROOM_TYPE_PC_FULL_SCREEN_LANDSCAPE = 2; // PC全屏横屏房
    public static final int CLIENT_ROOM_TYPE_MOBILE_FULL_SCREEN_LANDSCAPE = 3;// 手机全屏横屏房
    public static final int CLIENT_SHOW_ROOM = 5;
    public static final int CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM = 6;
    public static final int CLIENT_CALL_ROOM = 7;
    public static final int CLIENT_ROOM_TYPE_FULL_SCREEN_PORTRAIT = 4;// 全屏竖屏房
    public static final int CLIENT_MULTI_ROOM = 8;//多人聊房
    private static final String logTag = BaseRoomActivity.class.getSimpleName();
    /**
     * Set together with rid by setIds from the room bean. It is also the anchor uid stamped on
     * trumpet messages, the uid compared in the couple-success jump and the key used to rebuild
     * the chat socket on reconnect.
     */
    public String ruid;
    /**
     * Created while the activity is constructed on the main thread, so its posts run on the UI
     * thread; the IM friend-request error and the guard popup go through it.
     */
    public Handler handler = new Handler();
    public int mClientRoomType = ROOM_TYPE_UNKNOWN; // default is unkown room
    public String mLiveType = "";
    protected ViewGroup activityRootView;
    protected String rid;
    /**
     * Null until createChatMsgSocket builds it, and null again after stopChatMsgSocket;
     * createChatMsgSocket builds a new one only while this is null.
     */
    protected ChatMsgSocket mChatMsgSocket;
    /**
     * Last auth key accepted by performSpeakState; while it is null getAuthKeyBean hands back a
     * new empty bean instead.
     */
    protected AuthKeyBean mAuthKeyBean;
    /**
     * Assigned outside this class; advanced, fireworks, become-god and confession scenes are
     * dropped without notice while it is null.
     */
    protected AnimViewControl mAnimControl; // 自定义View的动画控制，如高级礼物、公告或进场
    /**
     * 跑马灯动画
     */
    protected TrumpetTextManager mTrumpetTextManager; // 滚屏管理类
    protected FrameLayout mFlyFrameLayout; // socket飞行文字的布局
    protected FrameLayout mFlTrumpetLayout; // socket滚屏文字的动画布局
    //黑屏文字
    protected String mBlaceScreenMsg;
    protected TextView mBlackScreenTv;
    /**
     * When true, onSocketInit asks each newly initialised socket for the call list.
     */
    protected boolean mGetCallInit;
    protected RoomUpgradeWindowManager mUpgradeDialogManager;
    protected ShowGuardPopWindow guardPopWindow;
    protected WrapRoomInfo mWrapRoomInfo;
    protected DialogUtils mDialogUtils;
    protected DialogUtils mRoomDialogUtils;
    protected LottieAndSvgaQueeue lottieAndSvgaQueeue;//高级礼物的lottie和svga动画的资源管理队列
    protected MultilayerLottieView multilayerLottieView;
    protected RoomDressUpView mRoomDressUpView;//热播房间装扮
    /**
     * Singleton fetched in onCreate; onDestroy relies on it being set in order to remove this
     * listener.
     */
    CoupleOrderManager mCoupleOrderManager;
    /**
     * The three popups are created lazily on first show, reused afterwards and anchored on the
     * window decor view.
     */
    CoupleOrderPopup mCoupleOrderPopup;
    ServeGreetPopup mServeGreetPopup;
    ServeAnchorPopup mServeAnchorPopup;
    /**
     * Built on the first getRoomNotice call and reused; its callback is registered with
     * mCallbacksManager so onDestroy cancels any request still pending.
     */
    private GetRoomNoticeRequest mRoomNoticeRequest;
    /**
     * Created once in onAttachedToWindow; it also receives red-package events from the chat socket
     * and is restarted whenever a new socket is built.
     */
    private DragPopupWindowManager mDragPopupWindowManager = null;
    /**
     * Carries socket error dialogs to the UI thread; onDestroy empties its queue and nulls it.
     */
    private Handler mErrorHandler = new Handler();
    /**
     * Only the drag popup manager is added to this list here; subclasses may add more listeners.
     */
    protected List<OnRoomTypeChangeListener> mTypeChangeListeners = new ArrayList<>();
    private CallbacksManager mCallbacksManager = new CallbacksManager();
    /**
     * Set to the timer length when startBlackScreenTimer starts and reset to 0 when that timer
     * completes or fails.
     */
    protected long mBlaceScreenRemainTm = 0;
    // 切换context后，将下列动画暂停，如爆灯、公告、礼物动画
    public boolean mPauseAnimation = false;
    private ViewGroup mDecorView;
    private Dialog mErrorDialog;
    /**
     * Used by processSocketPropGift to check that a gift's lottie resources exist before it is
     * animated.
     */
    protected GiftResHelp mGiftResHelp = new GiftResHelp();
    /**
     * Scene factories are created lazily on first use; the advanced factory is shared by advanced
     * gifts, super fireworks and whole-site news.
     */
    private AdvancedSceneFactory mAdvancedSceneFactory;
    private BecomeGodSceneFactory mBecomeGodSceneFactory;
    private ConfessionSceneFactory mConfessionSceneFactory;
    /**
     * One dialog instance is reused across warnings and dismissed in onDestroy if still showing.
     */
    private WarningDialog mWarningDialog;
    /**
     * Obtained through V6Router in onCreate; its handle is committed to the decor view there and
     * cleared by cleanGiftVoice and cleanAnimationQueue.
     */
    private GiftPopVoiceProvider mGiftPopVoiceProvider;
    private GiftPopVoiceHandle mGiftPopVoiceHandle;
    /**
     * Receives IM socket pushes; it is registered by addIMListener in onCreate and onRestart and
     * removed in onDestroy. Callbacks may arrive off the UI thread, so only the friend-request
     * error and the couple-success room jump are moved to the UI thread here.
     */
    private IMListener mImListener = new IMListener() {
        @Override
        public void onContentReceive(int typeId, long actId, String timestamp, String tag) {
            LogUtils.e(logTag, "typeId -> " + typeId + "content -> " + tag);
            // typeId 116 and 1724 follow the same path: parse the tag into a bean, convert it to a
            // RoommsgBean, then push the styled result into the public chat through TcpPipeBus. A
            // parse or conversion exception is logged, leaves the bean null and the message is
            // dropped.
            if (typeId == 116) {
                //广播粉丝团信息
                RoommsgBean roommsgBean = null;
                try {
                    PublicFansBean publicFansBean = JsonFormatUtils.formatMessageBean(tag, typeId, PublicFansBean.class);
                    roommsgBean = RoommsgBeanFormatUtils.formatFromPublicFansBean(publicFansBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == roommsgBean) {
                    return;
                }
                LogUtils.e(logTag,
                        "typeId -> " + typeId + "roommsgBean -> "
                                + roommsgBean.toString());
                //公聊区输出
                TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
            } else if (typeId == 1724) {
                //广播的播放的状态
                RoommsgBean roommsgBean = null;
                try {
                    PublicPlayStartBean publicPlayStartBean = JsonFormatUtils.formatMessageBean(tag, typeId, PublicPlayStartBean.class);
                    roommsgBean = RoommsgBeanFormatUtils.fromatFromPlayStartBean(publicPlayStartBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null == roommsgBean) {
                    return;
                }
                LogUtils.e(logTag,
                        "typeId -> " + typeId + "roommsgBean -> "
                                + roommsgBean.toString());
                //公聊区输出
                TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
            } else if (typeId == 506) {
                // json2Obj runs inside the loop, so each listener receives its own freshly parsed
                // ImGuideBean rather than a shared instance.
                for (OnChatMsgSocketCallBack callBack : mOnChatMsgSocketCallBacks) {
                    callBack.receiveImGuide(JsonParseUtils.json2Obj(tag, ImGuideBean.class));
                }
            } else if (typeId == 2124) {
                // The statistic and the log upload run before the uid check, so both happen even
                // when no room switch follows. When the target uid equals the current ruid the
                // user is already in that room and nothing more happens; otherwise the room is
                // opened on the UI thread.
                StatiscProxy.setIntoRoomFromModule(StatisticValue.getInstance().getCurrentPage(), "speeddating_pass", "", "");
                CoupleSuccessBean successBean = JsonParseUtils.json2Obj(tag, CoupleSuccessBean.class);
                // 参数上传
                CoupleOrderOperateRequest operateRequest = new CoupleOrderOperateRequest();
                operateRequest.uploadLog(successBean.getOrderid());
                if (successBean.getGet_uid().equals(ruid))
                    return;

                RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<CoupleSuccessBean>() {
                    @Override
                    public void doOnUIThread() {
                        IntentUtils.startRoomActivity(successBean.getGet_uid());
                    }
                });
            } else if (typeId == 801) {
                // As with 506, the daily-task bean is parsed again for every listener in the loop.
                for (OnChatMsgSocketCallBack callBack : mOnChatMsgSocketCallBacks) {
                    callBack.updateImDailyTask(JsonParseUtils.json2Obj(tag, ImDailyTaskBean.class));
                }
            }
        }

        // 转全局 显示消息条数
        @Override
        public void onActionReceive(int typeId, long time, String timestamp) {
            // Types 102, 205 and 701 only refresh the unread count: each listener receives
            // IMMessageLastManager's current new-message count, and then the
            // onImNotifyDataSetChanged hook runs once.
            if (typeId == 102 || typeId == 205 || typeId == 701) {
                for (OnChatMsgSocketCallBack callBack : mOnChatMsgSocketCallBacks) {
                    callBack.onIMMsgNumChange(IMMessageLastManager.getInstance().getNewMsgCount());
                }
                onImNotifyDataSetChanged();
            }

        }

        @Override
        public void onContentReceive(int type, long time, String uid, final JSONObject content) {
            // Only uid im_requestfriend is handled; its typeID and content fields are read on the
            // UI thread via handler and passed on. A missing field raises JSONException, which is
            // logged and the message skipped.
            if (uid.equals("im_requestfriend")) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            handleIMSocketErrorResult(type, uid, content.getString("typeID"), content.getString("content"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    /**
     * Copy-on-write so socket threads can iterate while listeners are added or removed from the UI
     * thread without a ConcurrentModificationException; every fan-out loop in this class walks a
     * snapshot.
     */
    protected List<OnChatMsgSocketCallBack> mOnChatMsgSocketCallBacks = new CopyOnWriteArrayList<>();
    /**
     * A listener already present is ignored, so registering twice still yields one callback per
     * event.
     */
    public void addChatMsgSocketListener(OnChatMsgSocketCallBack onChatMsgSocketCallBack) {
        if (!mOnChatMsgSocketCallBacks.contains(onChatMsgSocketCallBack)) {
            mOnChatMsgSocketCallBacks.add(onChatMsgSocketCallBack);
        }
    }

    public void removeChatMsgSocketListener(OnChatMsgSocketCallBack onChatMsgSocketCallBack) {
        mOnChatMsgSocketCallBacks.remove(onChatMsgSocketCallBack);
    }

    /**
     * Hook run after the IM message count has been pushed to listeners; empty in this class.
     */
    protected void onImNotifyDataSetChanged() {
    }

    /**
     * Takes effect only while a chat socket exists; the listener is not stored here, so one set
     * before createChatMsgSocket is lost and a rebuilt socket needs it set again.
     */
    public void setCommonEventListener(CommonEventVoteMsgCallBack commonEventVoteMsgCallBack) {
        if (null != mChatMsgSocket) {
            mChatMsgSocket.setCommonEventListener(commonEventVoteMsgCallBack);
        }
    }

    /**
     * Callback sink handed to every ChatMsgSocket this activity builds. Handlers that touch views
     * either move to the UI thread themselves or call process methods that do; handlers such as
     * receiveAdvanced and onReceiveFlyText call their hook on the socket's calling thread.
     */
    private ChatSocketCallBackImpl mChatSocketCallBack = new ChatSocketCallBackImpl() {
        @Override
        public void onRececiveBroadcast(BroadcastBean msg) {
        }

        @Override
        public void updateWholeNews(WholeNewsBean msg) {
            //全站公告
            processWholeNews(msg);
        }

        @Override
        public void receiveCenturyWedding(final CenturyWeddingBean centuryWeddingBean) {
            // Step "1" starts the proposal animation and step "3" the result animation; any other
            // step triggers nothing.
            super.receiveCenturyWedding(centuryWeddingBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    if ("1".equals(centuryWeddingBean.getStep())) {
                        showPropose();
                    } else if ("3".equals(centuryWeddingBean.getStep())) {
                        showProposeResult(centuryWeddingBean);
                    }
                }
            });

        }

        @Override
        public void receiveRoomNotice(String roomNoticeInfo) {
            // Each pushed notice triggers a fresh request with isFirst false.
            getRoomNotice(roomNoticeInfo, false);
        }

        @Override
        public void onRececivePublicNotice(PublicNoticeBean msg) {
            // 公告消息
            processPublicNotice(msg);
        }

        @Override
        public void receiveAdvanced(AdvancedBean msg) {
            processAdvanced(msg);
        }

        @Override
        public void receiveAvatarAdvanced(AvatarAdvancedBean bean) {
            showConfessionAnimation(bean);
        }

        @Override
        public void onRececiveSuperFireworks(SuperFireworksBean msg) {
            //超级焰火
            processSuperFireworks(msg);
        }

        @Override
        public void onRececiveBecomeGod(BecomeGodBean msg) {
            //成神的飞屏
            processBecomeGod(msg);
        }

        @Override
        public void receiveError(ErrorBean errorBean) {
            // super runs first; the dialog is then posted through mErrorHandler so showSocketMsg
            // runs on the UI thread.
            super.receiveError(errorBean);
            mErrorHandler.post(new Runnable() {
                @Override
                public void run() {
                    showSocketMsg(errorBean);
                }
            });
        }

        @Override
        public void onSocketInit(AuthKeyBean msg) {
            super.onSocketInit(msg);
            // Order on init: optional call-list fetch, the event popup list request for the
            // current uid, then the speak-state path, which stores the auth key and tells
            // listeners whether the user manages the room, and finally the own-room flag.
            if (mGetCallInit) {
                // 获取连麦列表
                mChatMsgSocket.getCallInit();
            }


            // 获取事件列表
            mChatMsgSocket.sendRoomEventPopupListRequest(getUid(), "0", "1");
            onReceiveSpeakState(msg);

            IntentUtils.setLoginUserInOwnerRoom(isLoginUserInOwnRoom());
        }

        @Override
        public void handlerSocketException(CustomExceptionBean socketExceptionBean) {
            sendSocketException(socketExceptionBean);
        }

        @Override
        public void onReceiveAllChatList(WrapUserInfo msg) {
            // The user list is dropped when room info has not been loaded yet.
            if (mWrapRoomInfo != null) {
                mWrapRoomInfo.setWrapUserInfo(msg);
            }
        }

        @Override
        public void onGiftUpdateMessage(GiftConfigUpdateBean broadcastMessage) {
            // Only the android section of the update is used; when it is absent nothing is
            // downloaded.
            LogUtils.d(logTag, "onGiftUpdateMessage ---->" + broadcastMessage.android);
            GiftConfigUpdateBean.GiftConfigBean _giftConfigBean = broadcastMessage.android;
            if (_giftConfigBean != null)
                ConfigUpdataDispatcher.singleUpdateGift(_giftConfigBean.down, _giftConfigBean.md5, _giftConfigBean.type);
        }

        @Override
        public void handlerAnchorPrompt(AnchorPrompt msg) {
            processAnchorPrompt(msg);
        }

        @Override
        public void handlerUpgradeMessage(RoomUpgradeMsg msg) {
            // Upgrade messages arriving while animations are paused or the activity is finishing
            // are discarded, not queued for later.
            if (mPauseAnimation || isFinishing()) {
                return;
            }
            processUpgradeMessage(msg);
        }

        @Override
        public void handlerLiveWarning(LiveMessage message) {
            //处理警告信息
            showLiveWarningMessage(message);
        }

        @Override
        public void receiveBlackScreen(BlackScreenBean msg) {
            RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<BlackScreenBean>() {
                @Override
                public void doOnUIThread() {
                    processBlackScreen(msg);
                }
            });
        }

        @Override
        public void onReconnectChatSocket() {
            LogUtils.d("BaseRoomActivity", "createChatMsgSocket---onReconnectChatSocket");
            // Reconnect runs on the UI thread because it stops and rebuilds the socket and
            // re-wires the red-package popup.
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    processChatSocketReconnect();
                }
            });


        }

        @Override
        public void onLiveStateReceive(LiveStateBean bean) {
            //更新活动状态
            processliveState(bean);
        }

        @Override
        public void onReceiveSpeakState(AuthKeyBean bean) {
            //更新用户麦权限
            boolean isRoomManager = performSpeakState(bean);
            for (OnChatMsgSocketCallBack socketCallBack : mOnChatMsgSocketCallBacks) {
                socketCallBack.receiveSpeakState(bean, isRoomManager);
            }
            processSpeakStateChange(bean, isRoomManager);
        }

        @Override
        public void onReceiveRocket(RocketBean rocketBean) {
            super.onReceiveRocket(rocketBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showRocket(rocketBean);
                }
            });
        }

        @Override
        public void onNotifyPublicDataSetChanged(RoommsgBean bean, boolean needChannge) {
            // needChannge is passed to performPublicData as its isRoomManager argument, so only a
            // true value bumps the allgetnum counter; listeners then receive the same bean and
            // flag.
            performPublicData(bean, needChannge);
            //处理公聊数据变化
            for (OnChatMsgSocketCallBack socketCallBack : mOnChatMsgSocketCallBacks) {
                socketCallBack.notifyPublicDataSetChanged(bean, needChannge);
            }
        }

        @Override
        public void onReceiveChatPermission(PermissionBean permissionBean) {
            LogUtils.d(logTag, "ChatPermissionBean---" + permissionBean.getValue());
            //更新公聊权限(发言限制)
            performChatPermission(permissionBean);
        }

        @Override
        public void onReceiveMainMic(final ChatMicBean bean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    processMainMic(bean);
                }
            });

        }

        @Override
        public void onReceivePropGift(Gift gift) {
            // Prop gifts go to the multilayer lottie view; every other gift is posted on V6RxBus
            // for its subscribers.
            if (gift.isProp()) {
                processSocketPropGift(gift);
            } else {
                V6RxBus.INSTANCE.postEvent(gift);
            }
        }

        @Override
        public void onReceiveGift(Gift gift) {
            // Only gifts that GiftHelper maps to a StaticGift are posted; a null result means no
            // event at all.
            StaticGift staticGift = GiftHelper.filter2Static(gift);
            if (staticGift != null) {
                V6RxBus.INSTANCE.postEvent(staticGift);
            }
        }

        @Override
        public void onReceiveFlyText(FlyTextBean bean) {
            processSocketFlyText(bean);
        }

        @Override
        public void getLove(HiddenLoveBean hiddenLoveBean) {
            super.getLove(hiddenLoveBean);
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showHideLove(hiddenLoveBean);
                }
            });

        }

        @Override
        public void onReceiveTrumpetText(TrumpetMessageBean bean) {
            processSocketTrumpetText(bean);
        }

        @Override
        public void onReceiveSmallFlyText(SmallFlyTextBean bean) {
            processSocketSmallFlyText(bean);
        }

        @Override
        public void onRececiveGuardShow(GuardStausBean msg) {
            showOpenGuardianAnimation(msg);
        }

        @Override
        public void onShowRoomDressUp(RoomDressUpBean showRoomDressUpBean) {
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    showRoomDressUpByServer(showRoomDressUpBean);
                }
            });
        }

        @Override
        public void onHideRoomDressUp(RoomDressUpBean hideRoomDressUpBean) {
            // Beans without a type are dropped before the UI hop, so the UI task always has a
            // non-empty type to pass on.
            if (hideRoomDressUpBean == null || TextUtils.isEmpty(hideRoomDressUpBean.getType()))
                return;
            RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
                @Override
                public void doOnUIThread() {
                    hideRoomDressUpByServer(hideRoomDressUpBean.getType());
                }
            });

        }

        @Override
        public void onLiveTypeChangeReceive(CallStateBean _callStateBean) {
            //处理连麦活动状态广播
            processLiveTypeChange(_callStateBean);
        }

    };

    @Override
    public ChatMsgSocket getChatSocket() {
        return mChatMsgSocket;
    }

    /**
     * Returns the framework content frame that holds the views given to setContentView; onDestroy
     * clears it.
     */
    public ViewGroup getContentView() {
        return (ViewGroup) findViewById(android.R.id.content);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: mDecorView must be set before the gift voice handle is committed to it
        // and before any couple-order or serve popup is shown. Each manager listener added here
        // has a matching removal in onDestroy.
        super.onCreate(savedInstanceState);
        V6Router.getInstance().navigation(RoomLayoutMapProvider.class).bindingRoomOwner(this);
        FloatRoomViewManager.getInstance().closeFloatView(true);
        // Keyed by this instance's hashCode so onDestroy removes exactly this entry and not
        // another room's.
        GlobleValue.mClazzMap.put(hashCode(), BaseRoomActivity.class.getSimpleName());
        initImListener();
        acquireWakeLock();
        initRoomDialogUtils();
        StatisticValue.getInstance().setIsLiveRoom(true);

        mDecorView = (ViewGroup) getWindow().getDecorView();
        mCoupleOrderManager = CoupleOrderManager.getInstance();
        mCoupleOrderManager.addListener(this);

        IMGreetManager.getInstance().addListener(this);
        PhoneSmileyParser.getInstance().init();

        IMServeManager.getInstance().addListener(this);
        StatiscProxy.setRoomFromPageModuleForVideo();

        lottieAndSvgaQueeue = new LottieAndSvgaQueeue();

        mGiftPopVoiceProvider = V6Router.getInstance().navigation(GiftPopVoiceProvider.class);
        mGiftPopVoiceHandle = mGiftPopVoiceProvider.createGiftHandle();
        mGiftPopVoiceHandle.commit(mDecorView, this);
    }

    @Override
    protected void onRestart() {
        // Re-attaches the IM listener each time the activity returns from stopped; addIMListener
        // does nothing when no user is logged in.
        super.onRestart();
        addIMListener();
    }

    /**
     * Keeps the screen on through a window flag rather than a PowerManager lock, so it only holds
     * while this window is shown; releaseWakeLock clears it in onDestroy.
     */
    private void acquireWakeLock() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void releaseWakeLock() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 弹出麦克风警告的对话框
     *
     * @param message
     */
    public void showLiveWarningMessage(final LiveMessage message) {
        // Posted to the UI thread because this is reached from the chat socket callback.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<Object>() {
            @Override
            public void doOnUIThread() {
                showWarningDialog(message);
            }
        });
    }

    @Override
    protected void onActivityEvent(ActivityEvent event, String ret) {
        super.onActivityEvent(event, ret);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result only to BaseRoomFragment instances among the fragments the support
        // manager lists directly; child fragments nested inside them are not visited here.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseRoomFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mDragPopupWindowManager == null) {
            // type stays 0 unless the activity implements RoomTypeable.
            int type = 0;
            if (this instanceof RoomTypeable) {
                type = ((RoomTypeable) this).getRoomType();
            }
            // Creating it only once keeps a single entry in mTypeChangeListeners. If the socket
            // already exists it is wired now; otherwise createChatMsgSocket wires it later, so
            // either order of window attach and socket creation ends connected.
            mDragPopupWindowManager = new DragPopupWindowManager(this, getWindow().getDecorView(), this, type);
            mTypeChangeListeners.add(mDragPopupWindowManager);
            if (mChatMsgSocket != null) {
                mChatMsgSocket.setRedPackgeLisener(mDragPopupWindowManager);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Teardown runs views and global state first, then timers, animations, IM and socket, then
        // caches, with super.onDestroy last so the activity stays usable during cleanup.
        getContentView().removeAllViews();
        PropListPresenter.getInstance().onDestroy();
        StatiscProxy.clearEventTrackByRoomActivity();
        GlobleValue.mClazzMap.remove(this.hashCode());
        StatisticValue.getInstance().setIsLiveRoom(false);
        releaseWakeLock();
        dismissAllRedPackage();
        if (mErrorHandler != null) {
            // removeCallbacksAndMessages(null) drops every pending error post so no dialog is
            // shown for a destroyed room.
            mErrorHandler.removeCallbacksAndMessages(null);
            mErrorHandler = null;
        }
        if (null != mAnimControl) {
            mAnimControl.release();
        }

        if (null != mImListener) {
            IMMsgSocket.removeImListener(mImListener);
        }
        if (multilayerLottieView != null) {
            multilayerLottieView.onDestroy();
        }
        // The socket is stopped and nulled before the finish event is broadcast to observers.
        stopChatMsgSocket();
        EventManager.getDefault().nodifyObservers(new BaseRoomFinishEvent(), "");
        PhoneApplication.isOpeningRoom = false;
        // Cancels pending network callbacks such as the room notice request.
        mCallbacksManager.cancelAll();

        //清空我的房间id
        IntentUtils.clearRoom(this);
        //删除监听
        mCoupleOrderManager.removeListener(this);
        //清空所有Bitmap
        BitmapLruCache.getInstance().evictAll();

        if (mRoomDressUpView != null) {
            mRoomDressUpView.destroy();
        }
        //客服删除监听
        IMServeManager.getInstance().removeListener(this);
        IMGreetManager.getInstance().removeListener(this);
        if (mWarningDialog != null && mWarningDialog.isShowing()) {
            mWarningDialog.dismiss();
        }

        // Clears the image and bitmap memory caches and requests a garbage collection as the room
        // leaves.
        V6ImageLoader.getInstance().clearMemoryCache();//清理一下缓存
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    public void resetData(String _rid, String _ruid, @Nullable final SimpleRoomBean _simpleRoomBean) {
        // Records the ruid field held before any switch as the statistics from-page id; none of
        // the arguments are read in this class.
        StatisticValue.getInstance().setFromPageId(ruid);
    }

    /**
     * 获取usrinfo信息并监听更新
     */
    protected void getUserPermission() {
        // The prop list is requested only when a user is logged in and room info with its room
        // bean is loaded; otherwise nothing happens.
        UserBean userBean = UserInfoUtils.getUserBean();
        if (userBean != null && mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            PropListPresenter
                    .getInstance()
                    .getNetData(
                            userBean.getId(),
                            Provider.readEncpass(),
                            mWrapRoomInfo.getRoominfoBean().getId());
        }
    }

    /**
     * 进入房间并创建聊天Socket
     */
    public void createChatMsgSocket(String val) {
        // val is handed to the ChatMsgSocket constructor together with the room type;
        // processChatSocketReconnect passes ruid here.
        LogUtils.d(logTag, "tcpFactory--createChatMsgSocket---mChatMsgSocket" + mChatMsgSocket);
        if (mWrapRoomInfo == null)
            return;
        // A socket is built only when none exists, so a caller needing a new connection must call
        // stopChatMsgSocket first. After building, the drag popup is restarted and wired,
        // listeners get onCreateSocket, and then the processSocketListenerSet hook runs.
        if (mChatMsgSocket == null) {
            mChatMsgSocket = new ChatMsgSocket(mChatSocketCallBack, mWrapRoomInfo.getRoominfoBean().getRtype(), val);
            if (mDragPopupWindowManager != null) {
                mDragPopupWindowManager.restart();
                mChatMsgSocket.setRedPackgeLisener(mDragPopupWindowManager);
            }
            for (OnChatMsgSocketCallBack socketCallBack : mOnChatMsgSocketCallBacks) {
                socketCallBack.onCreateSocket();
            }

            processSocketListenerSet();//设置SocketListener之后的操作
        }
    }

    /**
     * 创建聊天Socket之后调用，子类可重写
     */
    public void processSocketListenerSet() {

    }

    @Override
    public void onReceiveOrderList(CoupleListBean _coupleListBean) {
        // A positive total shows or refreshes the popup; zero or less dismisses it.
        if (_coupleListBean.getTotal() > 0) {
            showCoupleOrderPopup(_coupleListBean);
        } else {
            dismissCoupleOrderPopup();
        }
    }

    @Override
    public void onOrderListError() {

    }

    @Override
    public void onOperateOrder(boolean successOrFail, boolean isAccept, String orderId) {
        // Only a successful accept closes the popup; a rejection or a failed operation leaves it
        // open.
        if (isAccept && successOrFail) {
            dismissCoupleOrderPopup();
        }
    }

    private void dismissCoupleOrderPopup() {
        if (mCoupleOrderPopup != null) {
            mCoupleOrderPopup.dismiss();
        }
    }

    private void initRoomDialogUtils() {
        if (mRoomDialogUtils == null) {
            mRoomDialogUtils = new DialogUtils(this);
        }
    }

    private void initImListener() {
        addIMListener();
    }

    /**
     * Creates the IM socket instance for the logged-in user and attaches mImListener; without a
     * user nothing is registered, and exceptions from creation are only logged.
     */
    protected void addIMListener() {
        if (UserInfoUtils.getUserBean() != null) {
            try {
                IMMsgSocket.createInstance(UserInfoUtils.getUserBean().getId(), Provider.readEncpass()).setImListener(mImListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示麦克风警告的对话框
     *
     * @param message
     */
    private void showWarningDialog(LiveMessage message) {
        // A dialog already showing is dismissed and the same instance is shown again with the new
        // message, so at most one warning is visible; it is built once with 87 dp converted to
        // pixels by DensityUtil.
        if (mWarningDialog != null && mWarningDialog.isShowing()) {
            mWarningDialog.dismiss();
        }
        if (mWarningDialog == null) {
            mWarningDialog = new WarningDialog(mActivity, DensityUtil.dip2px(87));
        }
        mWarningDialog.show(message);
    }

    /**
     * The popup is built once on the decor view and re-shown with each new list.
     */
    private void showCoupleOrderPopup(CoupleListBean bean) {
        if (mCoupleOrderPopup == null) {
            mCoupleOrderPopup = new CoupleOrderPopup(this, mDecorView);
        }

        mCoupleOrderPopup.show(bean, mDecorView);
    }

    private void showServeGreetPopup(ImServeUser _imServeUser) {
        if (mServeGreetPopup == null) {
            mServeGreetPopup = new ServeGreetPopup(this, mDecorView);
        }

        mServeGreetPopup.show(_imServeUser, mDecorView);
    }

    private void showServeAnchorPopup(ImServeNotice _imServeNotice) {
        if (mServeAnchorPopup == null) {
            mServeAnchorPopup = new ServeAnchorPopup(this, mDecorView);
        }

        mServeAnchorPopup.show(_imServeNotice, mDecorView);
    }

    /**
     * Both dress-up handlers do nothing until a subclass assigns mRoomDressUpView.
     */
    private void showRoomDressUpByServer(@NonNull RoomDressUpBean bean) {
        if (mRoomDressUpView != null) {
            mRoomDressUpView.setVisibilityByServer(bean);
        }
    }

    private void hideRoomDressUpByServer(@NonNull String type) {
        if (mRoomDressUpView != null) {
            mRoomDressUpView.setHideByServer(type);
        }
    }

    @Override
    public void showPopup(final Object _object) {
        // Popups appear only while the activity is in front; the object's type picks the popup and
        // any other type is ignored.
        if (isFront()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (_object instanceof ImServeUser) {
                        showServeGreetPopup((ImServeUser) _object);
                    } else if (_object instanceof ImServeNotice) {
                        showServeAnchorPopup((ImServeNotice) _object);
                    }
                }
            });
        }
    }

    /**
     * cleanGiftVoice empties the voice handle's queue while cleanAnimationQueue clears its
     * animations; both are no-ops until onCreate has created the handle.
     */
    protected void cleanGiftVoice() {
        if (mGiftPopVoiceHandle != null)
            mGiftPopVoiceHandle.cleanQueue();
    }

    public void cleanAnimationQueue() {
        LogUtils.e(logTag, "---cleanAnimationQueue()---" + Thread.currentThread().getName());
        if (mGiftPopVoiceHandle != null) {
            mGiftPopVoiceHandle.cleanAnim();
        }
    }

    protected void clearTrumpetAnimtion() {
        if (mTrumpetTextManager != null) {
            mTrumpetTextManager.clearAnimation();
        }
    }

    /**
     * 停止socket
     */
    public void stopChatMsgSocket() {
        // Nulling the field is what lets createChatMsgSocket build a fresh socket afterwards; the
        // red-package popup is torn down at the same time.
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            mChatMsgSocket = null;
        }
        if (null != mDragPopupWindowManager) {
            mDragPopupWindowManager.destoryPopupWindow();
        }
    }

    protected void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setIds() {
        // Needs mWrapRoomInfo and its room bean loaded. rid and ruid come from that bean, then the
        // recharge page matching the room template (six-diamond or six-coin) is preloaded with the
        // encrypted app info.
        rid = mWrapRoomInfo.getRoominfoBean().getRid();
        ruid = mWrapRoomInfo.getRoominfoBean().getId();
        String originalUrl;
        if (RoomTypeUtils.isSixDiamondType(mWrapRoomInfo.getTplType())) {
            originalUrl = H5UrlUtil.getRechargeSixDiamondInRoomUrl();
        } else {
            originalUrl = H5UrlUtil.getRechargeSixCoinInRoomUrl();
        }
        WebResourceLoader.preLoaderResource(originalUrl, this, SocketUtil.encryptContent(AppInfoUtils.getAppInfo()));
    }

    /**
     * check：enter room is in valid
     *
     * @param newRid
     * @param newRuid
     */
    protected boolean isEnterRoomInvalid(String newRid, String newRuid) {
        // Returns true to refuse an entry: while finishing, when both ids are empty, or when
        // either id matches the current room, which also shows a toast. Example: rid "100" and
        // newRid "100" gives true plus the toast; newRid "200" with empty newRuid against ruid "5"
        // gives false.
        if (isFinishing()) {
            return true;
        }
        if (TextUtils.isEmpty(newRid) && TextUtils.isEmpty(newRuid)) {
            return true;
        }
        if (!TextUtils.isEmpty(rid) && rid.equals(newRid)) {
            ToastUtils.showToast(getString(R.string.in_the_current_room));
            return true;
        }
        if (!TextUtils.isEmpty(ruid) && ruid.equals(newRuid)) {
            ToastUtils.showToast(getString(R.string.in_the_current_room));
            return true;
        }
        return false;
    }

    @Override
    public WrapRoomInfo getWrapRoomInfo() {
        return mWrapRoomInfo;
    }

    @Override
    @NotNull
    public AuthKeyBean getAuthKeyBean() {
        // Never returns null: while no key is stored a new empty bean is built on every call and
        // not kept, so changes made to it are lost.
        if (mAuthKeyBean == null)
            return new AuthKeyBean();
        return mAuthKeyBean;
    }

    /**
     * 设置Socket连接成功的一些参数
     *
     * @param authKeyBean
     */
    public boolean performSpeakState(AuthKeyBean authKeyBean) {
        LogUtils.d(logTag, "performSpeakState: uType = " + authKeyBean.getUtype());
        // analyze runs before utype is tested, so the log above shows the value from before
        // analysis. A utype of 7, 9 or 10 makes the user a room manager; the flag is copied into
        // room info when loaded, and the bean replaces mAuthKeyBean.
        authKeyBean.analyze();
        boolean isRoomManager = authKeyBean.getUtype() == 7 || authKeyBean.getUtype() == 10 || authKeyBean.getUtype() == 9;
        if (mWrapRoomInfo != null) {
            mWrapRoomInfo.setRoomManager(isRoomManager);
        }
        mAuthKeyBean = authKeyBean;
        return isRoomManager;
    }

    /**
     * 显示socket推送过来的飞行文字
     *
     * @param flyTextBean
     */
    protected void processSocketFlyText(FlyTextBean flyTextBean) {
    }

    /**
     * 显示socket推送过来的飞行文字
     *
     * @param smallFlyTextBean
     */
    protected void processSocketSmallFlyText(SmallFlyTextBean smallFlyTextBean) {

    }


    /**
     * Reached on the UI thread from the getLove callback; empty in this class.
     */
    protected void showHideLove(HiddenLoveBean hiddenLoveBean) {

    }


    protected void startBlackScreenTimer(long customTime) {
        mBlaceScreenRemainTm = customTime;
        // interval(0, 1 s).take(customTime) emits customTime ticks at 0 to customTime-1 seconds,
        // then completes. Example: customTime 5 emits 0 through 4 and hides the black-screen text
        // about 4 seconds after start; customTime 0 completes at once and hides it immediately.
        // Ticks are only logged, and the subscription is bound to ON_DESTROY so it ends with the
        // activity.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(customTime)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                        LogUtils.d(logTag, "performBlackScreen---" + value);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        mBlaceScreenRemainTm = 0;
                        mBlackScreenTv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        mBlackScreenTv.setVisibility(View.GONE);
                        mBlaceScreenRemainTm = 0;
                    }
                });
    }

    /**
     * 设置公聊区是否开启
     *
     * @param chatPermissionBean
     */
    public void performChatPermission(PermissionBean chatPermissionBean) {
        // Stores the permission value as a string, e.g. value 1 becomes "1"; mWrapRoomInfo and its
        // param bean must already be loaded.
        mWrapRoomInfo.getRoomParamInfoBean().setPubchat(chatPermissionBean.getValue() + "");
    }

    /**
     * 处理公聊区数据
     *
     * @param _roommsgBean
     * @param isRoomManager
     */
    public void performPublicData(final RoommsgBean _roommsgBean, boolean isRoomManager) {
        if (_roommsgBean == null) {
            return;
        }
        // With a true flag the live info's allgetnum string is incremented, e.g. "41" becomes
        // "42", and an empty value counts as 0 so it becomes "1"; processSocketRed then runs with
        // _isPresent true. With a false flag nothing happens.
        if (isRoomManager) {
            int allGet = 0;
            String allGetNum = "";
            if (mWrapRoomInfo != null) {
                allGetNum = mWrapRoomInfo.getLiveinfoBean().getAllgetnum();
            }

            if (!TextUtils.isEmpty(allGetNum)) {
                allGet = Integer.parseInt(allGetNum);
            }
            allGet += 1;
            if (mWrapRoomInfo != null) {
                mWrapRoomInfo.getLiveinfoBean().setAllgetnum(allGet + "");
            }
            processSocketRed(_roommsgBean, true);
        }
    }

    /**
     * 收到了socket消息后处理公聊区的数据变化
     */
    protected void notifyPublicDataChanged(final RoommsgBean _roommsgBean) {

    }

    /**
     * 收到了socket消息后处理红包的逻辑
     *
     * @param _roommsgBean
     * @param _isPresent   :true : 已经弹出in    false : 尚未弹出
     */
    public void processSocketRed(final RoommsgBean _roommsgBean, boolean _isPresent) {

    }

    /**
     * Called directly on the socket callback thread; empty in this class.
     */
    public void processliveState(LiveStateBean liveStateBean) {

    }

    // 活动状态变化后通知fragment的处理
    public void processLiveTypeChange(CallStateBean _callStateBean){}

    /**
     * 设置主麦
     *
     * @param mainMicBean
     */
    public void processMainMic(ChatMicBean mainMicBean) {

    }

    public void processSpeakStateChange(AuthKeyBean bean, boolean isRoomManager) {
    }

    /**
     * Every subclass must handle anchor prompts; handlerAnchorPrompt calls this on the socket's
     * calling thread.
     */
    public abstract void processAnchorPrompt(AnchorPrompt prompt);

    /**
     * Reached on the UI thread from receiveBlackScreen; empty in this class.
     */
    public void processBlackScreen(BlackScreenBean bean) {
    }

    /**
     * 处理socket推送过来的高级礼物
     *
     * @param _advancedBean 高级礼物
     */
    protected void processAdvanced(AdvancedBean _advancedBean) {
        // Runs on the caller's thread, unlike the fireworks and become-god paths; the factory is
        // created on first use and the scene is queued only when mAnimControl exists.
        if (mAdvancedSceneFactory == null) {
            mAdvancedSceneFactory = new AdvancedSceneFactory();
        }
        if (mAnimControl != null) {
            mAnimControl.addAnimScene(_advancedBean, mAdvancedSceneFactory);
        }
    }

    protected void processAvatarAdvancedBean(AvatarAdvancedBean advancedBean) {
        showConfessionAnimation(advancedBean);
    }


    /**
     * 处理Socket推送过来的超级焰火
     */
    protected void processSuperFireworks(final SuperFireworksBean bean) {
        // Shares mAdvancedSceneFactory with processAdvanced, so both kinds of scene come from one
        // factory instance.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (mAdvancedSceneFactory == null) {
                    mAdvancedSceneFactory = new AdvancedSceneFactory();
                }
                if (mAnimControl != null) {
                    mAnimControl.addAnimScene(bean, mAdvancedSceneFactory);
                }
            }
        });
    }

    protected void processBecomeGod(final BecomeGodBean bean) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (mBecomeGodSceneFactory == null) {
                    mBecomeGodSceneFactory = new BecomeGodSceneFactory();
                }
                if (mAnimControl != null) {
                    mAnimControl.addAnimScene(bean, mBecomeGodSceneFactory);
                }
            }
        });
    }

    /**
     * 在UI线程中用ConfessionSceneFactory添加动画场景
     */
    private void showConfessionAnimation(final Object bean) {
        // Used for avatar-advanced beans and public notices alike; the bean is passed as Object
        // and handed with the factory to addAnimScene.
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                if (mConfessionSceneFactory == null) {
                    mConfessionSceneFactory = new ConfessionSceneFactory();
                }
                if (mAnimControl != null) {
                    mAnimControl.addAnimScene(bean, mConfessionSceneFactory);
                }
            }
        });
    }

    /**
     * 显示滚屏(跑马灯)
     *
     * @param trumpetMessageBean
     */
    protected void processSocketTrumpetText(final TrumpetMessageBean trumpetMessageBean) {
        // Dropped while the trumpet layout is unset; otherwise the manager is created once on that
        // layout, and each message is stamped with the current anchor ruid before it is queued.
        RxSchedulersUtil.doOnUiThreadBySubscriber(() -> {
            if (mFlTrumpetLayout == null) {
                return;
            }
            if (mTrumpetTextManager == null) {
                mTrumpetTextManager = new TrumpetTextManager(BaseRoomActivity.this, mFlTrumpetLayout);
            }
            trumpetMessageBean.setAnchorUid(ruid);
            mTrumpetTextManager.add(trumpetMessageBean);
        });

    }

    /**
     * 显示升级提示框
     *
     * @param roomUpgradeMsg
     */
    protected void processUpgradeMessage(final RoomUpgradeMsg roomUpgradeMsg) {
        RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<RoomUpgradeMsg>() {
            @Override
            public void doOnUIThread() {
                // A single window manager is reused so upgrade messages queue through addShowMsg.
                if (mUpgradeDialogManager == null) {
                    mUpgradeDialogManager = new RoomUpgradeWindowManager(BaseRoomActivity.this);
                }
                mUpgradeDialogManager.addShowMsg(roomUpgradeMsg);
            }
        });

    }

    /**
     * 处理公告的显示
     *
     * @param publicNoticeBean
     */
    protected void processPublicNotice(PublicNoticeBean publicNoticeBean) {
        showConfessionAnimation(publicNoticeBean);
    }

    /**
     * 处理全站公告消息
     */
    protected void processWholeNews(WholeNewsBean wholeNewsBean) {
        // Only news without an h5url is shown here, converted into an AdvancedBean and sent
        // through processAdvanced. Linktype "1" supplies a target uid; any other linktype supplies
        // a link URL instead.
        if (wholeNewsBean == null) {
            return;
        }

        if (TextUtils.isEmpty(wholeNewsBean.getH5url())) {
            AdvancedBean advancedBean = new AdvancedBean();
            advancedBean.setBgurl(wholeNewsBean.getBgurl());
            if ("1".equals(wholeNewsBean.getLinktype())) {
                advancedBean.setTuid(wholeNewsBean.getLinktuid());
            } else {
                advancedBean.setLinkurl(wholeNewsBean.getLink());
            }
            advancedBean.setMsg(wholeNewsBean.getMsg());
            advancedBean.setRtype(wholeNewsBean.getRtype());
            processAdvanced(advancedBean);
        }
    }

    /**
     * 发送用户异常socket
     *
     * @param socketExceptionBean
     */
    protected void sendSocketException(CustomExceptionBean socketExceptionBean) {
        // The engine's callbacks are empty, so the outcome of the send is ignored. A null bean
        // sends nothing; otherwise the exception text, tag and data are sent from the UI thread.
        final CrashErrorInfoEngine crashErrorInfoEngine = new CrashErrorInfoEngine(new CrashErrorInfoEngine.CallBack() {
            @Override
            public void result(boolean result) {

            }

            @Override
            public void error(int error) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        });
        if (socketExceptionBean != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    crashErrorInfoEngine.sendCrashErroInfo(socketExceptionBean.getE().toString(),
                            socketExceptionBean.getTag(), socketExceptionBean.getData());
                }
            });
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        return this;
    }

    //设置颜色
    public void setWindow(WindowColor color) {
        // WHITE resets window alpha to 1.0 and applies the white background; TRANSPARENT loads the
        // transparent drawable once and reuses it on later calls.
        switch (color) {
            case WHITE:
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                getWindow().setBackgroundDrawableResource(R.drawable.window_bg_white);
                break;
            case TRANSPARENT:
                if (mTransparentDrawable == null) {
                    mTransparentDrawable = getResources().getDrawable(R.drawable.transparent);
                }
                getWindow().setBackgroundDrawable(mTransparentDrawable);
                break;
        }
    }

    /**
     * Cached by setWindow on the first TRANSPARENT request.
     */
    private Drawable mTransparentDrawable;

    public enum WindowColor {
        WHITE, TRANSPARENT
    }

    @Override
    public List<CallUserListBean> getCallUserListForAll() {
        // Returns null in this class, so callers must handle null unless a subclass overrides it.
        return null;
    }

    /**
     * 重新连接聊天Socket
     */
    public void processChatSocketReconnect() {
        LogUtils.d(logTag, "processChatSocketReconnect---" + ruid);
        // Reconnects only with a known ruid, loaded room info and a live activity, by stopping the
        // old socket and building a new one keyed by ruid; getUserPermission runs in either case.
        if (!TextUtils.isEmpty(ruid) && !isFinishing() && mWrapRoomInfo != null) {
            stopChatMsgSocket();
            createChatMsgSocket(ruid);
        }
        //监听权限提示
        getUserPermission();
    }

    public void processSocketPropGift(Gift gift) {
        if (multilayerLottieView != null) {
            // A prop gift is animated only when the lottie view exists and its lottie resources
            // are present; otherwise it is dropped.
            if (mGiftResHelp != null && mGiftResHelp.checkLottieRes(gift)) {

                multilayerLottieView.addGift(gift);
            }
        }
    }

    protected void hideRoomDressUpView() {
        if (mRoomDressUpView != null) {
            mRoomDressUpView.hideBackground();
        }
    }

    protected void dismissAllRedPackage() {
        if (null != mDragPopupWindowManager) {
            mDragPopupWindowManager.destoryPopupWindow();
        }
    }

    protected abstract void initBigFlyScreen();

    public void showOpenGuardianAnimation(final GuardStausBean msg) {
        // Skipped while animations are paused or before a subclass sets activityRootView; the
        // popup is created once and shown on the main thread through handler.
        if (mPauseAnimation) {
            return;
        }
        if (activityRootView == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (guardPopWindow == null) {
                    guardPopWindow = new ShowGuardPopWindow(BaseRoomActivity.this);
                }
                guardPopWindow.onShow(msg, activityRootView);
            }
        });
    }

    /**
     * 是否要隐藏跑马灯，默认是不隐藏跑马灯，子类可重写该方法，然后返回true
     *
     * @return
     */
    protected boolean isHideRunway() {
        return false;
    }

    protected void getRoomNotice(final String roomNoticeInfo, boolean isFirst) {
        // Notices are skipped while animations are paused or when a subclass hides the runway.
        if (mPauseAnimation) {
            return;
        }
        if (isHideRunway()) {
            return;
        }
        if (mRoomNoticeRequest == null) {
            ObserverCancelableImpl<RoomNoticeBean> observerCancelable = new ObserverCancelableImpl<>(new RetrofitCallBack<RoomNoticeBean>() {
                @Override
                public void onSucceed(RoomNoticeBean bean) {
                    // The response can arrive after the room closed, so it is dropped when
                    // finishing or, on API 17 and up where isDestroyed exists, when destroyed.
                    if (isFinishing()) {
                        return;
                    }
                    if (Build.VERSION.SDK_INT >= 17) {
                        if (isDestroyed()) {
                            return;
                        }
                    }
                    processRoomNotice(bean);
                }

                @Override
                public void error(Throwable e) {
                }

                @Override
                public void handleErrorInfo(String code, String msg) {

                }
            });
            mCallbacksManager.addCallback(observerCancelable);
            mRoomNoticeRequest = new GetRoomNoticeRequest(observerCancelable);
        }
        mRoomNoticeRequest.getRoomNotice(roomNoticeInfo, isFirst);
    }

    private void processRoomNotice(RoomNoticeBean bean) {
        // Each outer entry carries one inner notice and only show "1" entries become runway items.
        // Type "1" is HTML turned into plain text and type "0" is a gift notice; any other type
        // leaves message null and adds nothing.
        for (RoomNoticeBean.RoomNoticeOutBean roomNoticeOutBean : bean.getContentX()) {
            RoomNoticeBean.RoomNoticeOutBean.RoomNoticeInnerBean roomNoticeInnerBean = roomNoticeOutBean.getContentY();
            String show = roomNoticeInnerBean.getShow();
            if ("1".equals(show)) {
                String message = null;
                SpannableStringBuilder sp = new SpannableStringBuilder();
                String type = roomNoticeInnerBean.getType();
                if ("1".equals(type)) {
                    //文本消息
                    message = Html2Text.convertHtmlToText(roomNoticeInnerBean.getMsg());
                    sp.append(message);
                } else if ("0".equals(type)) {
                    //礼物消息
                    String giftId = roomNoticeInnerBean.getItem() + "";
                    Gift giftInfo = GiftJsonParser.getInstance()
                            .getGiftBeanById(giftId);
                    // A gift id unknown to the local gift config skips this notice and moves on to
                    // the next entry.
                    if (giftInfo == null) {
                        continue;
                    }
                    String frid = roomNoticeInnerBean.getFrid();
                    if ("0".equals(frid)) {
                        // With frid "0" the text is to + from + num + 个 + title with no separators
                        // and only the leading to part is highlighted; e.g. to "Ann", from "Tom",
                        // num 2 gives "AnnTom2个" plus the title, with [0,3) coloured. The appended
                        // space at index message.length() carries the 17 dp gift icon.
                        message = roomNoticeInnerBean.getTo() + roomNoticeInnerBean.getFrom() + roomNoticeInnerBean.getNum() + "个" + giftInfo.getTitle();
                        sp.append(message).setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), 0, roomNoticeInnerBean.getTo().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        sp.append(" ").setSpan(new DraweeSpan.Builder(giftInfo.getSpic().getImg()).setLayout(DensityUtil.dip2px(17), DensityUtil
                                .dip2px(17)).build(), message.length(), message.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        //礼物消息
                        if ("1".equals(roomNoticeInnerBean.getIsShape())) {
                            // Offsets rely on the " 送给 " separator being four characters: from
                            // "Tom" and to "Ann" give highlights [0,3) and [7,10) in "Tom 送给 Ann
                            // ...". This package variant adds no icon.
                            message = roomNoticeInnerBean.getFrom() + " 送给 " + roomNoticeInnerBean.getTo() + " " + roomNoticeInnerBean.getNum() + "个单价" + roomNoticeInnerBean.getGiftCoin() + " 六币的个性礼包";

                            sp.append(message).setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), 0, roomNoticeInnerBean.getFrom().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), roomNoticeInnerBean.getFrom().length() + 4, roomNoticeInnerBean.getFrom().length() + 4 + roomNoticeInnerBean.getTo().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                        } else {//非个性礼包礼物
                            // Same two highlights as the package branch, plus a trailing space at
                            // index message.length() that carries the gift icon with a default
                            // placeholder image.
                            message = roomNoticeInnerBean.getFrom() + " 送给 " + roomNoticeInnerBean.getTo() + " " + roomNoticeInnerBean.getNum() + "个" + giftInfo.getTitle();
                            sp.append(message).setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), 0, roomNoticeInnerBean.getFrom().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEC1A")), roomNoticeInnerBean.getFrom().length() + 4, roomNoticeInnerBean.getFrom().length() + 4 + roomNoticeInnerBean.getTo().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            sp.append(" ");
                            sp.setSpan(new DraweeSpan.Builder(giftInfo.getSpic().getImg()).setLayout(DensityUtil.dip2px(17), DensityUtil.dip2px(
                                    17)).setPlaceHolderImage(ContextHolder.getContext().getResources().getDrawable(R.drawable.style_img_default)).build(), message.length(), message.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                // Only a built message becomes a runway item; super-road style and seconds are
                // copied when present, then the bean goes to addFragmentRunway, which is empty in
                // this class.
                if (message != null) {
                    RoomNoticeBean.SuperRoad superRoad = roomNoticeInnerBean.getSuperRoad();
                    // 显示跑马灯
                    RunwayBean runwayBean = new RunwayBean();
                    runwayBean.setH5url(roomNoticeInnerBean.getH5url());
                    runwayBean.setFrid(roomNoticeInnerBean.getFrid());
                    runwayBean.setUid(roomNoticeOutBean.getUid());
                    runwayBean.setSpanBuilder(sp);
                    if (superRoad != null) {
                        runwayBean.setStyle(superRoad.getStyle());
                        runwayBean.setSec(superRoad.getSec());
                    }
                    addFragmentRunway(runwayBean);
                }
            }
        }
    }

    protected void addFragmentRunway(RunwayBean bean) {

    }

    private void showSocketError(String flag, String msg, Activity activity) {
        // Any earlier error dialog is closed first so only one stays open. Flag 406 goes to
        // showNotBoundMobileDialog with ruid, 105 and 505 both to show6ZuanNotEnoughDialog; other
        // flags show msg in a dialog, or a generic toast when msg is empty.
        if (mRoomDialogUtils == null) {
            mRoomDialogUtils = new DialogUtils(this);
        }
        if (null != mErrorDialog && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
            mErrorDialog = null;
        }
        if ("406".equals(flag)) {
           HandleErrorUtils.showNotBoundMobileDialog(msg, ruid, activity);
        } else if ("105".equals(flag)) {
            HandleErrorUtils.show6ZuanNotEnoughDialog(msg, activity);
        } else if ("505".equals(flag)) {
            HandleErrorUtils.show6ZuanNotEnoughDialog(msg, activity);
        } else if (!TextUtils.isEmpty(msg)) {
            mErrorDialog = mRoomDialogUtils.createDiaglog(msg);
            mErrorDialog.show();
        } else {
            ToastUtils.showToast(getResources().getString(R.string.tip_socket_unknown_error));
        }
    }

    /**
     * 显示socket推送的错误提示
     *
     * @param errorBean
     */
    public void showSocketMsg(ErrorBean errorBean) {
        // Branches are tested in order: messages with t msg_changzhanvote or prop_czfinalvote go
        // to listeners whatever their flag; a flag SocketUtil treats as a room ban opens
        // DialogActivity with the message and finishes this room; flag 410 shows the certification
        // prompt; anything else goes to showSocketError.
        if (isFinishing()) {
            return;
        }
        String msg = errorBean.getContent();
        String flag = errorBean.getFlag();
        if ("msg_changzhanvote".equals(errorBean.getT())||"prop_czfinalvote".equals(errorBean.getT())) {
            for (OnChatMsgSocketCallBack socketCallBack : mOnChatMsgSocketCallBacks) {
                socketCallBack.preReceiveError(errorBean);
            }
        } else if (SocketUtil.isForbidInRoom(flag)) {
            //房间封禁
            Intent intent = new Intent(this, DialogActivity.class);
            intent.putExtra("msg", msg);
            startActivity(intent);
            finish();
        } else if ("410".equals(flag)) {
            //去认证
            if (mDialogUtils == null) {
                mDialogUtils = new DialogUtils(this);
            }
            if (mCertificationDialog == null) {
                // Built once and kept, so later 410 errors show the text of the first one; the
                // positive button, id 1002, opens the certification page.
                mCertificationDialog = mDialogUtils.createConfirmDialog(1002, "提示", msg, "取消", "去认证", new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int i) {
                        switch (i) {
                            case 1002:
                                startEventActivity(UrlStrs.CERTIFICATION_URL, "");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void negative(int type) {

                    }

                });
            }
            mCertificationDialog.show();
        } else {
            showSocketError(flag, msg, this);
        }
    }

    private Dialog mCertificationDialog;

    /**
     * 展示rocket弹幕动画
     *
     * @param rocketBean
     */
    protected void showRocket(RocketBean rocketBean) {

    }

    /**
     * 展示求婚动画
     */
    public void showPropose() {
        LogUtils.d(logTag, "showPropose--");
        // Plays only when the queue reports the marriage resources ready and supplies a first
        // gift, which is given the highest possible dynamic priority.
        if (lottieAndSvgaQueeue != null) {
            if (lottieAndSvgaQueeue.checkMarryGiftRes()) {
                Gift gift = lottieAndSvgaQueeue.getMarryFirstGift();
                if (gift == null)
                    return;
                gift.setDynamicPriority(Integer.MAX_VALUE);
                showLottieMarry(gift);
            }
        }
    }

    /**
     * 展示求婚结果动画
     */
    public void showProposeResult(CenturyWeddingBean centuryWeddingBean) {
        LogUtils.d(logTag, "showProposeResult--");
        if (lottieAndSvgaQueeue != null) {
            // isAccept "1" selects the accepted animation and any other value the other one; no
            // resource check is made here, only a null gift stops it.
            Gift gift = lottieAndSvgaQueeue.getMarryGift("1".equals(centuryWeddingBean.getIsAccept()));
            if (gift == null)
                return;
            gift.setDynamicPriority(Integer.MAX_VALUE);
            showLottieMarry(gift);
        }
    }


    /**
     * 展示求婚、结婚动画
     */
    public void showLottieMarry(Gift gift) {

    }


}
