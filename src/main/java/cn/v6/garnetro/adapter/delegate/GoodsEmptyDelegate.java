/*
 * Binds the empty placeholder for room goods lists. It reuses the fans-rank empty layout, claims
 * items whose type is 1, and on binding only forces the empty text visible.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.RoomGoodsBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class GoodsEmptyDelegate implements ItemViewDelegate<RoomGoodsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_empty;
    }

    @Override
    public boolean isForViewType(RoomGoodsBean item, int position) {
        // Precondition: item is non-null.
        return item.getType() == 1;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public void convert(ViewHolder holder, RoomGoodsBean fansBean, int position) {
        // Always shown here, unlike the fans-rank empty row, which uses a flag for it.
        holder.getView(R.id.tv_empty).setVisibility(View.VISIBLE);
    }
}
