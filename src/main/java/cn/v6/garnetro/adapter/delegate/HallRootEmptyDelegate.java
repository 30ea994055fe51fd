/*
 * Renders the placeholder row for WrapperBean items of type 98 in the hall list, using the
 * hall_root_empty layout.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallRootEmptyDelegate implements ItemViewDelegate<WrapperBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_root_empty;
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        return item.getType() == 98;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean entity, int position) {
        holder.getView(R.id.empty_layout).setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
