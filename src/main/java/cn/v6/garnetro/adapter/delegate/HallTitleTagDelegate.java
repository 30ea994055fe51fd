/*
 * Binds hall title items whose current type is 110 to a row showing a hot tag's name and its 2x
 * normal image. The hot tag object is stored on the row view, so the single click listener passed
 * in can tell which tag was tapped.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapperHallTitleMoreBean;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallTitleTagDelegate implements ItemViewDelegate<WrapperHallTitleMoreBean> {

    /**
     * Shared by every row; may be null, and then rows are bound without a click handler.
     */
    private View.OnClickListener clickListener;

    public HallTitleTagDelegate(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.hall_title_tag;
    }

    @Override
    public boolean isForViewType(WrapperHallTitleMoreBean item, int position) {
        return item.getCurrentType() == 110;
    }

    @Override
    public void convert(ViewHolder holder, WrapperHallTitleMoreBean entity, int position) {
        holder.setText(R.id.textView, entity.getHotTag().getName());
        ((V6ImageView) holder.getView(R.id.imageView))
                .setImageURI(entity.getHotTag().getViewPicNormal().getImg2x());
        // The tag is set before the listener is attached, so the listener can read it back from
        // the clicked view.
        holder.itemView.setTag(entity.getHotTag());
        if (clickListener != null) {
            holder.itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
