/*
 * A DefaultItemAnimator with change animations turned off and a custom add animation.
 */
package cn.v6.giftanim.adapter;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 礼物条动画：新礼物条从左侧滑入，数量变化时不做交叉淡入淡出
 */
public class GiftLayerAnimator extends DefaultItemAnimator {

    public GiftLayerAnimator() {
        setSupportsChangeAnimations(false);
    }

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        // Example: the row starts -540 px on a 1080 px screen and slides to 0. The add is reported
        // finished at once and false is returned, so no later animation pass runs for it.
        holder.itemView.setTranslationX(-holder.itemView.getResources().getDisplayMetrics().widthPixels / 2f);
        holder.itemView.animate().translationX(0).setDuration(getAddDuration()).start();
        dispatchAddFinished(holder);
        return false;
    }
}
