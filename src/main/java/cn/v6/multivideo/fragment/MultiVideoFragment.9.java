package cn.v6.multivideo.fragment;
import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import cn.v6.api.weight.V6CommonH5DialogService;
import cn.v6.im6moudle.event.GroupInfoEvent;
import cn.v6.multivideo.adapter.MultiVideoList1Adapter;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.MultiOperatorBean;
import cn.v6.multivideo.bean.MultiVideoItem;
import cn.v6.multivideo.event.InviteWatchEvent;
import cn.v6.multivideo.event.UserInfoEvent;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.multivideo.utils.ViewDataUtils;
import cn.v6.multivideo.view.MultLoveGameLightTipsPopupWindow;
import cn.v6.multivideo.view.MultiVideoBottomView;
import cn.v6.multivideo.view.RecyclerOnScrollListener;
import cn.v6.multivideo.viewmodel.MultiRoomDataViewModel;
import cn.v6.multivideo.viewmodel.MultiVideoListViewModel;
import cn.v6.router.facade.annotation.Autowired;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.MultiVideoGridDecoration;
import cn.v6.garnetro.ads.event.annotation.ActivitiesElementType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesPageType;
import cn.v6.garnetro.ads.event.annotation.ActivitiesShowPage;
import cn.v6.garnetro.bean.AnchorFlowBean;
import cn.v6.garnetro.dialog.AnchorDialog;
import cn.v6.garnetro.event.FanslistEvent;
import cn.v6.garnetro.gift.HoldHandAnimHelp;
import cn.v6.garnetro.presenter.AnchorFlowPresenter;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.event.EnterEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.ToAppBackgroundEvent;
import cn.v6.garnetro.v6library.event.ToAppForegroundEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.event.UnReadCountEvent;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.MultiSendVolumeListener;
import cn.v6.garnetro.view.interfaces.UpdateSpectatorsNumable;
import cn.v6.garnetro.widgets.MultiShareDialog;
import com.common.base.image.V6ImageLoader;
import com.common.base.image.V6ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.api.RoomActivityBusinessableHandleProvider;
import com.v6.room.bean.RoominfoBean;

import java.lang.ref.WeakReference;
import java.util.List;

@ActivitiesShowPage(page = ActivitiesPageType.ROOM, roomType = 3, subscribeType = {ActivitiesElementType.POPUP, ActivitiesElementType.CHARTLET})
public class MultiVideoFragment extends MultiBaseRoomFragment implements
        View.OnClickListener
        , UpdateSpectatorsNumable
        , MultiSendVolumeListener {

    private V6ImageView            headImage;
    private MultiVideoBottomView   bottomView;
    private AnimSurfaceViewTouch   animSurfaceView;
    private View                   overlayView;

    private LinearLayout bottomLayout;
    private V6ImageView  avatarImage2;
    private ImageView    liveIcon;
    private ImageView    stageIcon;

    private ImageView leftImage;
    private TextView  countText;
    private TextView  countdownText;
    private TextView  countdownText2;
    private TextView  elapsedTimeText;

    private RelativeLayout     gameRelativeLayout;
    private RelativeLayout     gameContainer;
    private LinearLayout       bottomButtonLayout;
    private ProgressBar        loadingProgress;

    protected RoomActivityBusinessableHandle        mRoomActivityBusinessableHandle;
    @Autowired
    protected RoomActivityBusinessableHandleProvider mRoomActivityBusinessableHandleProvider;

    private HoldHandAnimHelp holdHandAnimHelp;

    private MultiVideoListViewModel listViewModel;

    MultiRoomDataViewModel roomDataViewModel;

    private int initState;

    private boolean coupleGameReady    = false;
    private boolean coupleGameSettled  = false;
    private boolean coupleGameAnnounced = false;

    private boolean         isMicOn = false;
    private MultiOperatorBean operatorBean;

    private String currentCount = "0";

    private String cachedRoomKey;

    public  String  mIsSecretType;

    private MultiShareDialog   shareDialog;
    private PopupWindow        popupWindow;
    private MultLoveGameLightTipsPopupWindow lightTipsPopup;

    @SuppressLint("HandlerLeak")
    private Handler uiHandler;

    private List<MultiCallBean>            callBeanList;

    private EventObserver                 enterObserver;
    private EventObserver followEventObserver;
    private EventObserver                 thirdObserver;
    private EventObserver appForegroundObserver;
    private String                                selectedGiftUid;
    boolean isPrivateRoom;

    private boolean isMuted;

    // Holds the fragment through a WeakReference so a pending layout callback does not keep a
    // destroyed fragment alive. It stays registered until the background image has a nonzero
    // measured width.
    static class FragmentLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<MultiBaseRoomFragment> fragmentRef;

        public FragmentLayoutListener(MultiVideoFragment fragment) {
            if (fragment != null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }

        @Override
        public void onGlobalLayout() {
            // get() is called more than once here, and the referent can be cleared between calls,
            // so the cast result is checked for null again below.
            if ((fragmentRef != null) && (fragmentRef.get() != null)
                    && (!fragmentRef.get().mBaseActivity.isFinishing())) {
                MultiVideoFragment f = (MultiVideoFragment) fragmentRef.get();
                if (f == null) {
                    return;
                }

                f.bannerWidth = f.backgroundImage.getMeasuredWidth();
                // A width of 0 means the image has not been laid out yet. The listener is removed
                // only once a real width is known, so it keeps firing until then.
                if (f.bannerWidth>0) {
                    f.backgroundImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    f.globalLayoutListener = null;
                }
            }
        }
    }

    View contentView;

    /**
     * 停留推荐
     */
    private void showRecommendAnchor(){
        if(loadingProgress.getVisibility()== View.VISIBLE){
            loadingProgress.setVisibility(View.GONE);
        }

        overlayView = LayoutInflater.from(mBaseActivity).inflate(R.layout.multi_view_recommend_anchor, null);
        ViewGroup.LayoutParams layparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay fills the root view. removeRecommendView only takes it out while its parent
        // is still mRootView.
        mRootView.addView(overlayView, layparams);

        V6ImageView imageBg = overlayView.findViewById(R.id.image_view);
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoominfoBean() != null) {
            RoominfoBean info = mWrapRoomInfo.getRoominfoBean();

            SimpleDraweeView portrait = overlayView.findViewById(R.id.portrait);
            if (info.getUoption() != null) {
                portrait.setImageURI(info.getUoption().getPicuser());
            }
            TextView nicknameTv = overlayView.findViewById(R.id.nicknameTv);
            nicknameTv.setText(info.getAlias());

            if (mWrapRoomInfo.getVoiceBackground() != null && !TextUtils.isEmpty(mWrapRoomInfo.getVoiceBackground().getAppimg())) {
                imageBg.setImageURI(Uri.parse(mWrapRoomInfo.getVoiceBackground().getAppimg()));
            } else {
                V6ImageLoader.getInstance().displayFromRes(imageBg, R.drawable.multi_video_love_bg);
            }
        } else {
            V6ImageLoader.getInstance().displayFromRes(imageBg, R.drawable.multi_video_love_bg);
        }
        overlayView.findViewById(R.id.closeIv).setOnClickListener(this);
        RecyclerView rvVideoList = overlayView.findViewById(R.id.rv_video_list);
        // Two spans, and orientation 1 is vertical. GAP_HANDLING_NONE keeps items from being moved
        // between columns to fill gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        rvVideoList.setLayoutManager(layoutManager);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        MultiVideoList1Adapter adapter = new MultiVideoList1Adapter(mBaseActivity, true);
        // The view model and its observer are created only on the first call. Later calls reuse
        // them instead of registering another observer.
        if (listViewModel == null) {
            listViewModel = new ViewModelProvider(MultiVideoFragment.this).get(MultiVideoListViewModel.class);

            listViewModel.mRecommedData.observe(getViewLifecycleOwner(), multiVideoListBean -> {
                if (multiVideoListBean != null) {
                    int status = multiVideoListBean.viewStatus;
                    // Status 0 is ignored. The normal status loads the items into the adapter, and
                    // any other status only shows the error message as a toast.
                    if (status != 0) {
                        if (status == listViewModel.getVIEW_STATUS_NOMAL()) {
                            adapter.setData(multiVideoListBean.multiVideoItems);
                        } else {
                            String errorMsg = multiVideoListBean.errorMsg;
                            ToastUtils.showToast(errorMsg);
                        }
                    }
                }
            });
        }
        adapter.setClickListener(new MultiVideoList1Adapter.ClickItemListener() {
            @Override
            public void onClickItem(MultiVideoItem data) {
                // Opens the room only when the item has a non-empty uid and the user is logged in.
                if (data != null && !TextUtils.isEmpty(data.getUid()) && UserInfoUtils.isLoginWithTips()) {
                    StatiscProxy.setEventTrackOfLoveRoomInEven(data.getModule(),data.getRecid(), data.getUid(),data.getRecSrc(),"5");
                    IntentUtils.startVideoLoveActivity(data.getRid(), data.getUid(),false,false);
                }
            }

            @Override
            public void onClickPkRecommend(String uid, String rid) {

            }
        });

        rvVideoList.setAdapter(adapter);
        rvVideoList.setHasFixedSize(true);
        rvVideoList.addItemDecoration(new MultiVideoGridDecoration(DensityUtil.dip2px(9f)));
        // Created once and reused. onLoadMore does nothing while a load is in progress, and it
        // bumps initState before each request, so successive pages use 1, 2, 3 and so on.
        if (scrollListener == null) {
            scrollListener = new RecyclerOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore() {
                    if (scrollListener.isLoading() || listViewModel == null) {
                        return;
                    }
                    scrollListener.loadingStart();
                    initState++;
                    listViewModel.getRecommendAnchor(initState);
                }
            };
        }
        rvVideoList.addOnScrollListener(scrollListener);
        // The first request uses the current initState, and this method does not reset it. Opening
        // the overlay again continues from the last page requested.
        listViewModel.getRecommendAnchor(initState);
    }

    /**
     * 规范管理办法
     */
    private void showMannerDialog() {
        V6CommonH5DialogService v6CommonH5DialogService = V6Router.getInstance().navigation(V6CommonH5DialogService.class);
        if (v6CommonH5DialogService != null) {
            // The login uid is appended directly to the base URL.
            String url = UrlStrs.MULTI_ROOM_MANNER + UserInfoUtils.getLoginUID();
            v6CommonH5DialogService.showDialog(mBaseActivity, url, "bottom", 0L);
        }
    }

    private void showShareDialog() {
        // Built once, so the room info passed in at creation is what the dialog keeps using.
        if (shareDialog == null) {
            shareDialog = new MultiShareDialog(mBaseActivity, mWrapRoomInfo, false, "3");
            shareDialog.setCallback(new MultiShareDialog.MultiShareCallback() {
                @Override
                public void onClickMyFriend() {
                    IntentUtils.gotoInviteFriendActivity(ruid);
                }

                @Override
                public void onClickOnlineUser() {
                    if (UserInfoUtils.isLoginWithTips()) {
                        if (getChatSocket() != null) {
                            getChatSocket().requestMultiMatcherUser();
                        }

                        // This toast is shown to a logged-in user even when there is no chat
                        // socket to send the request through.
                        ToastUtils.showToast("已发送邀请链接");
                    }
                }
            });
        }

        shareDialog.show();
    }

    private void cancelLoveUser() {
        // Sends the cancel only while the user is in the multi-video session and a chat socket
        // exists.
        if(isInMultiVideo()) {
            if (getChatSocket() != null) {
                getChatSocket().cancelMultiVideoLoveUser(UserInfoUtils.getLoginUID());
            }
        }
    }

    private void releaseChatSocket() {
        if (mChatMsgSocket != null) {
            mChatMsgSocket.stopChatService();
            // Cleared after stopping, so getChatSocket() returns null and callers that check for
            // null skip their socket calls.
            mChatMsgSocket = null;
        }
    }

    private void requestAnchorFlow() {
        AnchorFlowPresenter presenter = new AnchorFlowPresenter();
        presenter.setViewable(new AnchorFlowPresenter.AnchorFlowViewable() {
            @Override
            public void showAlert(String errorTitle, String errorMsg) {
                showSocketError(errorTitle, errorMsg, mBaseActivity);
            }

            @Override
            public void showAlertDialog(AnchorFlowBean data) {
                showEventDialog(data.getUrl_msg(), data.getUrl());
            }

            @Override
            public void showAnchorDialog(AnchorFlowBean anchorFlowBean) {
                if (!mBaseActivity.isFinishing()) {
                    AnchorDialog dialog = new AnchorDialog(mBaseActivity, anchorFlowBean);
                    dialog.setListener(new AnchorDialog.AnchorListener() {
                        @Override
                        public void toWebView() {
                            if (!TextUtils.isEmpty(anchorFlowBean.getUrl())) {
                                showEventH5Dialog(anchorFlowBean.getUrl());
                            }
                            // At step 1 with a realname_state other than 3, the activity is
                            // closed. Here it closes 500 ms after the H5 dialog is opened; in
                            // cancel() it closes right after the dismiss.
                            if (anchorFlowBean.getStep() == 1 && anchorFlowBean.getRealname_state() != 3) {
                                uiHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mBaseActivity.finish();
                                    }
                                }, 500L);
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            dialog.dismiss();
                            if (anchorFlowBean.getStep() == 1 && anchorFlowBean.getRealname_state() != 3) {
                                mBaseActivity.finish();
                            }
                        }
                    });
                    dialog.show();
                }
            }
        });
        presenter.sendRequest();
    }

    private void requestMultiVideoLove2() {
        // The chat socket must be set before this is called, because this method does not check it
        // for null.
        getChatSocket().requestMultiVideoLove(mIsSecretType);
    }

    private int getInGroupState() {
        // Returns 0 when there is no room info or group row, otherwise the value from isInGroup().
        return mWrapRoomInfo == null || mWrapRoomInfo.getGroupRow() == null
                ? 0 : mWrapRoomInfo.getGroupRow().isInGroup();
    }

    private RecyclerOnScrollListener scrollListener;

    //取消事件的监听
    private void unregisterEvents(){
        if(enterObserver!=null) {
            EventManager.getDefault().detach(enterObserver, EnterEvent.class);
            EventManager.getDefault().detach(enterObserver, LoginEvent.class);
            EventManager.getDefault().detach(enterObserver, UserInfoEvent.class);
            EventManager.getDefault().detach(enterObserver, FanslistEvent.class);
            EventManager.getDefault().detach(enterObserver, UnReadCountEvent.class);
            EventManager.getDefault().detach(enterObserver,InviteWatchEvent.class);
            EventManager.getDefault().detach(enterObserver,GroupInfoEvent.class);
        }
        EventManager.getDefault().detach(appForegroundObserver,ToAppForegroundEvent.class);
        EventManager.getDefault().detach(appForegroundObserver,ToAppBackgroundEvent.class);
        EventManager.getDefault().detach(followEventObserver,FollowEvent.class);
        EventManager.getDefault().detach(thirdObserver,UnFollowEvent.class);
    }
    private String getRoomTitle(){
        // Returns an empty string instead of null when there is no title.
        return mWrapRoomInfo != null && mWrapRoomInfo.getLiveinfoBean() != null
                && !TextUtils.isEmpty(mWrapRoomInfo.getLiveinfoBean().getTitle())
                ? mWrapRoomInfo.getLiveinfoBean().getTitle(): "";
    }

    private void updateGiftBoxSelection() {
        // Does nothing when no gift uid is selected. Every bean whose user uid matches is marked,
        // and other beans are cleared only if they were marked.
        if (TextUtils.isEmpty(selectedGiftUid)) return;
        if (this.callBeanList != null && this.callBeanList.size() > 0) {
            for (MultiCallBean cb : this.callBeanList) {
                if (cb == null || cb.getMultiUserBean() == null) continue;
                MultiUserBean u = cb.getMultiUserBean();
                boolean sel = selectedGiftUid.equals(u.getUid());
                if (sel) {
                    cb.setSelectedByGiftBox(true);
                } else {
                    if (cb.isSelectedByGiftBox()) {
                        cb.setSelectedByGiftBox(false);
                    }
                }
            }
        }
    }

    /**
     * 移除
     */
    private void dismissRecommendPopup() {
        // Pending 105 messages are removed together with the popup.
        uiHandler.removeMessages(105);
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void updateStageUi() {
        switchToChatMode();
        // currentCount is held as a string from "0" to "4". Stages 0 and 1 reset both couple-game
        // flags and hide the game views. Stages 2 to 4 only change the hint text and the icon. Any
        // other value just switches to chat mode.
        if ("0".equals(currentCount)) {
            coupleGameReady = false;
            coupleGameSettled = false;
            gameRelativeLayout.setVisibility(View.GONE);
            gameContainer.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.INVISIBLE);
            setHintText("下个阶段");
            setIconImageResource(R.drawable.icon_radio_game_love_introduction);
            setLoveGameLight(false);

            // Runs after coupleGameReady has been cleared, so the countdown text is shown again.
            updateTipsVisibility();
            updateOwnRoomVisibility(false);
            updateLoveLightSelection("");
        } else if ("1".equals(currentCount)) {
            coupleGameReady = false;
            coupleGameSettled = false;
            gameRelativeLayout.setVisibility(View.GONE);
            gameContainer.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.INVISIBLE);
            setLoveGameLight(false);
            updateOwnRoomVisibility(false);
            updateTipsVisibility();
            updateLoveLightSelection("");
            setHintText("下个阶段");
            setIconImageResource(R.drawable.icon_radio_game_love_introduction);
        } else if ("2".equals(currentCount)) {
            setHintText("下个阶段");
            setIconImageResource(R.drawable.icon_radio_game_love_interact);
        } else if ("3".equals(currentCount)) {
            setHintText("新的一轮");
            setIconImageResource(R.drawable.icon_radio_game_love_choose);
        } else if ("4".equals(currentCount)) {
            setHintText("新的一轮");
            setIconImageResource(R.drawable.icon_radio_game_love_introduction);
        }
    }

    /**
     * 隐藏提示
     */
    private void dismissLightTips() {
        // Pending 104 messages are removed together with the tips popup.
        uiHandler.removeMessages(104);
        if (lightTipsPopup != null) {
            lightTipsPopup.dismiss();
        }
    }

    private void updateTipsVisibility() {
        // The countdown text is hidden once the couple game is ready.
        if (coupleGameReady) {
            countdownText.setVisibility(View.GONE);
        } else {
            countdownText.setVisibility(View.VISIBLE);
        }
    }

    private void resetStageViews() {
        setHintVisible(false);
        updateOwnRoomVisibility(false);
        setLoveGameLight(false);
        updateLoveLightSelection("");
        if (bottomLayout != null) bottomLayout.setVisibility(View.GONE);
    }

    /**
     * 更新主播头像
     */
    private void updateRuidAvatar() {
        // Runs only while isMicOn is false. The first online user whose uid matches ruid sets it
        // true, so later calls do nothing. getOnLineList() must not return null here.
        if(!isMicOn &&operatorBean!=null&& operatorBean.getOnLineList().size() > 0) {
            for (MultiUserBean bean:operatorBean.getOnLineList()) {
                if (bean != null && !TextUtils.isEmpty(ruid) && ruid.equals(bean.getUid())) {
                    isMicOn = true;
                    ViewDataUtils.setDataSimpleDrawView(headImage, bean.getPicuser());
                    // The second avatar is filled only while isMuted is set.
                    if(isMuted) {
                        ViewDataUtils.setDataSimpleDrawView(avatarImage2, bean.getPicuser());
                    }
                    return;
                }
            }
        }
    }

    private void removeRecommendView() {
        // If the overlay is attached elsewhere or already removed, the reference is kept.
        if (overlayView != null && overlayView.getParent() == mRootView) {
            mRootView.removeView(overlayView);
            overlayView = null;
        }
    }

    private void updateCallBeans() {
        // operatorBean must be non-null. The list is pushed to the view model only when it is
        // non-empty, so an empty list leaves the previous value in place.
        setCallBeans(operatorBean.getCallBeans());
        if(callBeanList!=null && callBeanList.size()>0){
            roomDataViewModel.getCallBeanList().setValue(prepareCallBeanList(callBeanList));
        }
    }

    private void initViews() {
        mFlyFrameLayout = contentView.findViewById(R.id.fl_fly);

        animSurfaceView = contentView.findViewById(R.id.multi_surface_view);
        animSurfaceView.setOnAnimCallback(new AnimSurfaceViewTouch.AnimCallback() {
            @Override
            public void goRoom(String rid, String uid, String rtype) {
                LogUtils.e("MultiVideoFragment", "rid= " + rid + " uid= " + uid + " rtype= " + rtype);
                // Only animations with rtype "u9" are acted on.
                if (!"u9".equals(rtype)) return;

                // Tapping the current anchor's own animation does not offer to enter the room.
                // This needs ruid to be non-null whenever room info is present.
                if (mWrapRoomInfo != null && ruid.equals(uid)) return;
                showEnterRoomDialog(rid, uid);
            }

            @Override
            public void goWeb(String url, String rtype) {
                LogUtils.e("MultiVideoFragment", "url= " + url + " rtype= " + rtype);
                if (!"u9".equals(rtype)) return;

                if (!TextUtils.isEmpty(url)){
                    mBaseActivity.startEventActivity(url,"");
                }
            }
        });
        mAnimControl = new AnimViewControl(animSurfaceView, new GiftSceneFactory(), new IRoomParameter() {
            @Override
            public int getChatHeightP() {
                // In portrait, the chat height is the bottom bar height plus the gift margin
                // dimension. Landscape heights are always 0.
                return getBottomHeight() + DensityUtil.getResourcesDimension(R.dimen.radio_gift_margin_height);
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
        });
        // Animations play only while mPauseAnimation is false.
        mAnimControl.setAnimControlCallback(() -> !mPauseAnimation);
    }



    private void initBusinessable2() {
        // mRoomActivityBusinessableHandleProvider comes from @Autowired and must be injected
        // before this runs.
        mRoomActivityBusinessableHandle = mRoomActivityBusinessableHandleProvider.createRoomActivityBusinessableHandle();
        mRoomActivityBusinessableHandle.initBusinessable(this);
    }

    @Override
    public MultiVideoSocket getChatSocket() {
        // mChatMsgSocket must be a MultiVideoSocket or null, otherwise this cast throws.
        return (MultiVideoSocket) mChatMsgSocket;
    }
}
