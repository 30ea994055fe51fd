/*
 * Registers hall list row type 200 with the hall_recommend_anchor layout; binding does nothing, so
 * the row shows only what the layout itself holds and takes no data from the room.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class AnchorLineDelegate implements ItemViewDelegate<WrapperRoom> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_recommend_anchor;
    }

    @Override
    public boolean isForViewType(WrapperRoom item, int position) {
        return item.getType() == 200;
    }

    @Override
    public void convert(ViewHolder holder, WrapperRoom room, int position) {

    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
