/*
 * Shows a fixed-size popup of four gift buttons for a video chat call, sending 1, 10, 50 or 100 of
 * one fixed gift id. Each click goes through sendGift, which reads the room id, the other party
 * and the socket from the VideoChatBusinessable passed to the constructor. Those values are
 * therefore read at tap time, not when the popup is built.
 */
package cn.v6.garnetro.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.VideoChatBusinessable;
import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

/**
 * 类描述： 视频连麦礼物popupwindow
 */
public class VideoChatGiftPopupWindow extends PopupWindow {
    private View contentView;
    private Activity activity;

    private VideoChatBusinessable chatBusiness;


    public VideoChatGiftPopupWindow(Context context, VideoChatBusinessable chatBusiness) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        activity = (Activity) context;
        this.chatBusiness = chatBusiness;
        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_video_chat_gift, null);
        setContentView(contentView);
        //设置PopupWindow
        setWidth(DensityUtil.dip2px(203));
        setHeight(context.getResources().getDimensionPixelSize(R.dimen.vchat_gift_popupwindow_height));
        setOutsideTouchable(true);
        setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.transparent));
        bindGiftButtons();
    }

    /**
     * Each of the four image views maps to one fixed quantity; the layout must contain all four
     * ids, or findViewById returns null and setOnClickListener throws.
     */
    private void bindGiftButtons() {
        ImageView gift1 = (ImageView) contentView.findViewById(R.id.gift_1);
        ImageView gift10 = (ImageView) contentView.findViewById(R.id.gift_10);
        ImageView gift50 = (ImageView) contentView.findViewById(R.id.gift_50);
        ImageView gift100 = (ImageView) contentView.findViewById(R.id.gift_100);

        gift1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(1);
            }
        });
        gift10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(10);
            }
        });
        gift50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(50);
            }
        });
        gift100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGift(100);
            }
        });
    }

    /**
     * Does nothing when there is no other call user, no chat socket or an empty room id. Otherwise
     * it builds a SendGiftBean with the room id as rid, the other user's uid as tid and the tapped
     * count as num.
     */
    private void sendGift(int num) {
        if (chatBusiness.getOtherCallUser() == null) {
            return;
        }
        if (chatBusiness.getChatSocket()!= null && !TextUtils.isEmpty(chatBusiness.getId())) {
            SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setRid(chatBusiness.getId());
            sendGiftBean.setTid(chatBusiness.getOtherCallUser().getUid());
            sendGiftBean.setGiftId("5006");
            sendGiftBean.setNum(num);
            chatBusiness.getChatSocket().sendGift(sendGiftBean);
        }
    }

}
