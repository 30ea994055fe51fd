/*
 * Abstract base for list item delegates over WrapVChatBaan that holds the Context and an optional
 * click listener for subclasses to use. The listener is null until setItemClickListener is called,
 * so code that uses it must allow for null.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;

import cn.v6.garnetro.bean.WrapVChatBaan;

import com.recyclerview.base.ItemViewDelegate;

/**
 * 视频聊天列表各条目的基类，持有上下文和条目点击回调
 */

public abstract class VChatBaseDelegate implements ItemViewDelegate<WrapVChatBaan> {

    protected Context context;

    protected OnVChatItemClickListener itemClickListener;

    public VChatBaseDelegate(Context context) {
        this.context = context;
    }

    public void setItemClickListener(OnVChatItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Five callbacks, each handed the item that was clicked.
     */
    public interface OnVChatItemClickListener {

        void onHeadClikcLisenr(WrapVChatBaan wrapVChatBaan);

        void onLikeClikcLisenr(WrapVChatBaan wrapVChatBaan);

        void onCancleLikeClikcLisenr(WrapVChatBaan wrapVChatBaan);

        void onTakeOrderClikcLisenr(WrapVChatBaan wrapVChatBaan);

        void onPlaceOrderClikcLisenr(WrapVChatBaan wrapVChatBaan);
    }
}
