/*
 * Binds a list of room chat messages into three row kinds: styled text, cards with an action
 * button, and a broadcast notice, picked from each message's item view type. Text rows are styled
 * by a RoomChatStyleHandler that gets this adapter as its OnPublicChatStyleListener, so the
 * handler calls back here for the login uid, the activity, the username-click listener and the
 * ClickableSpans that open rooms or events. Row clicks go to a weakly held PublicChatListener, to
 * the room business handle, or to the router. The message list is the caller's own list, held by
 * reference, and destroy() releases the FollowManager and drops the activity.
 */
package cn.v6.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.chat.callback.OnPublicChatStyleListener;
import cn.v6.chat.callback.SetClickableSpanListener;
import cn.v6.chat.converter.SendPublicChatConverter;
import cn.v6.chat.style.RoomChatStyleHandler;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.BroadcastBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import cn.v6.garnetro.v6library.presenter.FollowManager;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.IdPropertyUtil;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.DraweeTextView;

import com.common.base.autodispose.AutoDisposeViewProvider;
import com.common.base.image.V6ImageView;
import com.common.base.util.RxLifecycleUtilsKt;
import com.enjoy.bulletchat.R;
import com.v6.room.api.RoomActivityBusinessableHandle;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.RadioRoomInfoBean;
import com.v6.room.callback.PublicChatListener;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 公聊tcp RecyclerView Adapter
 */
public class PublicChatRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnPublicChatStyleListener {
    public static final String TAG = "PublicChatRecyclerAdapter";

    // 弹幕等私聊交互
    private WeakReference<PublicChatListener> listenerRef;
    private final Context context;
    /**
     * Room-level handle used to enter rooms, read room info and build H5 dialogs; the click paths
     * check it for null before using it.
     */
    private final RoomActivityBusinessableHandle businessHandle;
    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in; item count, view type and binding all read it
     * directly, so the caller must notify the adapter after changing it.
     */
    private List<RoommsgBean> roomMsgList;
    private String uid;
    /**
     * Cleared by destroy(); the follow and H5 paths test instanceof FragmentActivity, which is
     * false once it is null.
     */
    private Activity activity;
    private RoomChatStyleHandler styleHandler;
    /**
     * One follow helper for the whole adapter, created lazily on the first follow card bound.
     */
    private FollowManager followManager;
    /**
     * The message that the FollowManager's async result is applied to; reassigned on every
     * follow-button tap.
     */
    private RoommsgBean followBean;
    /**
     * Lifecycle scope for the TCP send in onClickFirstRechargeCongratlations; cleared by
     * destroy().
     */
    private AutoDisposeViewProvider autoDisposeViewProvider;

    /**
     * 卡片消息样式类
     */
    private static class CardViewHolder extends RecyclerView.ViewHolder {
        V6ImageView anchorView;
        TextView titleView;
        TextView contentView;
        TextView bottomView;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            anchorView = itemView.findViewById(R.id.v6_anchor);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            bottomView = itemView.findViewById(R.id.tv_bottom);
        }
    }

    /**
     * 开播消息样式类
     */
    private static class BroadcastViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView contentView;
        TextView bottomView;

        public BroadcastViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            bottomView = itemView.findViewById(R.id.tv_bottom);
        }
    }

    /**
     * 普通文本消息样式类
     */
    private static class TextViewHolder extends RecyclerView.ViewHolder {
        DraweeTextView textView;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.phone_room_chat_item_tv);
        }
    }

    /**
     * 点击用户名回调
     */
    private SetClickableSpanListener clickableSpanListener = new SetClickableSpanListener() {

        @Override
        public void setClickableSpan(UserInfoBean userbean, String content) {
            // Users whose uid IdPropertyUtil flags as not clickable are ignored; otherwise the tap
            // reaches the listener only while it is still reachable.
            if (IdPropertyUtil.isNotClickableWithShowWealth(userbean.getUid())) {
                return;
            }
            if (listenerRef != null && listenerRef.get() != null) {
                listenerRef.get().onSetClickableSpan(userbean, content);
            }

        }
    };


    /**
     * The activity serves as both context and inflater source, the listener is held only weakly,
     * and the style handler is built last with this adapter as its callback.
     */
    public PublicChatRecyclerAdapter(RoomActivityBusinessableHandle gameManager, List<RoommsgBean> roomMsgList,
                                     Activity activity, String uid, PublicChatListener listener) {
        this.context = activity;
        this.roomMsgList = roomMsgList;
        this.inflater = LayoutInflater.from(activity);
        this.businessHandle = gameManager;
        this.activity = activity;
        this.uid = uid;
        this.listenerRef = new WeakReference<>(listener);
        styleHandler = new RoomChatStyleHandler(this);
    }

    /**
     * After this, getSetClickableSpanListener returns null and the activity-based click paths do
     * nothing or return early.
     */
    public void destroy() {
        if (followManager != null) {
            followManager.onDestroy();
        }
        this.clickableSpanListener = null;
        this.autoDisposeViewProvider = null;
        this.activity = null;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Matches getItemViewType, which only returns 0, 1 or 2: 1 gives a card, 2 a broadcast,
        // and anything else a text row.
        if (viewType == 1) {
            return new CardViewHolder(inflater.inflate(R.layout.public_chat_card_item, parent, false));
        } else if (viewType == 2) {
            return new BroadcastViewHolder(inflater.inflate(R.layout.public_chat_other_item, parent, false));
        } else {
            return new TextViewHolder(inflater.inflate(R.layout.phone_room_chat_item_text_full_screen, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {

        LogUtils.e(TAG, "onBindViewHolder -- position : " + position + "  payloads : " + payloads.toString());

        // An empty payload list means a full bind; with payloads the same bindChatData runs, so a
        // partial refresh still rebinds the whole row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 执行部分刷新的逻辑
            bindChatData(holder, position);
        }
    }

    public void setAutoDisposeViewProvider(AutoDisposeViewProvider autoDisposeViewProvider) {
        this.autoDisposeViewProvider = autoDisposeViewProvider;
    }

    /**
     * 首次充值恭喜发财 发送公聊
     *
     * @param msg 消息
     * @param toid id
     */
    @Override
    public void onClickFirstRechargeCongratlations(@NonNull String msg, @NonNull String toid) {
        // The TCP send is bound to autoDisposeViewProvider through bindLifecycle so it is disposed
        // with that scope; the response is only logged.
        TcpPipeBus.getInstance().sendTcpCmd(new SendPublicChatConverter(msg, toid))
                .doOnDispose(() -> {
                    LogUtils.d(TAG, "doOnDispose");
                })
                .as(RxLifecycleUtilsKt.bindLifecycle(autoDisposeViewProvider))
                .subscribe(response -> {
                    LogUtils.d(TAG, "response" + response);
                });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 处理holder
        Log.e(TAG, "onBindViewHolder -- position : " + position);
        bindChatData(holder, position);
    }

    /**
     * Listeners are set again on every bind because holders are reused and each lambda captures
     * the bean bound at that moment.
     */
    private void bindChatData(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtils.e(TAG, "setChatData() --- position  : " + position);

        RoommsgBean bean = getCurrentList().get(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case 0:
                TextViewHolder testHolder = (TextViewHolder) holder;
                bean.setPosition(position);
                // The whole text view is clickable and the action depends on the bean's chat
                // style; styles not listed in the switch do nothing.
                testHolder.textView.setOnClickListener(view -> {
                    //点击超链打开房间或者主播间
                    int chatStyle = bean.getChatStyle();
                    switch (chatStyle) {
                        case 11:
                        case 13:
                            // Styles 11 and 13 open an enter-room dialog for the sender's room
                            // with an empty uid, then log a different click event for each style.
                            if (!TextUtils.isEmpty(bean.getFrid()) && getListener() != null) {
                                getListener().onShowEnterRoomDialog(bean.getFrid(), "");
                            }
                            if (chatStyle == 11)
                                StatiscProxy.setEventTrackOfIMClickEvent("fanGoRoom");
                            else if (chatStyle == 13)
                                StatiscProxy.setEventTrackOfIMClickEvent("showLiveGoRoom");
                            break;
                        case 16:
                            // Style 16 needs both the target uid and the target room id; if either
                            // is empty, nothing opens.
                            if (!TextUtils.isEmpty(bean.getToid()) && !TextUtils.isEmpty(bean.getTorid()) && getListener() != null) {
                                getListener().onShowEnterRoomDialog(bean.getTorid(), bean.getToid());
                            }
                            break;
                        case 18:
                            if (!TextUtils.isEmpty(bean.getFrid()) && getListener() != null) {
                                getListener().onShowEnterRoomDialog(bean.getFrid(), "");
                            }
                            break;
                        case 12://分享文案
                            if (getListener() != null) {
                                getListener().onClickableShareItem();
                            }
                            break;
                    }
                });
                // Styling runs after the row listener is set; the handler reads this adapter's
                // callbacks for spans and user data.
                styleHandler.processBean(testHolder.textView, bean);
                break;
            case 1:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                // The picture is set only when the card carries a non-empty URL.
                if (!TextUtils.isEmpty(bean.getCard_pic())) {
                    cardViewHolder.anchorView.setImageURI(bean.getCard_pic());
                }

                String title = bean.getCard_title();
                cardViewHolder.titleView.setText(title);

                cardViewHolder.contentView.setText(bean.getCard_content());

                //按钮文案为空时隐藏按钮，但保留占位
                cardViewHolder.bottomView.setVisibility(TextUtils.isEmpty(bean.getCard_btnMsg()) ? View.INVISIBLE : View.VISIBLE);

                // Card type "2" is a follow card: its text, background and enabled state all come
                // from the bean's follow flag, so a followed card shows a disabled button.
                if ("2".equals(bean.getCard_type())) {
                    cardViewHolder.bottomView.setText(bean.isCard_isFollow() ? "已关注" : "关注");
                    cardViewHolder.bottomView.setBackgroundResource(bean.isCard_isFollow() ? R.drawable.public_chat_card_item_botton_follow_bg : R.drawable.public_chat_card_item_botton_bg);
                    cardViewHolder.bottomView.setEnabled(!bean.isCard_isFollow());
                    // Only one FollowManager exists per adapter. It is created on the first type-2
                    // card bound while the activity is a FragmentActivity; later follow cards reuse
                    // it, and a tap first points it at the tapped card's bean and fid.
                    if (followManager == null && activity instanceof FragmentActivity) {
                        followBean = bean;
                        // 以下是关注人条件下获取关注相关的逻辑
                        followManager = new FollowManager((FragmentActivity) activity, cardViewHolder.bottomView, isFollow -> {
                            // The position is looked up from the bean the manager was last
                            // pointed at when the result arrives, and the card type is checked
                            // before it is applied.
                            int curPos = getCurrentList().indexOf(followBean);
                            // The bean may have been removed from the list before the result
                            // arrives; the result is then dropped.
                            if (curPos < 0) {
                                return;
                            }
                            RoommsgBean tempBean = getCurrentList().get(curPos);
                            if (!"2".equals(tempBean.getCard_type())) {
                                return;
                            }
                            // Only a change from not followed to followed is applied: the flag is
                            // set on the bean and the row is rebound, which disables the button.
                            if (isFollow && !tempBean.isCard_isFollow()) {
                                tempBean.setCard_isFollow(true);

                                notifyItemChanged(curPos);
                            }
                        });
                        // 获取关注信息
                        followManager.setMoudle("follow");
                        // The first query uses the sender fid of the card that created the
                        // manager.
                        followManager.getFollow(bean.getFid());
                    }
                    // Set after the FollowManager is made, as it sets its own listener on the button.
                    cardViewHolder.bottomView.setOnClickListener(v -> {
                        // Rapid repeat taps are ignored.
                        if (FastDoubleClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (followManager != null) {
                            // Re-pointing followBean before the query makes the async result
                            // update this card rather than the card that created the manager; the
                            // query and the external follow action then run for this sender.
                            followBean = bean;
                            followManager.getFollow(bean.getFid());
                            followManager.externalAddOrCancelFollow();
                        }
                    });

                } else {
                    // Other card types re-enable the button and restore the normal background,
                    // since the holder may last have shown a followed card.
                    cardViewHolder.bottomView.setEnabled(true);
                    cardViewHolder.bottomView.setText(bean.getCard_btnMsg());
                    cardViewHolder.bottomView.setBackgroundResource(R.drawable.public_chat_card_item_botton_bg);
                    cardViewHolder.bottomView.setOnClickListener(v -> {
                        // Only types "1", "3" and "4" have actions; any other type leaves the tap
                        // with no effect.
                        switch (bean.getCard_type()) {
                            case "1":
                                // tplType 为 5 时不跳转
                                if ("5".equals(bean.getTplType())) {
                                    break;
                                }
                                // tplType 为 3 或 4 时打开直播设置
                                if ("3".equals(bean.getTplType()) || "4".equals(bean.getTplType())) {
                                    // Opening radio settings needs the whole room-info chain; if
                                    // any link is missing, the tap does nothing.
                                    if (businessHandle == null ||
                                            businessHandle.getWrapRoomInfo() == null ||
                                            businessHandle.getWrapRoomInfo().getRoomParamInfoBean() == null) {
                                        break;
                                    }
                                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                                        break;
                                    }
                                    RadioRoomInfoBean radioRoomInfoBean = businessHandle.getWrapRoomInfo().getRoomParamInfoBean().getRadioRoomInfoBean();
                                    AuthKeyBean authKeyBean = businessHandle.getAuthKeyBean();
                                    String uid = businessHandle.getUid();

                                    // The settings screen gets the radio room info, the auth key
                                    // and the handle's uid as extras.
                                    V6Router.getInstance().build("/garnetro/radio_setting_activity")
                                            .withSerializable("radio_room_info_bean", radioRoomInfoBean)
                                            .withSerializable("radio_auth_key_bean", authKeyBean)
                                            .withString("radio_uid", uid)
                                            .navigation();
                                }
                                // 否则回调点击用户
                                else {
                                    if (getListener() != null) {
                                        // The sender is passed on as a clicked user, built from
                                        // fid, frid and from.
                                        getListener().onSetClickableSpan(toUserInfo(bean), bean.getFrom());
                                    }
                                }
                                break;
                            case "3": // private
                                // Here a double tap returns from the lambda; since nothing follows
                                // the switch, this has the same effect as break.
                                if (FastDoubleClickUtil.isFastDoubleClick()) {
                                    return;
                                }
                                if (getListener() != null) {
                                    getListener().showPrivateDialog(toUserInfo(bean));
                                }
                                break;
                            case "4": // h5
                                if (FastDoubleClickUtil.isFastDoubleClick()) {
                                    return;
                                }
                                String card_url = bean.getCard_url();
                                // The H5 dialog needs the handle, a URL and a FragmentActivity for
                                // its fragment manager; after destroy() the activity is null and
                                // the tap returns.
                                if (businessHandle == null || TextUtils.isEmpty(card_url) || !(activity instanceof FragmentActivity)) {
                                    return;
                                }
                                DialogFragment h5HalfScreenDialogFragment = businessHandle.getH5HalfScreenDialogFragment(card_url);
                                // The dialog's simple class name is used as its fragment tag.
                                h5HalfScreenDialogFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), h5HalfScreenDialogFragment.getClass().getSimpleName());
                                break;
                        }
                    });
                }
                break;
            case 2:
                BroadcastViewHolder otherViewHolder = (BroadcastViewHolder) holder;
                // Broadcast rows show the alias with a fixed start-live text, and the button
                // enters the broadcast's room with its rid and uid.
                BroadcastBean broadcastBean = bean.getBroadcastBean();
                otherViewHolder.titleView.setText(broadcastBean.getAlias());
                otherViewHolder.contentView.setText("开始直播了!");
                otherViewHolder.bottomView.setOnClickListener((view) -> {
                            enterRoom(broadcastBean.getRid(), broadcastBean.getUid());
                        }
                );
                break;
        }
    }

    /**
     * 获取公聊回调，已释放时返回 null
     */
    private PublicChatListener getListener() {
        // Returns null once the weakly held listener has been collected, so callers must check it.
        PublicChatListener listener = null;
        if (listenerRef != null && listenerRef.get() != null) {
            listener = listenerRef.get();
        }
        return listener;
    }

    @NotNull
    private UserInfoBean toUserInfo(RoommsgBean bean) {
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUid(bean.getFid());
        userInfoBean.setUrid(bean.getFrid());
        userInfoBean.setUname(bean.getFrom());
        return userInfoBean;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item view type other than 0 or 1 is treated as a broadcast, so a type of 5, for
        // example, maps to 2.
        RoommsgBean bean = roomMsgList.get(position);
        if (bean.getItemViewType() == 0) {
            return 0;
        } else if (bean.getItemViewType() == 1) {
            return 1;
        } else {//广播
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return roomMsgList.size();
    }

    public List<RoommsgBean> getCurrentList() {
        return roomMsgList;
    }


    private void enterRoom(String rid, String uid) {
        if (businessHandle != null) {
            businessHandle.showEnterRoomDialog(rid, uid);
            StatiscProxy.claerInRoomEventDate();
            StatisticValue.getInstance().setRoomFromPageModule("room", "hyperlink");
        }
    }


    @Override
    public long getItemId(int position) {
        // The id is the adapter position itself.
        return position;
    }

    @Override
    public String getRoomNameUid() {
        return businessHandle.getRoomNameUid();
    }

    @Override
    public boolean isMultiVideo() {
        // Reports false once the listener has been released.
        PublicChatListener listener = null;
        if (listenerRef != null && listenerRef.get() != null) {
            listener = listenerRef.get();
            return listener.isMultivideo();
        }
        return false;
    }

    @Override
    public SetClickableSpanListener getSetClickableSpanListener() {
        return clickableSpanListener;
    }

    @Override
    public boolean isLoginUserInOwnRoom() {
        // False when there is no business handle.
        return businessHandle != null && businessHandle.isLoginUserInOwnRoom();
    }

    @Override
    public ClickableSpan onTypeClick(String rid, String uid) {
        // Refuses with a toast when the rid or uid is the login user's own; otherwise enterRoom
        // runs, which does nothing without a business handle.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                boolean isOwnRid = !TextUtils.isEmpty(rid) && rid.equals(UserInfoUtils.getLoginRid());
                boolean isOwnUid = !TextUtils.isEmpty(uid) && uid.equals(UserInfoUtils.getLoginUID());
                if (isOwnRid || isOwnUid) {
                    ToastUtils.showToast("当前不支持跳转房间");
                    return;
                }
                enterRoom(rid, uid);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The span is drawn white with no underline, so it looks like plain chat text.
                ds.setColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.white));
                ds.setUnderlineText(false);
            }
        };
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public ClickableSpan onTypeClick(String uayTitle) {
        // Does nothing when the login user is in their own room; otherwise opens the event page
        // titled uayTitle from the activity field, which destroy() sets to null.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (isLoginUserInOwnRoom()) {
                    return;
                }
                IntentUtils.gotoEventWithTitle(activity, uayTitle, "");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(ContextHolder.getContext(), R.color.white));
                ds.setUnderlineText(false);
            }
        };
    }
}
