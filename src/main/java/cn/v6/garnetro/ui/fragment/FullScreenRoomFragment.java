/*
 * Viewer-side full-screen room screen built on BaseRoomFragment: it shows the anchor alias and
 * room id, hosts a public chat created by the room chat provider, and has a close button. Room
 * data may arrive before or after the view exists, so both onCreateView and fillData run
 * initRoomInfo and showRoomInfo once mWrapRoomInfo and the root view are both present. Most room
 * callbacks the base class requires are left empty. The private and public chat dialogs open only
 * when their handles exist, and back or close finishes the hosting activity.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.v6.api.room.RoomPlayAttentionLottieSerivce;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.ImDailyTaskBean;
import cn.v6.garnetro.bean.im.ImGuideBean;
import cn.v6.garnetro.share.ShareDialogHandleProvider;
import cn.v6.garnetro.v6library.bean.ErrorBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;

import com.v6.room.api.FollowWindHandleProvider;
import com.v6.room.api.GiftLayerHandleProvider;
import com.v6.room.api.GiftLoveHandleProvider;
import com.v6.room.api.PublicChatHandle;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.HoldFistsBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.PublicChatListener;

import java.util.List;

/**
 * @des 观众端全屏直播间：主播信息、公聊区、关闭房间
 */
public class FullScreenRoomFragment extends BaseRoomFragment {

    // 由 FullScreenRoomFragment$$V6Router$$Autowired 注入
    ShareDialogHandleProvider shareDialogHandleProvider;
    GiftLayerHandleProvider giftLayerHandleProvider;
    GiftLoveHandleProvider giftLoveHandleProvider;
    FollowWindHandleProvider followWindHandleProvider;
    RoomPlayAttentionLottieSerivce mPlayAttentionLottieSerivce;

    private TextView aliasView;
    private TextView ridView;
    private FrameLayout chatLayout;
    /**
     * Created at most once per view and released in onDestroyView, so a recreated view builds a
     * fresh chat.
     */
    private PublicChatHandle mPublicChatHandle;

    /**
     * Room id and anchor user id travel in the arguments so onCreate can read them back after the
     * fragment is recreated.
     */
    public static FullScreenRoomFragment newInstance(String rid, String ruid) {
        FullScreenRoomFragment fragment = new FullScreenRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString(RID_KEY, rid);
        bundle.putString(RUID_KEY, ruid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the provider fields declared above before the view is built.
        V6Router.getInstance().inject(this);
        // Without arguments, rid and ruid keep whatever values the base class already holds.
        if (getArguments() != null) {
            rid = getArguments().getString(RID_KEY);
            ruid = getArguments().getString(RUID_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in the base-class rootView, which fillData checks to know whether the
        // view exists yet.
        rootView = inflater.inflate(R.layout.phone_fragment_full_screen_room, container, false);
        aliasView = rootView.findViewById(R.id.tv_anchor_alias);
        ridView = rootView.findViewById(R.id.tv_anchor_rid);
        chatLayout = rootView.findViewById(R.id.fl_public_chat);
        rootView.findViewById(R.id.iv_close_room).setOnClickListener(v -> {
            // 连麦中先确认结束连麦，否则直接退出房间
            if (mCallSequenceManager != null) {
                mCallSequenceManager.checkCallStatus();
            } else {
                finishRoom();
            }
        });
        // When fillData ran before the view existed, the room info it stored is shown here.
        if (mWrapRoomInfo != null) {
            initRoomInfo();
            showRoomInfo();
        }
        return rootView;
    }

    /**
     * 房间信息到达（或换房）时刷新主播信息和公聊
     */
    public void fillData(WrapRoomInfo wrapRoomInfo) {
        mWrapRoomInfo = wrapRoomInfo;
        // 还没有界面时由 onCreateView 显示
        if (rootView != null && isAdded()) {
            // Both checks must hold because showRoomInfo calls getString and requireActivity,
            // which need an attached fragment, and uses the views found in onCreateView.
            initRoomInfo();
            showRoomInfo();
        }
    }

    /**
     * The text fields refresh on every call, but the chat handle is built only on the first call,
     * and only if the base class supplied mRoomChatHandleProvider. Later calls keep the rid, uid
     * and message list given to it then.
     */
    private void showRoomInfo() {
        aliasView.setText(mWrapRoomInfo.getRoominfoBean().getAlias());
        ridView.setText(getString(R.string.room_rid_screens, mWrapRoomInfo.getRoominfoBean().getRid()));
        if (mPublicChatHandle == null && mRoomChatHandleProvider != null) {
            mPublicChatHandle = mRoomChatHandleProvider.createPublicChatHandle();
            // The builder ties lifecycle and view model ownership to this fragment, passes the
            // anchor uid, room id and initial public messages, and create builds the chat into
            // chatLayout.
            mPublicChatHandle.setLifeCycleOwner(this).setViewModelStoreOwner(this)
                    .setActivity(requireActivity())
                    .setUid(ruid)
                    .setRid(rid)
                    .setRoommsgBeanList(mWrapRoomInfo.getPublicRoommsgBeans())
                    .setRoomActivityBusinessableHandle(mRoomActivityBusinessableHandle)
                    .setPublicChatListener(new PublicChatListener() {
                        @Override
                        public void onClickableShareItem() {
                        }

                        @Override
                        public void onSetClickableSpan(UserInfoBean message, String uid) {
                            // Tapping a name opens the user info dialog for the uid held in the
                            // message, not the separate uid argument.
                            getUserInfoDialog().show(message.getUid());
                        }

                        // This screen reports itself as neither a radio room nor a multi-video
                        // room.
                        @Override
                        public boolean isNewRadio() {
                            return false;
                        }

                        @Override
                        public boolean isRadio() {
                            return false;
                        }

                        @Override
                        public boolean isMultivideo() {
                            return false;
                        }

                        @Override
                        public H5VisibileEvent getH5VisibileEvent() {
                            // Without a banner manager the chat receives null for the H5
                            // visibility event.
                            if (null != mRoomBannerManager) {
                                return mRoomBannerManager.getH5VisibilityEvent();
                            }
                            return null;
                        }

                        @Override
                        public boolean isKeyboardDisallow() {
                            return isKeyboardDisallowChatPageRefresh();
                        }

                        @Override
                        public void onShowEnterRoomDialog(String content, String leftContent) {
                            // With no room businessable handle, the enter-room dialog request is
                            // dropped.
                            if (mRoomBusinessable != null) {
                                mRoomBusinessable.showEnterRoomDialog(content, leftContent);
                            }
                        }

                        @Override
                        public void showPrivateDialog(UserInfoBean message) {
                            showPrivateChatView(message);
                        }
                    })
                    .create(chatLayout);
        }
    }

    @Override
    public void onDestroyView() {
        // The chat handle is destroyed before the base view teardown and set to null, so
        // showRoomInfo builds a new one for the next view.
        if (mPublicChatHandle != null) {
            mPublicChatHandle.onDestroy();
            mPublicChatHandle = null;
        }
        super.onDestroyView();
    }

    @Override
    protected boolean isPkLayoutShow() {
        return false;
    }

    @Override
    public void finishRoom() {
        // Closing the room means finishing the hosting activity.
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
        // The dialog handles come from the base class and may be absent; in that case these
        // requests do nothing.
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
        // Only sets the base-class flag recording that the room socket was created.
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
        // Returns false so every key, back included, goes on to default handling.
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
        // Back leaves the room directly, without the call-status check that the close button
        // makes.
        finishRoom();
    }

    @Override
    public void receiveImGuide(ImGuideBean bean) {
    }

    @Override
    public void updateImDailyTask(ImDailyTaskBean imDailyTaskBean) {
    }
}
