/*
 * Anchor-side full-screen room screen with two states. A start page offers title, camera switch
 * and orientation; after starting, a live layer shows the alias, current call users and a close
 * button. An IPublish passed to setPublish gets this fragment's PublishCallBack, which forwards
 * connect, call and stop results to the PublishStatusListener. The start page returns when the
 * server closes all publishing or when the preview restarts while not publishing. Closing while
 * live goes through a confirm dialog that reports pop-up state to UIStatusListener, tells the
 * publish listener, and finishes the activity.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.bean.ImDailyTaskBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.interfaces.IPublish;
import cn.v6.garnetro.interfaces.PublishCallBack;
import cn.v6.garnetro.share.IShareManagerProvider;
import cn.v6.garnetro.share.ShareDialogHandleProvider;
import cn.v6.garnetro.ui.phone.LiveRoomActivity;
import cn.v6.garnetro.ui.view.LiveRoomStartSplashView;
import cn.v6.garnetro.view.interfaces.OnRoomTypeChangeListener;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.v6.room.api.FollowWindHandleProvider;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.CallUserListBean;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.HoldFistsBean;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

/**
 * @des 主播端全屏直播间：开播前的开播页（标题、分享、摄像头），开播后的主播信息、连麦信息与关播
 */
public class LiveRoomOfFullScreenFragment extends BaseRoomFragment implements OnRoomTypeChangeListener {

    // 由 LiveRoomOfFullScreenFragment$$V6Router$$Autowired 注入
    ShareDialogHandleProvider shareDialogHandleProvider;
    IShareManagerProvider shareProvider;
    GiftLayerHandleProvider giftLayerHandleProvider;
    FollowWindHandleProvider followWindHandleProvider;

    private LiveRoomStartSplashView startView;
    private View liveLayout;
    private TextView aliasView;
    private TextView callInfoView;
    /**
     * Null until setPublish supplies one; while null, camera switch and start do nothing and back
     * leaves the room without confirmation.
     */
    private IPublish publish;
    /**
     * Told true when the close dialog opens and false when either dialog button is pressed.
     */
    private UIStatusListener uiStatusListener;
    private PublishStatusListener publishListener;
    /**
     * Created on the first close dialog and reused after that.
     */
    private DialogUtils dialogUtils;

    /**
     * 界面弹层状态
     */
    public interface UIStatusListener {
        void updatePopStatus(boolean showing);
    }

    /**
     * 推流、连麦的结果交给直播间处理
     */
    public interface PublishStatusListener {
        void onCallComplete();

        void onCallError(int errorCode);

        void onCloseAllPublishClick(boolean transfer);

        void onPublishComplete();

        void onPublishStop();
    }

    /**
     * 推流回调转给 PublishStatusListener
     */
    private final PublishCallBack publishCallBack = new PublishCallBack() {
        @Override
        public void onGetLiveInfo(boolean isSucess) {
        }

        @Override
        public void onConnecting() {
        }

        // A successful connection is reported as publishing having completed its start.
        @Override
        public void onConnectSuccess() {
            if (publishListener != null) {
                publishListener.onPublishComplete();
            }
        }

        @Override
        public void onCallChangeIp(String ip, String id) {
        }

        @Override
        public void onCallSuccess() {
            if (publishListener != null) {
                publishListener.onCallComplete();
            }
        }

        @Override
        public void onCallError(int errorCode) {
            if (publishListener != null) {
                publishListener.onCallError(errorCode);
            }
        }

        // A connect error that will be retried leaves publishing alone; only a non-reconnect
        // failure reports onPublishStop.
        @Override
        public void onConnectError(boolean isReconnect) {
            if (!isReconnect && publishListener != null) {
                publishListener.onPublishStop();
            }
        }

        @Override
        public void showErrorResult(String errorCode, String errorMsg) {
            // Only the message is shown; the error code is not used.
            ToastUtils.showToast(errorMsg);
        }
    };

    /**
     * type is stored under FRAGMENT_TYPE_KEY alongside rid and ruid; onCreate here reads back only
     * the two ids.
     */
    public static LiveRoomOfFullScreenFragment newInstance(String rid, String ruid, int type) {
        LiveRoomOfFullScreenFragment fragment = new LiveRoomOfFullScreenFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RID_KEY, rid);
        bundle.putString(RUID_KEY, ruid);
        bundle.putInt(FRAGMENT_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        V6Router.getInstance().inject(this);
        if (getArguments() != null) {
            rid = getArguments().getString(RID_KEY);
            ruid = getArguments().getString(RUID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.phone_fragment_live_room_full_screen, container, false);
        startView = rootView.findViewById(R.id.live_start_view);
        liveLayout = rootView.findViewById(R.id.ll_live_info);
        aliasView = rootView.findViewById(R.id.tv_live_alias);
        callInfoView = rootView.findViewById(R.id.tv_live_call_info);
        // The close button always asks first, whether or not publishing has started.
        rootView.findViewById(R.id.iv_live_close).setOnClickListener(v -> showCloseDialog());
        startView.setBtnActionListener(new LiveRoomStartSplashView.BtnActionListener() {
            @Override
            public void btnMore(View view) {
            }

            @Override
            public void btnBack(View view) {
                finishRoom();
            }

            @Override
            public void btnCamera(View view) {
                if (publish != null) {
                    publish.changeCamera();
                }
            }

            @Override
            public void btnBeauty(View view) {
            }

            // The shareResId from the start page is not used; the button goes straight to
            // startLive.
            @Override
            public void btnPlay(View view, int shareResId) {
                startLive();
            }

            @Override
            public void btnOrientation(View view) {
                // Orientation switching works only when the host is LiveRoomActivity; any other
                // host ignores the button.
                Activity activity = getActivity();
                if (activity instanceof LiveRoomActivity) {
                    ((LiveRoomActivity) activity).changeOrientation(false);
                }
            }
        });
        // Room info from an earlier fillData is applied now that the alias view exists.
        if (mWrapRoomInfo != null) {
            initRoomInfo();
            aliasView.setText(mWrapRoomInfo.getRoominfoBean().getAlias());
        }
        return rootView;
    }

    /**
     * 开播：以开播页填写的标题推流
     */
    private void startLive() {
        // Without a publish object the start page stays up and nothing is sent.
        if (publish == null) {
            return;
        }
        // The title typed on the start page goes to startPublish, and the page is swapped for the
        // live layer at once, before any connect result arrives.
        publish.startPublish(startView.getmLiveTitle());
        startView.setVisibility(View.GONE);
        liveLayout.setVisibility(View.VISIBLE);
    }

    private void showCloseDialog() {
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(requireActivity());
        }
        if (uiStatusListener != null) {
            // Pop-up state is set true before the dialog shows and back to false on either answer,
            // so the listener always sees a matching pair.
            uiStatusListener.updatePopStatus(true);
        }
        dialogUtils.createConfirmDialog(0, getString(R.string.InfoAbout), getString(R.string.live_close_tip_screens),
                getString(R.string.cancel), getString(R.string.confirm), new DialogUtils.DialogListener() {
                    @Override
                    public void positive(int type) {
                        if (uiStatusListener != null) {
                            uiStatusListener.updatePopStatus(false);
                        }
                        if (publishListener != null) {
                            // Close is reported with transfer false before the activity finishes.
                            publishListener.onCloseAllPublishClick(false);
                        }
                        finishRoom();
                    }

                    @Override
                    public void negative(int type) {
                        if (uiStatusListener != null) {
                            uiStatusListener.updatePopStatus(false);
                        }
                    }
                }).show();
    }

    public LiveRoomStartSplashView getStartView() {
        return startView;
    }

    /**
     * The start page lays its title box out for portrait or landscape, so a shown page is laid out
     * again for the new room type.
     */
    @Override
    public void onRoomTypeChange(int roomType) {
        if (startView != null && startView.getVisibility() == View.VISIBLE) {
            startView.setVisibility(View.VISIBLE);
        }
    }

    public void setUIStatusListener(UIStatusListener listener) {
        this.uiStatusListener = listener;
    }

    public void setPublishListener(PublishStatusListener listener) {
        this.publishListener = listener;
    }

    /**
     * 推流对象（普通推流或连麦推流）切换后重新挂回调
     */
    public void setPublish(IPublish publish) {
        // A null argument just clears the field; a non-null one has this fragment's callback
        // added.
        this.publish = publish;
        if (publish != null) {
            publish.addPublishCallBack(publishCallBack);
        }
    }

    public void fillData(WrapRoomInfo wrapRoomInfo) {
        mWrapRoomInfo = wrapRoomInfo;
        // 还没有界面时由 onCreateView 显示
        if (rootView != null && isAdded()) {
            initRoomInfo();
            // Only the alias is refreshed here; call users come through updateCallConnectInfo.
            aliasView.setText(mWrapRoomInfo.getRoominfoBean().getAlias());
        }
    }

    /**
     * 连麦用户变化时显示连麦中的用户
     */
    public void updateCallConnectInfo(CallConnnectBean callConnectBean) {
        // If called before onCreateView, nothing is stored, so that call info is not shown later.
        if (callInfoView == null) {
            return;
        }
        // Aliases are joined with the "、" separator, so users A and B give "A、B". An empty or
        // missing list leaves the builder empty, and the text is cleared.
        StringBuilder users = new StringBuilder();
        if (callConnectBean != null && callConnectBean.getUserlist() != null) {
            for (CallUserListBean user : callConnectBean.getUserlist()) {
                if (users.length() > 0) {
                    users.append("、");
                }
                users.append(user.getAlias());
            }
        }
        callInfoView.setText(users.length() == 0 ? "" : getString(R.string.live_call_users_screens, users.toString()));
    }

    /**
     * 服务端关播：回到开播页
     */
    public void receiveCloseAllPublish() {
        // The toast shows even when the view is gone; switching back to the start page needs
        // startView.
        ToastUtils.showToast(getString(R.string.live_closed_screens));
        if (startView != null) {
            startView.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 摄像头预览重启后，未开播时显示开播页
     */
    public void restartPreview() {
        // The start page is shown when there is no publish object or it reports not publishing; a
        // running stream leaves the view as it is.
        if (startView != null && (publish == null || !publish.isPublish())) {
            startView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean isPkLayoutShow() {
        return false;
    }

    @Override
    public void finishRoom() {
        Activity activity = getActivity();
        // getActivity() is null once the fragment is detached.
        if (null == activity)
            return;
        activity.finish();
    }

    @Override
    public void receiveSpeakState(AuthKeyBean authKeyBean, boolean isOpen) {
    }

    @Override
    public void showPublicChatView(UserInfoBean userInfoBean) {
        if (mPublicChatDialogHandle != null) {
            mPublicChatDialogHandle.setCurrentUserInfoBean(userInfoBean);
            mPublicChatDialogHandle.show();
        }
    }

    @Override
    public void showPrivateChatView(UserInfoBean userInfoBean) {
        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.showConversationAndInputDialog(userInfoBean);
        }
    }

    @Override
    public void notifyPrivateDataSetChanged(RoommsgBean receiveMsg) {
        if (mPrivateChatDialogHandle != null) {
            mPrivateChatDialogHandle.notifyDataSetChanged(receiveMsg);
        }
    }

    @Override
    public void preReceiveError(ErrorBean errorBean) {
    }

    @Override
    public void notifyPublicDataSetChanged(RoommsgBean receiveMsg, boolean isShow) {
    }

    @Override
    public void onCreateSocket() {
        isCreaetSocket = true;
    }

    @Override
    public void clearGiftList() {
    }

    @Override
    protected void showFollowWindFly(FollowFlyBean followFlyBean) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 开播后返回键先确认关播
        if (keyCode == KeyEvent.KEYCODE_BACK && publish != null && publish.isPublish()) {
            showCloseDialog();
            return true;
        }
        // Any other key, or back before going live, returns false for default handling.
        return false;
    }

    @Override
    public void onIMMsgNumChange(int messageCount) {
    }

    @Override
    public void openGiftBox(String pid) {
    }

    @Override
    protected void showHoldFists(List<HoldFistsBean> holdFistsBeanList) {
    }

    @Override
    public void onBackPressed() {
        // Same rule as onKeyDown: while live, confirm first; otherwise leave at once.
        if (publish != null && publish.isPublish()) {
            showCloseDialog();
        } else {
            finishRoom();
        }
    }

    @Override
    public void receiveImGuide(ImGuideBean bean) {
    }

    @Override
    public void updateImDailyTask(ImDailyTaskBean imDailyTaskBean) {
    }

    @Override
    public void onDestroyView() {
        // The start page is released before the base class tears down the view.
        if (startView != null) {
            startView.onDestory();
        }
        super.onDestroyView();
    }
}
