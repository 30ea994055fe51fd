/*
 * Styles a pager tab title with grey normal and red selected text, 14 size text and 12dp side
 * padding. It also swaps its background when the indicator fires selection callbacks. onSelected
 * and onDeselected apply a stored drawable resource, or fall back to transparent when none was
 * stored.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.Color;

import cn.v6.garnetro.v6library.utils.DensityUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GiftBoxPagerTitleView extends SimplePagerTitleView {

    /**
     * -1 is the "not set" marker; any other value is passed to setBackgroundResource as a resource
     * id.
     */
    private int normalBackground = -1;
    private int selectedBackground = -1;

    public GiftBoxPagerTitleView(Context context, boolean isNormalApp) {
        super(context);
        setNormalColor(Color.parseColor("#808080"));
        setSelectedColor(Color.parseColor("#FF3333"));
        setTextSize(14f);
        // Only the left and right sides get the 12dp padding, converted to pixels; top and bottom
        // padding stay zero.
        setPadding(DensityUtil.dip2px(12), 0, DensityUtil.dip2px(12), 0);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (normalBackground != -1) {
            setBackgroundResource(normalBackground);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        if (selectedBackground != -1) {
            setBackgroundResource(selectedBackground);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Only stores the id; the background changes at the next onDeselected call, not right away.
     */
    public void setNormalBackground(int normalBackground) {
        this.normalBackground = normalBackground;
    }

    /**
     * Only stores the id; it is applied at the next onSelected call.
     */
    public void setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
    }
}
