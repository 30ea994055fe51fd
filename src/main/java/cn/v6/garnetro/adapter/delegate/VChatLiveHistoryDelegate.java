/*
 * Binds a type-3 chat-history row of the video-chat list: avatar, alias, a like button, and the
 * last-contact time. Taps on the head and like views go to the itemClickListener inherited from
 * VChatBaseDelegate, which also supplies the context used for formatting. lastTm is parsed as
 * seconds and multiplied by 1000 to give milliseconds; a non-numeric value throws
 * NumberFormatException.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapVChatBaan;
import cn.v6.garnetro.v6library.utils.DateUtil;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ViewHolder;

/**
 * 聊天历史记录
 */

public class VChatLiveHistoryDelegate extends VChatBaseDelegate {

    public VChatLiveHistoryDelegate(Context context) {
        super(context);
    }

    @Override
    public void convert(ViewHolder holder, final WrapVChatBaan bean, int position) {
        // Each listener captures the final bean, so a tap reports the item bound at that time;
        // rebinding the holder replaces the listeners.
        V6ImageView headView = holder.getView(R.id.item_vchat_sv_head);
        headView.setImageURI(bean.getPicuser());
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if(itemClickListener!=null){
                    itemClickListener.onHeadClikcLisenr(bean);
                }
            }
        });

        View likeView = holder.getView(R.id.item_vchat_like);
        // Only the exact string "1" counts as already liked and hides the button; null or any
        // other value shows it.
        likeView.setVisibility("1".equals(bean.getIsLike()) ? View.GONE : View.VISIBLE);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onLikeClikcLisenr(bean);
                }
            }
        });

        ((TextView) holder.getView(R.id.item_vchat_name)).setText(bean.getAlias());
        ((TextView) holder.getView(R.id.item_vchat_time)).setText(String.format(context.getString(R.string.vchat_order_time), DateUtil.getTimeInfoInChat(Long.parseLong(bean.getLastTm()) * 1000)));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vchat_history;
    }

    @Override
    public boolean isForViewType(WrapVChatBaan item, int position) {
        return item.getType() == 3;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
