/*
 * Supplies the hall_empty layout for attention-page items of type -1 and shows its empty_layout
 * view on every bind, whatever the item holds.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
* Description:  关注页<空数据> convert 定义
* <p>
*/
public class AttentionEmptyDelegate implements ItemViewDelegate<WrapAttentionBean> {

    public int getItemViewLayoutId() {
        return R.layout.hall_empty;
    }

    @Override
    public void onViewHolderCreate(com.recyclerview.base.ViewHolder holder, View itemView) {
    }

    @Override
    public void convert(com.recyclerview.base.ViewHolder holder, WrapAttentionBean attentionBean, int position) {
        // The item is not read here, so the empty view is shown even when the bound item is null.
        holder.getView(R.id.empty_layout).setVisibility(View.VISIBLE);
    }

    public boolean isForViewType(WrapAttentionBean item, int position) {
        // Null items match here too. A null row bound through this delegate shows the empty view
        // rather than being hidden.
        if (item == null) {
            return true;
        }
        return  item.getType() == -1;
    }

}
