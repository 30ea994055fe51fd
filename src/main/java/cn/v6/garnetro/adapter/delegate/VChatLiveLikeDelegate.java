/*
 * Binds a type-4 row showing a user the live room likes. The avatar and alias are shown, while the
 * layout's action button and time text are hidden. Avatar taps call onHeadClikcLisenr and tv_del
 * taps call onCancleLikeClikcLisenr on the inherited itemClickListener, each with the row's bean.
 */
package cn.v6.garnetro.adapter.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapVChatBaan;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ViewHolder;

/**
 * 直播间用户个人喜欢
 */

public class VChatLiveLikeDelegate extends VChatBaseDelegate {


    public VChatLiveLikeDelegate(Context context) {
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

        View btnView = holder.getView(R.id.item_vchat_button);
        // item_vchat_user_like is also used by VChatUserLikeDelegate (type 6), which keeps this
        // button and the time text shown and wired up; this row hides both on every bind.
        btnView.setVisibility(View.GONE);

        ((TextView) holder.getView(R.id.item_vchat_name)).setText(bean.getAlias());

        TextView timeTextView = holder.getView(R.id.item_vchat_time);
        timeTextView.setVisibility(View.GONE);

       ((TextView) holder.getView(R.id.tv_del)).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // With no listener set, the tap is ignored.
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
        return item.getType() == 4;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
