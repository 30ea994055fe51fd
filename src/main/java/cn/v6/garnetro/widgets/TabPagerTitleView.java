/*
 * A pager tab title that keeps the parent class's selection handling and adds a weight change: the
 * selected tab is drawn bold and the others normal.
 */
package cn.v6.garnetro.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@SuppressLint("AppCompatCustomView")
public class TabPagerTitleView extends ColorTransitionPagerTitleView implements IMeasurablePagerTitleView {
    public TabPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // The parent's handling runs first, then the typeface is replaced by the default typeface
        // in the wanted style.
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }
}
