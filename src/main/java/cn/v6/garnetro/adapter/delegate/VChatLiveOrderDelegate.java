/*
 * Binds a type-2 pending-order row of the video-chat list. It shows a fixed waiting icon in place
 * of a user avatar, and a button that passes the bean to onTakeOrderClikcLisenr on the inherited
 * itemClickListener. It also shows the formatted last time.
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
 *
 * 直播间抢约
 *
 */

public class VChatLiveOrderDelegate extends VChatBaseDelegate {

    public VChatLiveOrderDelegate(Context context) {
        super(context);
    }

    @Override
    public void convert(ViewHolder holder, final WrapVChatBaan bean, int position) {
        ((V6ImageView) holder.getView(R.id.item_vchat_sv_head)).setImageResource(R.drawable.video_chat_wait_icon);

        View buttonLayout = holder.getView(R.id.item_vchat_button);
        // The time text below treats lastTm as seconds and multiplies it by 1000 before
        // formatting, so "60" becomes 60000 ms. A non-numeric lastTm throws NumberFormatException.
        buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onTakeOrderClikcLisenr(bean);
                }
            }
        });

        ((TextView) holder.getView(R.id.item_vchat_time)).setText(String.format(context.getString(R.string.vchat_order_time), DateUtil.getTimeInfoInChat(Long.parseLong(bean.getLastTm()) * 1000)));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vchat_order;
    }

    @Override
    public boolean isForViewType(WrapVChatBaan item, int position) {
        return item.getType() == 2;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
