/*
 * Supplies the header_recommend layout for attention-page items of type 0, and hides the row when
 * its item is null.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * Description: 关注页<装饰类型>convert
 * <p>
 */
public class AttentionDecorationDelegate implements ItemViewDelegate<WrapAttentionBean> {


    @Override
    public int getItemViewLayoutId() {
        return R.layout.header_recommend;
    }

    @Override
    public void onViewHolderCreate(com.recyclerview.base.ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(com.recyclerview.base.ViewHolder holder, WrapAttentionBean attentionBean, int position) {
        if (attentionBean == null) {
            // Visibility is set in both branches because a reused holder may still carry GONE from
            // an earlier null item.
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isForViewType(WrapAttentionBean item, int position) {
        // A null item is claimed here, just as it is by the other attention delegates in this
        // document. When a null row is bound through this delegate, convert hides it.
        if (item == null) {
            return true;
        }
        return item.getType() == 0;
    }
}
