/*
 * Binds a type-5 row for a user who has chatted: avatar, alias, an order button, and a like button
 * hidden once the user is liked. It also shows an online or offline icon and label followed by the
 * last time. Taps on the head, button and like views go to matching methods of the inherited
 * itemClickListener with the row's bean.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapVChatBaan;
import cn.v6.garnetro.v6library.utils.DateUtil;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ViewHolder;

/**
 * 用户进入聊天
 */

public class VChatUserHistoryDelegate extends VChatBaseDelegate {

    public VChatUserHistoryDelegate(Context context) {
        super(context);
    }

    @Override
    public void convert(ViewHolder holder, final WrapVChatBaan bean, int position) {

        V6ImageView headView = holder.getView(R.id.item_vchat_sv_head);
        headView.setImageURI(bean.getPicuser());
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onHeadClikcLisenr(bean);
                }
            }
        });


        holder.getView(R.id.item_vchat_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onPlaceOrderClikcLisenr(bean);
                }

            }
        });

        View likeView = holder.getView(R.id.item_vchat_like);
        // Only the exact string "1" counts as liked; null or any other value keeps the like button
        // visible.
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
        // isOnline yields a string, and only "1" counts as online; the result picks both the icon
        // and the label prefix.
        boolean isOnLine = "1".equals(bean.isOnline());
        Drawable drawable = context.getResources().getDrawable(isOnLine ? R.drawable.vchat_icon_online : R.drawable.vchat_icon_offline);
        // setCompoundDrawables expects bounds already set, so the drawable is sized to its
        // intrinsic width and height first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        TextView timeTextView = holder.getView(R.id.item_vchat_time);
        timeTextView.setCompoundDrawables(drawable, null, null, null);
        timeTextView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        // The text is the online or offline label, two spaces, then the formatted time. lastTm is
        // seconds scaled by 1000 and must parse as a long.
        timeTextView.setText((isOnLine ? "在线  " : "离线  ") + String.format(context.getString(R.string.vchat_order_time), DateUtil.getTimeInfoInChat(Long.parseLong(bean.getLastTm()) * 1000)));
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vchat_user_history;
    }

    @Override
    public boolean isForViewType(WrapVChatBaan item, int position) {
        return item.getType() == 5;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
