/*
 * Like-list screen that wires the delegate's item clicks. Cancelling a like records the uid in
 * unlikeUid and sends a cancel request, placing an order opens a video chat with no room id, and a
 * head tap opens the user's profile. Take-order and like clicks do nothing here.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.adapter.delegate.VChatBaseDelegate;
import cn.v6.garnetro.bean.WrapVChatBaan;

public class VChatLikeFragment extends VChatBaseInfoFragment {

    @Override
    protected void setListener() {
        getDelegate().setItemClickListener(new VChatBaseDelegate.OnVChatItemClickListener() {
            @Override
            public void onTakeOrderClikcLisenr(WrapVChatBaan wrapVChatBaan) {
            }

            @Override
            public void onCancleLikeClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                if (mVideoChatRequest == null) {
                    return;
                }
                // unlikeUid is set before the request so that the shared callback can find and
                // remove this row.
                unlikeUid = wrapVChatBaan.getUid();
                mVideoChatRequest.getVideoChatLike("cancel", wrapVChatBaan.getUid());
            }

            @Override
            public void onPlaceOrderClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                gotoVideoChatActivity(wrapVChatBaan.getUid(), "");
            }

            @Override
            public void onLikeClikcLisenr(WrapVChatBaan wrapVChatBaan) {
            }

            @Override
            public void onHeadClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                gotoPersonalActivity(wrapVChatBaan.getUid());
            }
        });
    }
}
