/*
 * Binds the placeholder row of the fans ranking list: its height shrinks as its position grows,
 * and a flag decides whether the empty text is shown.
 */
package cn.v6.garnetro.adapter.delegate;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.bean.WrapFansBean;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.recyclerview.base.ItemViewDelegate;
import com.recyclerview.base.ViewHolder;

public class FansRankEmptyDelegate implements ItemViewDelegate<WrapFansBean> {


    private Activity activity;
    /**
     * Can be changed after construction through setShouldShowEmptyView and takes effect on the
     * next bind.
     */
    private boolean shouldShowEmptyView;


    public FansRankEmptyDelegate(Activity activity, boolean shouldShowEmptyView) {
        this.activity = activity;
        this.shouldShowEmptyView = shouldShowEmptyView;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_fans_rank_empty;
    }

    @Override
    public boolean isForViewType(WrapFansBean item, int position) {
        // Precondition: item and its type are non-null.
        return item.getType().equals("empty");
    }

    @Override
    public void onViewHolderCreate(ViewHolder holder, View itemView) {

    }

    public void setShouldShowEmptyView(boolean shouldShowEmptyView) {
        this.shouldShowEmptyView = shouldShowEmptyView;
    }

    @Override
    public void convert(ViewHolder holder, WrapFansBean wrapFansBean, int position) {
        // Position 1 gets the rounded white background; every other position gets plain white.
        if (position == 1) {
            holder.setBackgroundRes(R.id.fl_root, R.drawable.bg_round_corner_white);
        } else {
            holder.setBackgroundColor(R.id.fl_root, Color.WHITE);
        }
        holder.setVisible(R.id.tv_empty, shouldShowEmptyView);
        FrameLayout frameLayout = holder.getView(R.id.fl_root);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Height in dp is 206 minus 55 for each position after 1, so position 1 gives 206 and
        // position 2 gives 151.
        layoutParams.height = DensityUtil.dip2px(206 - (position - 1) * 55);
        frameLayout.setLayoutParams(layoutParams);
    }

}
