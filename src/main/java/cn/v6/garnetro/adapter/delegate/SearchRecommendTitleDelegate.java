/*
 * Binds the header items of types 0 and 1 with one layout. Type 0 shows only the top title, and
 * type 1 shows the middle title block together with the divider.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.SearchRecommendBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

/**
 * 搜索推荐-标题
 */
public class SearchRecommendTitleDelegate implements ItemViewDelegate<SearchRecommendBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_search_recommend_title;
    }

    @Override
    public boolean isForViewType(SearchRecommendBean item, int position) {
        return item.getType() == 0 || item.getType() == 1;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    @Override
    public void convert(ViewHolder holder, SearchRecommendBean data, int position) {
        // Each view's visibility is set on every bind, so a recycled header never keeps the other
        // type's state.
        holder.setVisible(R.id.tv_title_top, data.getType() == 0);
        holder.setVisible(R.id.ll_title_middle, data.getType() == 1);
        holder.setVisible(R.id.divider, data.getType() == 1);
    }
}
