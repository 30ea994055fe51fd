/*
 * Selects list rows whose WrapperBean type is 4 and inflates the hall_recommend_anchor layout for
 * them. Both convert and onViewHolderCreate are empty, so the row shows the layout exactly as
 * inflated, with no per-item data bound.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallRecommendAnchorDelegate implements ItemViewDelegate<WrapperBean> {

    public HallRecommendAnchorDelegate() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_recommend_anchor;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 4;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean entity, int position) {

    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
