/*
 * Shows the current anchor's avatar, nickname, follow button and an optional official-room ticket
 * count in the show room header, and keeps them current from room data, chat socket pushes and
 * app-wide follow events. setFragmentBusiness fills the view from the activity's WrapRoomInfo and
 * asks the presenter for the follow status. setSocketListener registers a chat callback whose mic
 * and card pushes are handed to doOnUIThread before they touch any view. The follow observer is
 * tied to window attach and detach, but the presenter and socket callback are released only by
 * onDestoryView, so the host must call it. anchorId is the shared key: follow status answers and
 * follow events are applied only when their id matches it.
 */
package cn.v6.garnetro.ui.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.AnchorCardBean;
import cn.v6.garnetro.bean.ChatMicBean;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.ui.phone.RoomActivity;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;
import com.v6.room.bean.LiveinfoContentMicSequence;
import com.v6.room.bean.WrapRoomInfo;

/**
 * 秀场房间头部主播信息展示；
 */
public class ShowRoomAnchorView extends LinearLayout implements View.OnClickListener, CommonFollowViewable {
    /**
     * Kept for the string lookup that formats the ticket count in updateAnchorCard2.
     */
    private Context context;

    private RoomFragmentBusinessable fragmentBusiness;
    private V6ImageView anchorHead;
    private TextView anchorName;
    private TextView anchorCard;

    /**
     * Set only when the inflating context is a RoomActivity, otherwise null; it is passed as-is to
     * the error handlers in the two error callbacks.
     */
    private RoomActivity roomActivity;
    /**
     * 是否已关注
     */
    private boolean isFollowAnchor;
    /**
     * 主播uid
     */
    private String anchorId;
    /**
     * 直播邦实体bean
     */
    private WrapRoomInfo wrapRoomInfo;

    /**
     * Created once in setSocketListener and reused, so that the same instance can later be removed
     * from the chat socket; unregisterSocketListener clears it.
     */
    private ChatSocketCallBackImpl socketCallBack;
    private RoomActivityBusinessable activityBusiness;
    private ImageView followButton;
    private EventObserver followObserver;
    /**
     * Receives this view as its CommonFollowViewable, so its results come back through initFollow,
     * updateFollow and the two error callbacks; onDestoryView sets it to null.
     */
    private CommonFollowPresenter followPresenter;

    public ShowRoomAnchorView(@NonNull Context context) {
        this(context, null);
    }

    public ShowRoomAnchorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowRoomAnchorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        if (context instanceof RoomActivity) {
            roomActivity = (RoomActivity) context;
        }
        // Inflates with attachToRoot true into this LinearLayout; bindViews must run after this
        // because findViewById searches the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_show_room_anchor, this, true);
        bindViews();
        bindClickListeners();
        // Built after the views are bound, because its callbacks end in setFollowAnchorView and
        // the error handlers, which use followButton.
        followPresenter = new CommonFollowPresenter(this);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.bg_follow_anchor_black);
        setGravity(Gravity.CENTER_VERTICAL);
        // Replaces the layout params with wrap-content width, a fixed 39dp height and a 4dp top
        // margin.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtil.dip2px(39f);
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.topMargin = DensityUtil.dip2px(4f);
        setLayoutParams(layoutParams);
    }

    private void bindViews() {
        anchorHead = findViewById(R.id.iv_anchor_head);
        anchorName = findViewById(R.id.tv_anchor_name);
        anchorCard = findViewById(R.id.tv_anchor_card);
        followButton = findViewById(R.id.iv_follow_anchor);
    }

    private void bindClickListeners() {
        anchorHead.setOnClickListener(this);
        followButton.setOnClickListener(this);
        findViewById(R.id.layout_anchor_info).setOnClickListener(this);
    }

    /**
     * 获取关注状态
     */
    public void getAnchorFollowStatus() {
        // Does nothing for a logged-out user or before an anchor id is known; an answer from the
        // presenter is applied only if it names the current anchorId.
        if (UserInfoUtils.isLogin()) {
            // 已登录，获取关注状态
            String uid = UserInfoUtils.getUserBean().getId();
            if (TextUtils.isEmpty(anchorId)) {
                return;
            }
            followPresenter.getFollowStatus(anchorId, uid);
        }
    }

    @Override
    public void initFollow(String targetId, boolean isFollow) {
        // Drops a status answer for an anchor that is no longer shown, for example when the mic
        // moved to another uid before the answer arrived.
        if (!TextUtils.isEmpty(anchorId) && anchorId.equals(targetId)) {
            setFollowAnchorView(isFollow);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 加入到窗口的时候，注册关注/取消关注的观察者
        registerFollowObserver();
    }

    /**
     * 注册关注/取消关注的观察者
     */
    private void registerFollowObserver() {
        // The lambda is built once and reused across attaches; unregisterFollowObserver nulls it,
        // so a fresh one is made after each detach.
        if (followObserver == null) {
            followObserver = (o, arg) -> {
                // arg carries the target uid of the event, so follows of other users are ignored;
                // the isFollowAnchor checks below skip redrawing when the state is already right.
                if (arg.equals(anchorId)) {
                    if (o instanceof FollowEvent) {
                        // 已关注
                        if (!isFollowAnchor) {
                            setFollowAnchorView(true);
                        }
                    } else if (o instanceof UnFollowEvent) {
                        // 已取消关注
                        if (isFollowAnchor) {
                            setFollowAnchorView(false);
                        }
                    }
                }
            };
        }
        // Registered once per event class; unregisterFollowObserver detaches the same two class
        // pairs.
        EventManager.getDefault().attach(followObserver, FollowEvent.class);
        EventManager.getDefault().attach(followObserver, UnFollowEvent.class);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_follow_anchor) {
            // The follow button is throttled against fast repeated taps; the avatar and the info
            // area instead open the user card.
            if (FastDoubleClickUtil.isFastDoubleClick()) return;
            onFollowClick();
        } else if (id == R.id.iv_anchor_head || id == R.id.layout_anchor_info) {
            // Before any anchor id has been set there is no user card to open.
            if (TextUtils.isEmpty(anchorId)) {
                return;
            }
            UserInfoBean userInfoBean = new UserInfoBean();
            userInfoBean.setUid(anchorId);
            showUserInfo(userInfoBean);
        }
    }

    /**
     * Must be called by the host, since the presenter and the socket callback are not tied to
     * window attach; the follow observer is handled separately in onDetachedFromWindow.
     */
    public void onDestoryView() {
        if (followPresenter != null) {
            followPresenter.onDestroy();
        }
        followPresenter = null;

        // Runs before activityBusiness is nulled, because unregisterSocketListener reads the chat
        // socket from it.
        unregisterSocketListener();

        activityBusiness = null;
        fragmentBusiness = null;
        wrapRoomInfo = null;
        roomActivity = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the register in onAttachedToWindow, so a view that is re-attached registers
        // again.
        unregisterFollowObserver();
    }

    /**
     * 注销关注/取消关注的观察者
     */
    private void unregisterFollowObserver() {
        if (followObserver != null) {
            EventManager.getDefault().detach(followObserver, FollowEvent.class);
            EventManager.getDefault().detach(followObserver, UnFollowEvent.class);
        }
        followObserver = null;

    }

    public void setFragmentBusiness(RoomFragmentBusinessable fragmentBusiness,
                                    RoomActivityBusinessable activityBusiness) {
        this.fragmentBusiness = fragmentBusiness;
        this.activityBusiness = activityBusiness;
        // The assignment inside the condition stores WrapRoomInfo in the field once
        // getWrapRoomInfo is non-null, and updateAnchorCard2 reuses it; if any link of the chain
        // is missing, the whole block is skipped and the views stay as they are.
        if (this.activityBusiness != null && this.activityBusiness.getWrapRoomInfo() != null
                && (wrapRoomInfo = this.activityBusiness.getWrapRoomInfo()).getLiveinfoBean() != null
                && wrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean() != null
                && wrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1() != null) {
            LiveinfoContentMicSequence mic1 = wrapRoomInfo.getLiveinfoBean().getLiveinfoContentBean().getMic1();
            updateAnchorInfo(mic1.getPicuser(), mic1.getAlias(), mic1.getUid());
            // Runs after updateAnchorInfo because it reads the anchorId stored there.
            getAnchorFollowStatus();
            // With no acecard the ticket count is hidden instead of keeping a stale value.
            if (wrapRoomInfo.getLiveinfoBean().getAcecard() != null) {
                updateAnchorCard2(wrapRoomInfo.getLiveinfoBean().getAcecard().getUid(), wrapRoomInfo.getLiveinfoBean().getAcecard().getTotal());
            } else {
                anchorCard.setVisibility(GONE);
            }
        }
    }

    /**
     * 注册聊天服务socket监听
     */
    public void setSocketListener(RoomActivityBusinessable activityBusiness) {
        // The field is stored even when null, which also makes a later unregisterSocketListener
        // return early.
        this.activityBusiness = activityBusiness;
        if (activityBusiness == null) {
            return;
        }

        ChatMsgSocket chatSocket = activityBusiness.getChatSocket();
        if (socketCallBack == null) {
            socketCallBack = new ChatSocketCallBackImpl() {
                @Override
                public void onReceiveMainMic(ChatMicBean bean) {
                    // The push is not applied here; the view update is done in doOnUIThread.
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<ChatMicBean>() {
                        @Override
                        public void doOnUIThread() {
                            // 更新主播头部信息
                            updateMicInfo(bean);
                        }
                    });
                }

                /**
                 * 更新官方房间主播 信息
                 * @param anchorCardBean 主播value值实体Bean
                 */
                @Override
                public void updateAnchorCard(final AnchorCardBean anchorCardBean) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<AnchorCardBean>() {
                        @Override
                        public void doOnUIThread() {
                            // Only a card for the anchor now shown updates the count.
                            if (anchorCardBean != null && anchorCardBean.getTid().equals(anchorId)) {
                                // 更新主播号
                                updateAnchorCard2(anchorCardBean.getTid(), anchorCardBean.getTotal());
                            }
                        }
                    });
                }
            };
        }
        // With no chat socket the callback is still created but receives nothing.
        if (chatSocket != null) {
            chatSocket.addChatMsgSocketCallBack(socketCallBack);
        }
    }

    /**
     * 关闭socket消息监听
     */
    private void unregisterSocketListener() {
        // Returns without clearing socketCallBack when there is no activityBusiness to read the
        // socket from.
        if (activityBusiness == null) {
            return;
        }
        ChatMsgSocket chatSocket = activityBusiness.getChatSocket();
        if (chatSocket != null) {
            if (socketCallBack != null) {
                chatSocket.removeChatMsgSocketCallBack(socketCallBack);
            }
        }
        socketCallBack = null;
    }

    /**
     * 更新主播头像，昵称，id
     */
    private void updateAnchorInfo(String url, String name, String anchorId) {
        // Empty values keep what is already shown: a push with an empty alias keeps the old name,
        // and an empty uid keeps the old anchorId, since the parameter shadows the field.
        if (!TextUtils.isEmpty(url)) {
            anchorHead.setImageURI(Uri.parse(url));
        }
        if (!TextUtils.isEmpty(name)) {
            anchorName.setText(name);
        }
        if (!TextUtils.isEmpty(anchorId)) {
            this.anchorId = anchorId;
        }
    }

    /**
     * 更新官方房间 主播信息
     */
    private void updateAnchorCard2(String anchorId, String price) {
        // Without activityBusiness the card's visibility is left unchanged.
        if (activityBusiness == null) {
            return;
        }
        // Falls back to the activity's room info when setFragmentBusiness did not store one.
        if (wrapRoomInfo == null) {
            wrapRoomInfo = activityBusiness.getWrapRoomInfo();
        }

        if (wrapRoomInfo == null || wrapRoomInfo.getOfficialRoomConf() == null) {
            anchorCard.setVisibility(GONE);
            return;
        }

        // The card shows only when the official room type is non-empty and not "0", the id is
        // non-empty and showTicketRecived is exactly "1"; any other case hides it.
        if (TextUtils.isEmpty(wrapRoomInfo.getOfficialRoomType()) || "0".equals(wrapRoomInfo.getOfficialRoomType())
                || TextUtils.isEmpty(anchorId) || !"1".equals(wrapRoomInfo.getOfficialRoomConf().getShowTicketRecived())) {
            anchorCard.setVisibility(GONE);
        } else {
            anchorCard.setVisibility(VISIBLE);
            // Also moves anchorId to the card's uid, which changes which follow events and answers
            // this view accepts.
            this.anchorId = anchorId;
            String result = CharacterUtils.formatStringWithComma(price);
            // When formatting yields an empty string the count falls back to "0", so the text
            // reads "0" followed by the ticket name.
            if (TextUtils.isEmpty(result)) {
                result = "0";
                anchorCard.setText(context.getString(R.string.room_anchor_card, result + wrapRoomInfo.getOfficialRoomConf().getTicketName()));
            } else {
                anchorCard.setText(context.getString(R.string.room_anchor_card, result + wrapRoomInfo.getOfficialRoomConf().getTicketName()));
            }
        }
    }

    /**
     * 更新主播头部信息
     *
     * @param chatMicBean socket传过来的主播头部信息实体bean
     */
    private void updateMicInfo(ChatMicBean chatMicBean) {
        if (chatMicBean != null) {
            // Saved so that a new follow status is asked for only when the uid really changed;
            // repeated pushes for the same anchor send no new request.
            String previousAnchorId = anchorId;
            updateAnchorInfo(chatMicBean.getPicuser(), chatMicBean.getAlias(), chatMicBean.getUid());
            if (!TextUtils.equals(previousAnchorId, anchorId)) {
                getAnchorFollowStatus();
            }
            if (chatMicBean.getAcecard() != null) {
                updateAnchorCard2(chatMicBean.getAcecard().getUid(), chatMicBean.getAcecard().getTotal());
            } else {
                anchorCard.setVisibility(GONE);
            }
        } else {
            // A null bean hides the whole header, not just the card, and nothing in this class
            // sets it back to VISIBLE.
            setVisibility(GONE);
        }
    }

    /**
     * 点击关注
     */
    private void onFollowClick() {
        // 如果未登录
        if (!UserInfoUtils.isLoginWithTips()) {
            // Records the module for registration tracking and stops; the button is not disabled
            // on this path.
            StatiscProxy.setEventTrackOfRegisterCurrentModule("frfollow");
            return;
        }
        // 判断主播的id和房间id是否存在
        if (TextUtils.isEmpty(anchorId) || activityBusiness == null || activityBusiness.getWrapRoomInfo() == null
                || activityBusiness.getWrapRoomInfo().getRoominfoBean() == null
                || TextUtils.isEmpty(activityBusiness.getWrapRoomInfo().getRoominfoBean().getId())) {
            // These early returns happen before the button is disabled, so it stays clickable.
            return;
        }
        // Disabled until setFollowAnchorView or an error callback enables it again, so a second
        // request cannot start meanwhile; isFollowAnchor tells the presenter whether to follow or
        // to cancel.
        followButton.setClickable(false);
        followPresenter.followOrCancel(anchorId, UserInfoUtils.getUserBean().getId(), Provider.readEncpass(),
                isFollowAnchor, activityBusiness.getWrapRoomInfo().getRoominfoBean().getId());
    }

    /**
     * 打开用户详情弹窗
     *
     * @param userInfoBean 用户详情实体bean
     */
    private void showUserInfo(UserInfoBean userInfoBean) {
        // Ids that IdPropertyUtil.isMysteryMan reports do not open the user card.
        if (!IdPropertyUtil.isMysteryMan(userInfoBean.getUid())) {
            if (fragmentBusiness.getUserInfoDialog() == null) {
                return;
            }
            fragmentBusiness.getUserInfoDialog().show(userInfoBean.getUid(), false);
            // Marks the click in the room statistics only after the dialog was shown.
            StatisticValue.getInstance().setIsRoomClickInfo(true);
        }
    }

    @Override
    public void updateFollow(String targetId, boolean isFollow) {
        // Same id check as initFollow, so results for an earlier anchor are dropped.
        if (!TextUtils.isEmpty(anchorId) && anchorId.equals(targetId)) {
            setFollowAnchorView(isFollow);
        }
    }

    /**
     * The single place that stores the follow state and swaps the button's image; it also
     * re-enables the button, as the follow error callbacks do.
     */
    private void setFollowAnchorView(boolean isFollowAnchor) {
        this.isFollowAnchor = isFollowAnchor;
        followButton.setClickable(true);
        followButton.setImageResource(this.isFollowAnchor ? R.drawable.btn_follow_anchor_yes : R.drawable.btn_follow_anchor_no);
    }

    @Override
    public void updateFollowServerError(String targetId, String code, String msg) {
        // An error enables the button again but keeps isFollowAnchor and the image, so the next
        // tap retries the same action.
        followButton.setClickable(true);
        HandleErrorUtils.handleErrorResult(code, msg, roomActivity);
    }

    @Override
    public void updateFollowSystemError(String targetId, Throwable e) {
        followButton.setClickable(true);
        HandleErrorUtils.showSystemErrorByRetrofit(e, roomActivity);
    }

}
