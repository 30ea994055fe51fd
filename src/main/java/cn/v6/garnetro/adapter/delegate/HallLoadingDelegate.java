/*
 * Shows the loading row for WrapperBean type 97 by making load_layout in hall_loading visible on
 * each bind; it carries no data.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.WrapperBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallLoadingDelegate implements ItemViewDelegate<WrapperBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_loading;
    }

    @Override
    public void convert(ViewHolder holder, WrapperBean mTypeBean, int position) {
        View view = holder.getView(R.id.load_layout);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isForViewType(WrapperBean item, int position) {
        // 97 is this row's type code; the empty row (99) and end row (5) use their own codes.
        return item.getType() == 97;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }
}
