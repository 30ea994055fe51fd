/*
 * Wraps a card-sending panel inside an existing view: the constructor binds the icon, count label
 * and three send buttons and routes all their clicks to onClick. setCardData supplies the room
 * business object, fills the icon and count, and hooks a chat socket callback that pushes later
 * count changes. The socket callback and a successful send both end in setNumText, so the label
 * always shows the latest count string received. Every click first requires a logged-in user. The
 * send request is built on the first send and reused, the target anchor comes from the constructor
 * or updateOnlineAnchor, and ondestroy cancels the pending request.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.request.AcePartnerRequest;
import cn.v6.garnetro.socket.ChatSocketCallBackImpl;
import cn.v6.garnetro.socket.chat.ChatMsgSocket;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageView;

/**
 * 送A卡
 */
public class UserAceCardPage implements View.OnClickListener {
    private Activity activity;
    /**
     * Null until setCardData runs; sendCard sends nothing while it is null.
     */
    private RoomActivityBusinessable businessable;
    private V6ImageView iconView;
    private LinearLayout sendCardLayout;//赠卡按钮布局
    private TextView numView;//A卡数量
    private TextView x100View;
    private TextView x10View;
    private TextView x1View;
    //送A卡请求
    private ObserverCancelableImpl<String> cancelableObserver;
    /**
     * Created together with cancelableObserver on the first sendCard call and reused for every
     * later send.
     */
    private AcePartnerRequest partnerRequest;
    /**
     * Uid of the anchor that receives sent cards; empty or "0" means no anchor is on the mic.
     */
    private String onlineAnchorId;

    public UserAceCardPage(Activity activity, View view, String onlineAnchorId) {
        this.activity = activity;
        this.onlineAnchorId = onlineAnchorId;
        bindViews(view);
        setListeners();
    }

    /**
     * Uses INVISIBLE rather than GONE, so the button layout keeps its space while hidden.
     */
    private void toggleVisibility() {
        if (sendCardLayout.getVisibility() == View.VISIBLE) {
            sendCardLayout.setVisibility(View.INVISIBLE);
        } else {
            sendCardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A logged-out user gets the login tip and nothing else happens, not even the toggle.
        if(!UserInfoUtils.isLoginWithTips(activity)){
            return;
        }

        int id = v.getId();
        // The three buttons pass the amounts "100", "10" and "1" as the request's type string;
        // tapping the count label or the icon shows or hides the button layout instead.
        if (id == R.id.iv_user_card_100) {
            sendCard("100");

        } else if (id == R.id.iv_user_card_10) {
            sendCard("10");

        } else if (id == R.id.iv_user_card_1) {
            sendCard("1");

        } else if (id == R.id.tv_user_card_num || id == R.id.iv_user_card_icon) {
            toggleVisibility();
        }
    }

    /**
     * Does nothing if no card was ever sent, because the observer is only created on the first
     * send.
     */
    public void ondestroy() {
        if (cancelableObserver != null) {
            cancelableObserver.cancel();
        }
    }

    /**
     * Must run before any send works. The icon and count label are only set up when both room info
     * and its official room config exist; the count text is set in every case.
     */
    public void setCardData(RoomActivityBusinessable businessable, String a_CardNum) {
        this.businessable = businessable;
        // 注册 Chat Callback
        registerChatCallback(businessable);
        // 设置 卡数量 或图标
        if (businessable.getWrapRoomInfo() != null
                && businessable.getWrapRoomInfo().getOfficialRoomConf() != null) {

            String iconUrl = businessable.getWrapRoomInfo().getOfficialRoomConf().getTicketIconUrl();
            iconView.setImageURI(Uri.parse(iconUrl));
            numView.setVisibility(View.VISIBLE);
        }
        setNumText(a_CardNum);
    }

    public void updateOnlineAnchor(String onlineAnchorUid) {
        this.onlineAnchorId = onlineAnchorUid;
    }

    private void bindViews(View view) {
        iconView = view.findViewById(R.id.iv_user_card_icon);
        sendCardLayout = view.findViewById(R.id.cl_user_card_send);
        numView = view.findViewById(R.id.tv_user_card_num);
        x100View =  view.findViewById(R.id.iv_user_card_100);
        x10View =  view.findViewById(R.id.iv_user_card_10);
        x1View =  view.findViewById(R.id.iv_user_card_1);
    }

    /**
     * The formatted string is only used as an emptiness test: if it is empty the label shows "0",
     * otherwise the unformatted input is displayed.
     */
    private void setNumText(String a_CardNum) {
        if (TextUtils.isEmpty(CharacterUtils.formatStringWithComma(a_CardNum))){
            numView.setText("0");
        } else {
            numView.setText(a_CardNum);
        }
    }

    private void setListeners() {
        x100View.setOnClickListener(this);
        x10View.setOnClickListener(this);
        x1View.setOnClickListener(this);

        iconView.setOnClickListener(this);
        numView.setOnClickListener(this);
    }

    /**
     * The count update is wrapped in a UI-thread task because view changes must run on the main
     * thread.
     */
    private void registerChatCallback(RoomActivityBusinessable businessable) {
        ChatMsgSocket chatSocket = businessable.getChatSocket();
        if (chatSocket != null) {
            chatSocket.addChatMsgSocketCallBack(new ChatSocketCallBackImpl() {
                @Override
                public void updateUserCard(String a_CardNum) {
                    RxSchedulersUtil.doOnUiThreadBySubscriber(new RxSchedulersUtil.UITask<String>() {
                        @Override
                        public void doOnUIThread() {
                            setNumText(a_CardNum);
                        }
                    });
                }
            });
        }
    }

    /**
     * The success callback writes the returned count string to the label; error and
     * handleErrorInfo have empty bodies, so a failed send leaves the label unchanged and shows
     * nothing.
     */
    private void sendCard(String a_Type) {
        if (partnerRequest == null) {
            cancelableObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                @Override
                public void onSucceed(String a_CardNum) {
                    setNumText(a_CardNum);
                }

                @Override
                public void error(Throwable e) {
                }

                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void handleErrorInfo(String errCode, String msg) {
                }
            });
            partnerRequest = new AcePartnerRequest(cancelableObserver);
        }

        // With no anchor id, or the id "0", the user only sees a toast saying no anchor is on the
        // mic.
        if (!TextUtils.isEmpty(onlineAnchorId) && !"0".equals(onlineAnchorId)){
            // If setCardData was never called, nothing is sent and no message is shown.
            if (businessable != null){
                partnerRequest.sendAceCard(businessable.getUid(), onlineAnchorId, a_Type);
            }
        } else {
            ToastUtils.showToast("当前麦上没有主播");
            //当前麦上没有主播
        }

    }
}
