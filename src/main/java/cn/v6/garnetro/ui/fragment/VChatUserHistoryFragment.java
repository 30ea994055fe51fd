/*
 * Wires the inherited delegate's item click listener for the user-side history list. A head tap
 * opens the personal page, and a like tap stores the uid in likeUid and sends an "add" like. A
 * place-order tap opens the video chat screen for that uid with an empty second argument, and
 * cancel-like and take-order taps do nothing.
 */
package cn.v6.garnetro.ui.fragment;

import cn.v6.garnetro.adapter.delegate.VChatBaseDelegate;
import cn.v6.garnetro.bean.WrapVChatBaan;

/**
 * 用户端
 */
public class VChatUserHistoryFragment extends VChatBaseInfoFragment {

    @Override
    protected void setListener() {

        getDelegate().setItemClickListener(new VChatBaseDelegate.OnVChatItemClickListener() {
            @Override
            public void onHeadClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                gotoPersonalActivity(wrapVChatBaan.getUid());
            }

            @Override
            public void onLikeClikcLisenr(WrapVChatBaan wrapVChatBaan) {
                // With no request object the like is dropped and likeUid is left unchanged.
                if (mVideoChatRequest == null){
                    return;
                }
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
                gotoVideoChatActivity(wrapVChatBaan.getUid(),"");
            }
        });
    }



}
