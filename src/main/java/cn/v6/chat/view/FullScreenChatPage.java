/*
 * A FrameLayout that shows a room's public chat in full-screen mode. It filters the initial
 * message list down to public-chat entries and hands it to a RecyclerView adapter. Each later
 * message runs through several checks in handleChatMessage: banner ownership, flood ("roll chat")
 * throttling and ticket-prop data. The message is then either parked in pendingMsgs while the user
 * scrolls or the keyboard blocks refresh, or appended to displayMsgs, with the adapter notified
 * after each change. The chat column's width follows H5VisibileEvent values, read at construction
 * and later received from an Rx bus subscription.
 */
package cn.v6.chat.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.chat.adapter.CustomLinearLayoutManager;
import cn.v6.chat.adapter.PublicChatRecyclerAdapter;
import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.chat.util.PublicChatDataUtils;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.request.GuestSendRequest;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DisPlayUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.bus.V6RxBus;
import com.enjoy.bulletchat.R;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.bean.H5VisibileEvent;
import com.v6.room.bean.OfficialRoomConfBean;
import com.v6.room.bean.QuickSpeakBean;
import com.v6.room.bean.WrapRoomInfo;
import com.v6.room.callback.PublicChatListener;
import com.v6.room.data.RoomViewVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * The view has only a custom constructor, so it cannot be inflated from XML; lint's
 * ViewConstructor check is suppressed for that reason.
 */
@SuppressLint("ViewConstructor")
public class FullScreenChatPage extends FrameLayout {
    private LinearLayout rootLayout;
    private RecyclerView chatRecyclerView;
    private PublicChatListener publicChatListener;
    private PublicChatRecyclerAdapter publicChatAdapter;
    /**
     * True while the list is being dragged or flung, reset by a cancelled touch; while true, new
     * messages go to pendingMsgs instead of the list.
     */
    private boolean isScrolling;
    private FastSpeakView fastSpeakView;
    private final String roomId;
    private GuestSendRequest guestSendRequest;
    private final Activity activity;
    private H5VisibileEvent h5VisibileEvent;
    /**
     * Time of the last message that reset the roll window; 0 means none yet, which lets the first
     * message pass unconditionally.
     */
    private long lastSendTime;
    /**
     * Consecutive style-1 messages seen inside the current interval window; it is reset by
     * recordSendTime.
     */
    private int rollChatCount = 0;
    /**
     * Set when a non-style-1 message arrives inside the interval and cleared once a style-1
     * message is marked as roll; style-1 messages within 500 ms of such a message are dropped.
     */
    private boolean lastMsgWasNotRoll;
    /**
     * Zero means the interval has not been read from preferences yet.
     */
    private long msgIntervalCache;
    private final String currentFrid;
    private RoomViewVisitor roomViewVisitor;
    private final RoomActivityBusinessableHandle businessHandle;

    public static final int ROLL_CHAT_MAX = 50;
    public static final long ROOM_MSG_DEFAULT_INTERVAL = 1500L;
    public static final long STOP_ROLL_CHAT_INTERVAL = 500L;

    // 待显示的队列
    private final List<RoommsgBean> pendingMsgs;

    // 正在显示的队列
    private final List<RoommsgBean> displayMsgs;

    /**
     * The call order matters: inflation must precede every findViewById, both lists must exist
     * before initRecyclerView, and initRecyclerView sets publicChatListener and rootLayout before
     * refreshSelfWidth reads them.
     */
    public FullScreenChatPage(RoomActivityBusinessableHandle roomActivityBusinessableHandle,
                              Activity activity,
                              List<RoommsgBean> msgList,
                              String roomId,
                              String currentFrid,
                              PublicChatListener publicChatListener) {
        super(activity);
        // With attachToRoot true, the layout's children become children of this FrameLayout.
        LayoutInflater.from(activity).inflate(R.layout.v6_phone_room_full_screen_chat_page, this, true);
        businessHandle = roomActivityBusinessableHandle;
        this.activity = activity;
        this.roomId = roomId;
        this.currentFrid = currentFrid;
        this.pendingMsgs = new ArrayList<>();
        this.displayMsgs = filterValidMsgs(msgList);
        initRecyclerView(this.displayMsgs, roomId, publicChatListener);
        refreshSelfWidth();
        setFastSpeakView();
        setupListeners();
        initRoomVisitor();
    }

    /**
     * Recomputes the width from the listener's current event; nothing changes if that event equals
     * the one already applied.
     */
    public void changeRoomType() {
        refreshSelfWidth();
    }

    /**
     * A null bean only scrolls to the last item; any other bean goes through the full
     * handleChatMessage chain.
     */
    public void chatNotifyDataSetChanged(RoommsgBean roommsgBean) {
        if (null == roommsgBean) {
            scrollToBottom();
        } else {
            handleChatMessage(roommsgBean);
        }
    }

    public boolean isKeyboardDisallowChatPageRefresh() {
        return publicChatListener != null && publicChatListener.isKeyboardDisallow();
    }

    /**
     * Clearing the listener makes isKeyboardDisallowChatPageRefresh, isRadioMode and isMultiVideo
     * return false from here on.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.e(TAG, "onDetachedFromWindow()----");
        if (publicChatAdapter != null) {
            publicChatAdapter.destroy();
        }
        if (chatRecyclerView != null) {
            chatRecyclerView.clearOnScrollListeners();
        }
        publicChatListener = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        LogUtils.d(TAG, "onLayout changed : " + changed);
        if (roomViewVisitor != null) {
            roomViewVisitor.onViewLayout();
        }
    }

    /**
     * The view is hidden for logged-in users, when there are no quick-speak entries, and in radio
     * or multi-video mode; tapping an entry sends its getM() text as a guest message.
     */
    public void setFastSpeakView() {
        if (fastSpeakView == null) {
            fastSpeakView = findViewById(R.id.fs_speak_view);
        }

        if (shouldHideFastSpeak()) {
            fastSpeakView.setVisibility(GONE);
            return;
        }

        if (getQuickSpeakBeans() == null) {
            fastSpeakView.setVisibility(GONE);
            return;
        }

        fastSpeakView.setVisibility(VISIBLE);
        fastSpeakView.setData(getQuickSpeakBeans(), true, quickSpeakBean -> sendGuestMsg(roomId,
                quickSpeakBean.getM()));
    }

    /**
     * Animation durations shrink as the buffered message count grows, e.g. 150 buffered messages
     * give move 60 ms and add 20 ms, and above 200 every animation is instant.
     */
    public void setItemAnimator() {
        int chatMsgNum = TcpPipeBus.getInstance().getBuffMsg(RoommsgBean.class).size();

        if (chatMsgNum <= 100) {
            chatRecyclerView.getItemAnimator().setMoveDuration(250);
            chatRecyclerView.getItemAnimator().setAddDuration(125);
            chatRecyclerView.getItemAnimator().setChangeDuration(250);
            chatRecyclerView.getItemAnimator().setRemoveDuration(50);
        } else if (chatMsgNum <= 200) {
            chatRecyclerView.getItemAnimator().setMoveDuration(60);
            chatRecyclerView.getItemAnimator().setAddDuration(20);
            chatRecyclerView.getItemAnimator().setChangeDuration(60);
            chatRecyclerView.getItemAnimator().setRemoveDuration(20);
        } else {
            chatRecyclerView.getItemAnimator().setMoveDuration(0);
            chatRecyclerView.getItemAnimator().setAddDuration(0);
            chatRecyclerView.getItemAnimator().setChangeDuration(0);
            chatRecyclerView.getItemAnimator().setRemoveDuration(0);
        }
    }

    /**
     * The owner is only logged; the call's effect is to start the visitor's data loading, so
     * initRoomVisitor must have run first.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        LogUtils.d(TAG, "setLifecycleOwner  " + lifecycleOwner);
        roomViewVisitor.loadingData();//加载数据
    }

    public void setSelection() {
        if (chatRecyclerView != null) {
            //滚动到最后一条消息
            chatRecyclerView.scrollToPosition(displayMsgs.size() - 1);
        }
    }

    /**
     * The visibility is applied first and then reported to the visitor.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        LogUtils.d(TAG, "setVisibility " + visibility);
        roomViewVisitor.onViewVisibility(visibility);
    }


    /**
     * The request object is created on the first send and reused for later ones.
     */
    private void sendGuestMsg(String roomid, String msg) {
        if (null == guestSendRequest) {
            guestSendRequest = new GuestSendRequest(activity);
        }
        guestSendRequest.sendMsg(roomid, msg);
    }

    /**
     * When the keyboard blocks refresh and a scroll is in progress, the message is discarded here,
     * not buffered. Otherwise pending messages are flushed first so they appear before the new
     * one.
     */
    private void appendChatMessage(RoommsgBean roommsgBean) {
        if (isKeyboardDisallowChatPageRefresh() && isScrolling) {
            return;
        }
        // 处理空消息逻辑
        if (roommsgBean == null) {
            flushPendingMsgs();
            scrollToBottom();
            return;
        }
        flushPendingMsgs();
        if (1 == roommsgBean.getChatStyle() && isAtBottom()) {
            // 普通公聊的刷屏处理逻辑
            if (roommsgBean.isRollChat()) {
                // Consecutive roll messages replace the last row instead of growing the list, so
                // the size stays the same and notifyItemChanged is used.
                if (isLastRollChat()) {
                    int lastIndex = displayMsgs.size() - 1;
                    displayMsgs.remove(lastIndex);
                    displayMsgs.add(roommsgBean);
                    publicChatAdapter.notifyItemChanged(lastIndex);
                } else {
                    displayMsgs.add(roommsgBean);
                    publicChatAdapter.notifyItemInserted(displayMsgs.size() - 1);
                }
            } else {
                // Marking a release message as roll means the next roll message will replace this
                // row.
                if (roommsgBean.isReleaseRollChat() && isLastRollChat()) {
                    roommsgBean.setRollChat(true);
                }

                displayMsgs.add(roommsgBean);
                publicChatAdapter.notifyItemInserted(displayMsgs.size() - 1);
            }
        } else {
            displayMsgs.add(roommsgBean);
            publicChatAdapter.notifyItemInserted(displayMsgs.size() - 1);
        }
        scrollToBottom();
    }

    private void setupListeners() {
        chatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtils.e(TAG, "onScrollStateChanged()" + "--- newState : " + newState);
                // 0表示停止，1表示正在被拖动，2表示惯性滑动
                isScrolling = newState != 0;
            }
        });
        // Action 3 is MotionEvent.ACTION_CANCEL. Returning false leaves the touch to
        // RecyclerView's own handling.
        chatRecyclerView.setOnTouchListener((v, event) -> {
            LogUtils.e(TAG, "event : " + event.getAction());
            if (event.getAction() == 3) isScrolling = false;
            return false;
        });

        // Requires the activity to be a BaseFragmentActivity. Events arrive on the main thread,
        // and the subscription is disposed with this view's lifecycle.
        V6RxBus.INSTANCE.toObservable(((BaseFragmentActivity) activity).getHolderId(), H5VisibileEvent.class)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .as(RxLifecycleUtilsKt.bindLifecycle(new AutoDisposeViewProvider(this)))
                .subscribe(this::setSelfWidth);
    }

    /**
     * The visitor receives this view and a removal list that holds "chat_region".
     */
    private void initRoomVisitor() {
        List<String> removeRegionVisitor = new ArrayList<>();
        removeRegionVisitor.add("chat_region");
        roomViewVisitor = new RoomViewVisitor("roomChatVisitorId", this, 47, removeRegionVisitor, true, new ArrayList<>());
    }

    private boolean isAtBottom() {
        // 当不能向下滚动时，说明还是显示在底部
        return !chatRecyclerView.canScrollVertically(1);
    }

    /**
     * A null or empty quick-speak list counts as hidden.
     */
    private boolean shouldHideFastSpeak() {
        return UserInfoUtils.isLogin() || getQuickSpeakBeans() == null || getQuickSpeakBeans().isEmpty() || isRadioMode() || isMultiVideo();
    }

    /**
     * The stored value is a string converted to long; if it converts to 0, the cache stays 0 and
     * preferences are read again on every call.
     */
    private long getMsgInterval() {
        if (msgIntervalCache == 0) {
            msgIntervalCache = CharacterUtils.convertToLong((String) SharedPreferencesUtils.get("publicMsgInterval", String.valueOf(ROOM_MSG_DEFAULT_INTERVAL)));
        }
        return msgIntervalCache;
    }

    /**
     * Falls back to a fresh default event when the listener is absent or has none.
     */
    private void refreshSelfWidth() {
        H5VisibileEvent event = new H5VisibileEvent();
        if (publicChatListener != null && publicChatListener.getH5VisibileEvent() != null) {
            event = publicChatListener.getH5VisibileEvent();
        }
        setSelfWidth(event);
    }

    /**
     * Returns null when there is no handle or no room info; callers treat that as "no quick
     * speak".
     */
    private List<QuickSpeakBean> getQuickSpeakBeans() {
        if (null != businessHandle && null != businessHandle.getWrapRoomInfo()) {
            return businessHandle.getWrapRoomInfo().getQuickSpeakBeans();
        }
        return null;
    }

    private boolean isMultiVideo() {
        return publicChatListener != null && publicChatListener.isMultivideo();
    }

    private boolean isRadioMode() {
        return publicChatListener != null && publicChatListener.isRadio();
    }

    /**
     * Returns false for an empty list, so the first roll message is inserted rather than replacing
     * a row.
     */
    private boolean isLastRollChat() {
        return displayMsgs.size() > 0 && displayMsgs.get(displayMsgs.size() - 1).isRollChat();
    }

    private void scrollToBottom() {
        setSelection();
    }

    /**
     * Example with a 1080×2340 screen: minScreenSize is 1080, so landscape gives width 1080,
     * visible H5 gives 864, and a hidden region of width 300 gives MATCH_PARENT with a right
     * margin of 300 plus 30 dp. The cast assumes rootLayout carries FrameLayout params.
     */
    private void setSelfWidth(H5VisibileEvent event) {
        String message = "setSelfWidth : " + event.toString() + "   DisPlayUtil.isLandscape() : " + DisPlayUtil.isLandscape();
        LogUtils.e(TAG, message);
        if (rootLayout == null) return;
        LayoutParams p = (LayoutParams) rootLayout.getLayoutParams();
        int minScreenSize = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        // An equal event is skipped, and the event is cached only when it is applied, so repeated
        // bus events cause no relayout.
        if (h5VisibileEvent != null && h5VisibileEvent.equals(event)) return;
        h5VisibileEvent = event;
        if (event.isLandscape()) {// 横屏
            p.width = minScreenSize;
            p.rightMargin = 0;
            LogUtils.d("chatView", "chatpage Landscape params h: " + p.height + " w:" + p.width);
            rootLayout.setLayoutParams(p);
            return;
        }
        if (event.getVisibility() == 0) {// 宽度取屏幕短边的80%
            p.width = (int) (minScreenSize * 0.80);
            p.rightMargin = 0;
        } else if (event.getWidth() > 0) {// 铺满，右侧留出该区域的宽度
            p.width = LayoutParams.MATCH_PARENT;
            p.rightMargin = event.getWidth() + DensityUtil.dip2px(30);
        } else {
            p.width = (int) (minScreenSize * 0.80);
            p.rightMargin = 0;
        }
        LogUtils.d("chatView", "chatpage params h: " + p.height + " w:" + p.width);
        rootLayout.setLayoutParams(p);
    }

    /**
     * Also stores the listener field, which the width and mode helpers read. setStackFromEnd keeps
     * a short list anchored to the bottom.
     */
    private void initRecyclerView(List<RoommsgBean> itemList, String roomId, PublicChatListener publicChatListener) {
        this.publicChatListener = publicChatListener;
        rootLayout = findViewById(R.id.ll_root_layout);
        chatRecyclerView = findViewById(R.id.lv_public_chat);
        // 创建LinearLayoutManager，用于设置RecyclerView的布局方式。
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(activity);
        // 将新添加的数据始终保持在底部。
        layoutManager.setStackFromEnd(true);
        chatRecyclerView.setLayoutManager(layoutManager);
        chatRecyclerView.setHasFixedSize(true);
        chatRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 创建并设置Adapter。
        publicChatAdapter = new PublicChatRecyclerAdapter(businessHandle, itemList, activity, roomId, publicChatListener);
        // Ties the adapter's subscriptions to this view's lifecycle.
        publicChatAdapter.setAutoDisposeViewProvider(new AutoDisposeViewProvider(this));
        chatRecyclerView.setAdapter(publicChatAdapter);
    }

    /**
     * 接收新消息的处理函数
     *
     * @param message 新消息
     */
    private void handleChatMessage(RoommsgBean message) {
        // 1,横幅消息没有 Frid 或是自身 Frid 的，不允许添加，直接丢弃
        if ((13 == message.getChatStyle() || 11 == message.getChatStyle())
                && (TextUtils.isEmpty(message.getFrid()) || message.getFrid().equals(currentFrid))) {
            // Banner styles 11 and 13 without a sender id, or sent by the current user, are
            // discarded.
            return;
        }

        // 2,检查公聊的刷屏消息
        RoommsgBean rollChatMsg = applyRollChatRules(message);
        if (rollChatMsg == null) {
            return;
        }

        // 3,票提示消息的处理（需要注意是否为空的问题）
        if (message.getChatStyle() == 14) {
            // Without room info, a style-14 message passes through without ticket data; with room
            // info but an incomplete config, it is dropped.
            WrapRoomInfo roomInfo = null;
            if (null != businessHandle) {
                roomInfo = businessHandle.getWrapRoomInfo();
            }
            if (null != roomInfo) {
                OfficialRoomConfBean officialRoomConf = roomInfo.getOfficialRoomConf();
                if (officialRoomConf == null || TextUtils.isEmpty(officialRoomConf.getTicketPropName()) || TextUtils.isEmpty(officialRoomConf.getTicketPropUrl())) {
                    return;
                }
                message.setContent(officialRoomConf.getTicketPropName());
                message.setTicketPropUrl(officialRoomConf.getTicketPropUrl());
            }
        }

        // 4,键盘禁止刷新或正在滚动时，放入待显示队列，过多时先清理
        if (isKeyboardDisallowChatPageRefresh() || isScrolling) {
            // Once 200 messages are queued, the front of the queue is trimmed through
            // removeItemRange(0, 100) before adding.
            if (pendingMsgs.size() >= 200) {
                PublicChatDataUtils.removeItemRange(pendingMsgs, 0, 100);
            }

            // chatStyle 为 1 的消息不加入待显示队列（但是会在上面做数量限制）
            if (rollChatMsg.getChatStyle() != 1) {
                // Style-1 messages are discarded while buffering, although applyRollChatRules has
                // already updated its counters for them.
                pendingMsgs.add(rollChatMsg);
            }
            return;
        }

        // 5,发送给UI队列进行显示
        appendChatMessage(rollChatMsg);
    }

    /**
     * 更新显示的消息列表，并且从待显示的消息列表中更新值。
     */
    private void flushPendingMsgs() {
        // Example: 180 shown plus 30 pending gives 210, so the 10 oldest shown messages are
        // removed, the 30 are appended to reach 200, and the check below then trims the front
        // again. Pending is cleared only after the adapter is notified.
        int pendingMsgsSize = pendingMsgs.size();
        if (pendingMsgsSize > 0) {
            int generalListSize = displayMsgs.size() + pendingMsgsSize;
            if (generalListSize >= 200) {
                int removeGeneral = generalListSize - 200;
                for (int j = 0; j < removeGeneral && displayMsgs.size() != 0; j++) {
                    displayMsgs.remove(0);
                }
            }
            displayMsgs.size();
            displayMsgs.addAll(pendingMsgs);
            publicChatAdapter.notifyDataSetChanged();
            pendingMsgs.clear();
        }
        if (displayMsgs.size() >= 200) {
            PublicChatDataUtils.removeItemRange(displayMsgs, 0, 100);
            publicChatAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 公聊刷屏检查逻辑
     */
    private RoommsgBean applyRollChatRules(RoommsgBean message) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = currentTime - lastSendTime;
        if (lastSendTime == 0 || timeDiff > getMsgInterval()) {
            // 离上次发言超过消息间隔，发送即可：如果为刷屏信息，还原scroll标识
            if (1 == message.getChatStyle() && !lastMsgWasNotRoll) {
                message.setReleaseRollChat(true);
            }
            recordSendTime(message, currentTime);
        } else {
            // 离上次发言没超过消息间隔
            if (1 == message.getChatStyle()) {
                if (lastMsgWasNotRoll && timeDiff <= STOP_ROLL_CHAT_INTERVAL) {
                    // 已经停止刷屏且在0.5s内继续发言，不进行处理
                    return null;
                }

                lastMsgWasNotRoll = false;
                message.setRollChat(true);

                if (++rollChatCount > ROLL_CHAT_MAX) {
                    // 刷屏数超过最大限制，不进行处理
                    return null;
                }
            } else {
                // A non-style-1 message inside the interval still passes and restarts the window.
                lastMsgWasNotRoll = true;
                recordSendTime(message, currentTime);
            }
        }

        return message;
    }

    /**
     * Resets the streak count, clears the message's roll flag and starts a new window at
     * currentTime.
     */
    private void recordSendTime(RoommsgBean message, long currentTime) {
        rollChatCount = 0;
        message.setRollChat(false);
        lastSendTime = currentTime;
    }

    /**
     * Returns a new list that keeps only non-null type-102 messages accepted by chatStyleHandle.
     * typeID must be numeric, because Integer.parseInt throws otherwise.
     */
    private List<RoommsgBean> filterValidMsgs(List<RoommsgBean> msgBeanList) {
        List<RoommsgBean> chatMessages = new ArrayList<>();
        if (msgBeanList == null) return chatMessages;
        // 将msgbean分类
        for (RoommsgBean msgBean : msgBeanList) {
            if (msgBean == null) continue;
            String typeID = msgBean.getTypeID();
            if (!TextUtils.isEmpty(typeID)) {
                int newTypeId = Integer.parseInt(typeID);
                //过滤1304
                if (1304 == newTypeId) continue;
                // 公聊
                if (102 == newTypeId) {
                    RoommsgBean rmb = LiveRoomChatStyleUtils.chatStyleHandle(msgBean);
                    if (rmb != null) chatMessages.add(rmb);
                }
            }
        }
        return chatMessages;
    }

    private static final String TAG = FullScreenChatPage.class.getSimpleName();
}
