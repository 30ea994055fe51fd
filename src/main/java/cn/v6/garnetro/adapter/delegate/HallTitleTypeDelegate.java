/*
 * Draws a video-type heading for hall title items with current type 100, choosing both layout and
 * icon by whether ChannelUtil reports the vivo channel. The title text and the icon are both
 * derived from the item's video type through RtypeUtils. The whole item is stored as the row's tag
 * so the shared click listener can identify it.
 */
package cn.v6.garnetro.adapter.delegate;

import android.view.View;

import cn.v6.garnetro.R;
import cn.v6.garnetro.utils.RtypeUtils;
import cn.v6.garnetro.v6library.bean.WrapperHallTitleMoreBean;
import cn.v6.garnetro.v6library.utils.ChannelUtil;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class HallTitleTypeDelegate implements ItemViewDelegate<WrapperHallTitleMoreBean> {

    private View.OnClickListener clickListener;

    public HallTitleTypeDelegate(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewLayoutId() {
        // Uses the same channel check as convert, so the icon set always matches the inflated
        // layout.
        return ChannelUtil.isVivo() ? R.layout.hall_title_type : R.layout.hall_column_type_item;
    }

    @Override
    public boolean isForViewType(WrapperHallTitleMoreBean item, int position) {
        return item.getCurrentType() == 100;
    }

    @Override
    public void convert(ViewHolder holder, WrapperHallTitleMoreBean entity, int position) {
        // A null entity leaves the recycled row's previous text, icon and tag untouched.
        if (entity != null) {
            String videoType = entity.getVideoType();
            holder.setText(R.id.textView, RtypeUtils.parseTypeToTitle(videoType));
            holder.setImageResource(R.id.imageView, ChannelUtil.isVivo() ? RtypeUtils.parseHallTitleType(videoType) : RtypeUtils.parseTypeToDrawableId(videoType));
            holder.itemView.setTag(entity);
            if (clickListener != null) {
                holder.itemView.setOnClickListener(clickListener);
            }
        }
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

}
