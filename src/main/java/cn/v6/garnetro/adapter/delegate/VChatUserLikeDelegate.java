/*
 * Binds a type-6 liked-user row. It uses the same layout as VChatLiveLikeDelegate but keeps the
 * order button and shows online status in the time view. Taps on the head, the order button and
 * tv_del call onHeadClikcLisenr, onPlaceOrderClikcLisenr and onCancleLikeClikcLisenr on the
 * inherited itemClickListener, each with the row's bean.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapVChatBaan;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ViewHolder;

/**
 * 用户喜欢
 */

public class VChatUserLikeDelegate extends VChatBaseDelegate {

    public VChatUserLikeDelegate(Context context) {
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

        ((TextView) holder.getView(R.id.item_vchat_name)).setText(bean.getAlias());
        // Only the string "1" marks the user online; the result selects both the icon and the
        // label.
        boolean isOnLine = "1".equals(bean.isOnline());
        Drawable drawable = context.getResources().getDrawable(isOnLine ? R.drawable.vchat_icon_online : R.drawable.vchat_icon_offline);
        // Bounds must be set before setCompoundDrawables, which does not size the drawable itself.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        TextView timeTextView = holder.getView(R.id.item_vchat_time);
        timeTextView.setCompoundDrawables(drawable, null, null, null);
        timeTextView.setCompoundDrawablePadding(DensityUtil.dip2px(5));
        // Unlike VChatUserHistoryDelegate, this row shows only the status label with no time, so
        // lastTm is never parsed here.
        timeTextView.setText(isOnLine ? "在线" : "离线");

       ((TextView) holder.getView(R.id.tv_del)).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // With no listener set, the tap does nothing.
               if(itemClickListener!=null){
                   itemClickListener.onCancleLikeClikcLisenr(bean);
               }
           }
       });

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_vchat_user_like;
    }

    @Override
    public boolean isForViewType(WrapVChatBaan item, int position) {
        return item.getType() == 6;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
