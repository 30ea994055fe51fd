/*
 * Wires the inherited delegate's item click listener for an order list. Only the take-order tap
 * acts: it stores the tapped user's uid in acceptUid and calls accetpOrder with the item's chat id
 * and uid. Head, like, cancel-like and place-order taps are ignored.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.adapter.delegate.VChatBaseDelegate;
import cn.v6.garnetro.bean.WrapVChatBaan;

/**
 * 主播端视频直播排行榜中接单列表
 */
public class VChatLiveOrderFragment extends VChatBaseInfoFragment {

    @Override
    protected void setListener() {
        getDelegate().setItemClickListener(new VChatBaseDelegate.OnVChatItemClickListener() {
            @Override
            public void onHeadClikcLisenr(WrapVChatBaan wrapVChatBaan) {
            }

            @Override
            public void onLikeClikcLisenr(WrapVChatBaan wrapVChatBaan) {
            }

            @Override
            public void onCancleLikeClikcLisenr(WrapVChatBaan wrapVChatBaan) {
            }

            @Override
            public void onTakeOrderClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                // With no request object the tap is dropped and acceptUid is left unchanged.
                if (mVideoChatRequest == null){
                    return;
                }
                acceptUid = wrapVChatBaan.getUid();
                mVideoChatRequest.accetpOrder(wrapVChatBaan.getChatid(),wrapVChatBaan.getUid());
            }

            @Override
            public void onPlaceOrderClikcLisenr(WrapVChatBaan wrapVChatBaan) {

            }
        });
    }



}
