/*
 * Wires the click listener of the inherited delegate's items for a history list: a head tap opens
 * the tapped user's personal page, and a like tap stores that user's uid in likeUid and sends an
 * "add" like request. Cancel-like, take-order and place-order taps do nothing.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.adapter.delegate.VChatBaseDelegate;
import cn.v6.garnetro.bean.WrapVChatBaan;

/**
 * 主播端-----视频直播历史记录
 */
public class VChatLiveHistoryFragment extends VChatBaseInfoFragment {

    @Override
    protected void setListener() {
        getDelegate().setItemClickListener(new VChatBaseDelegate.OnVChatItemClickListener() {
            @Override
            public void onHeadClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                gotoPersonalActivity(wrapVChatBaan.getUid());
            }

            @Override
            public void onLikeClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                // With no request object the like is dropped and likeUid keeps its previous value.
                if (mVideoChatRequest == null){
                    return;
                }
                // likeUid is set before the request goes out, so it always names the user of the
                // latest like actually sent.
                likeUid = wrapVChatBaan.getUid();
                mVideoChatRequest.getVideoChatLike("add",wrapVChatBaan.getUid());
            }

            @Override
            public void onCancleLikeClikcLisenr(WrapVChatBaan wrapVChatBaan) {

            }

            @Override
            public void onTakeOrderClikcLisenr(WrapVChatBaan wrapVChatBaan) {

            }

            @Override
            public void onPlaceOrderClikcLisenr(WrapVChatBaan wrapVChatBaan) {

            }
        });
    }


}
