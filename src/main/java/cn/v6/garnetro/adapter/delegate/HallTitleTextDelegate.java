/*
 * Shows a plain-text heading row for hall title items whose current type is 120, filling textView
 * from getTextString on each bind; no click handling or view setup is done.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapperHallTitleMoreBean;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallTitleTextDelegate implements ItemViewDelegate<WrapperHallTitleMoreBean> {

    public HallTitleTextDelegate() {
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_title_text;
    }

    @Override
    public boolean isForViewType(WrapperHallTitleMoreBean item, int position) {
        return item.getCurrentType() == 120;
    }

    @Override
    public void convert(ViewHolder holder, WrapperHallTitleMoreBean entity, int position) {
        // The text is replaced on every bind, so a recycled row shows only the current item's
        // string.
        holder.setText(R.id.textView, entity.getTextString());
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
