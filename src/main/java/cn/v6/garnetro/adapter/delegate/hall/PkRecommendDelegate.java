/*
 * Binds a list row that shows two recommended PK entries side by side. The first two entries of
 * the wrapped item's PK list fill the left and right halves with an avatar, a name, popularity
 * text and a grade badge. The adapter picks this delegate for items of type 3 and calls convert on
 * each bind. A tap on either avatar is forwarded, with that entry's rid and uid, to whichever
 * ClickItemListener is held at the moment of the tap.
 */
package cn.v6.garnetro.adapter.delegate.hall;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.v6.multivideo.bean.ListPkRecommendBean;
import cn.v6.multivideo.bean.WrapMultiVideoItem;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.common.base.image.V6ImageView;
import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class PkRecommendDelegate implements ItemViewDelegate<WrapMultiVideoItem> {

    /**
     * Read at click time rather than at bind time, so replacing it through setClickListener also
     * affects rows that are already bound. It may be null, and then taps do nothing.
     */
    private ClickItemListener listener;

    public PkRecommendDelegate(ClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.multi_item_list_pk_recommend_hall;
    }

    public void setClickListener(ClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, WrapMultiVideoItem multiVideoItem, int position) {
        // Needs at least two recommendation entries. With fewer entries, or a null item, nothing
        // in the row is touched and the views keep their previous content. Entries after the
        // second are ignored.
        if (multiVideoItem != null && multiVideoItem.getPkHotRec() != null && multiVideoItem.getPkHotRec().size() >= 2) {
            final ListPkRecommendBean bean0 = multiVideoItem.getPkHotRec().get(0);
            final ListPkRecommendBean bean1 = multiVideoItem.getPkHotRec().get(1);
            V6ImageView ivLeft = holder.getView(R.id.iv_left_pic);
            V6ImageView ivRight = holder.getView(R.id.iv_right_pic);
            TextView tvHotLeft = holder.getView(R.id.tv_num_left);
            TextView tvHotRight = holder.getView(R.id.tv_num_right);
            TextView tvNameLeft = holder.getView(R.id.tv_name_left);
            TextView tvNameRight = holder.getView(R.id.tv_name_right);

            ivLeft.setImageURI(bean0.getPicuser());
            tvNameLeft.setText(bean0.getAlias());
            // The left side puts the popularity label before the number and the right side puts it
            // after, so the two halves mirror each other.
            tvHotLeft.setText("热度" + bean0.getHotnum());

            Drawable drawableLeft = null;
            // Grade "3" gives the gold badge and "2" the silver one. Grade "1" gives the normal
            // badge, chosen by sex: "1" gives the man badge and any other value the women badge.
            // Any other grade, including null, leaves no badge.
            String gradeId = bean0.getGradeId();
            if ("3".equals(gradeId)) {
                drawableLeft = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_gold_love_women_badge);
            } else if ("2".equals(gradeId)) {
                drawableLeft = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_silver_love_women_badge);
            } else if ("1".equals(gradeId)) {
                if ("1".equals(bean0.getSex())) {
                    drawableLeft = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_man_badge);
                } else {
                    drawableLeft = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_women_badge);
                }
            }

            if (drawableLeft != null) {
                // setCompoundDrawables draws nothing unless the drawable has bounds. The badge is
                // therefore sized to a 17dp square and placed to the right of the name with a 4dp
                // gap.
                drawableLeft.setBounds(0, 0, DensityUtil.dip2px(17), DensityUtil.dip2px(17));
                tvNameLeft.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                tvNameLeft.setCompoundDrawables(null, null, drawableLeft, null);
            } else {
                // The badge must be cleared because row views are recycled and would otherwise
                // keep the previous item's badge.
                tvNameLeft.setCompoundDrawables(null, null, null, null);
            }

            ivRight.setImageURI(bean1.getPicuser());
            tvNameRight.setText(bean1.getAlias());
            tvHotRight.setText(bean1.getHotnum() + "热度");

            Drawable drawableRight = null;

            // Uses the same grade-to-badge mapping as the left side, applied to the second entry.
            String badge = bean1.getGradeId();
            if ("3".equals(badge)) {
                drawableRight = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_gold_love_women_badge);
            } else if ("2".equals(badge)) {
                drawableRight = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_silver_love_women_badge);
            } else if ("1".equals(badge)) {
                if ("1".equals(bean1.getSex())) {
                    drawableRight = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_man_badge);
                } else {
                    drawableRight = ContextHolder.getContext().getResources().getDrawable(cn.v6.R.drawable.multi_normal_love_women_badge);
                }
            }


            if (drawableRight != null) {
                drawableRight.setBounds(0, 0, DensityUtil.dip2px(17), DensityUtil.dip2px(17));
                tvNameRight.setCompoundDrawablePadding(DensityUtil.dip2px(4));
                tvNameRight.setCompoundDrawables(null, null, drawableRight, null);
            } else {
                tvNameRight.setCompoundDrawables(null, null, null, null);
            }

            // bean0 and bean1 are captured on each bind, so every rebind replaces these listeners
            // with ones tied to the current entries.
            ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickPkRecommend(bean0.getRid(), bean0.getUid());
                    }
                }
            });

            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickPkRecommend(bean1.getRid(), bean1.getUid());
                    }
                }
            });
        }
    }

    @Override
    public boolean isForViewType(WrapMultiVideoItem item, int position) {
        // Only wrapped items of type 3 use this row layout. Calling getType on a null item here
        // would throw.
        return item.getType() == 3;
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    /**
     * Receives the rid and uid strings of the tapped entry.
     */
    public interface ClickItemListener {
        void onClickPkRecommend(String rid, String uid);
    }

}
