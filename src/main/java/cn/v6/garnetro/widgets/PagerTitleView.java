/*
 * Pager title text view that keeps its own normal and selected colors and sizes, applying them in
 * sp when the navigator selects or deselects its tab.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Pager title used on ViewPager and HorizontalScrollView .etc.
 * <p>
 * Usage:
 * simplePagerTitleView.setText("title");
 * simplePagerTitleView.setTextSize(textViewSp);
 * simplePagerTitleView.setNormalColor(normalColor);
 * simplePagerTitleView.setSelectedColor(selectedColor);
 */
public class PagerTitleView extends SimplePagerTitleView {
    /**
     * The colors live in these fields, and the overridden getters and setters read and write them.
     */
    protected int mNormalColor;
    protected int mSelectedColor;
    /**
     * Sizes default to 0 until set, and onSelected and onDeselected apply them as sp, so both
     * should be set before the first selection change.
     */
    protected int mNormalSize;
    protected int mSelectedSize;


    public PagerTitleView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getNormalColor() {
        return mNormalColor;
    }

    @Override
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    @Override
    public int getSelectedColor() {
        return mSelectedColor;
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    public void setNormalSize(int normalSize) {
        this.mNormalSize = normalSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.mSelectedSize = selectedSize;
    }

    public int getNormalSize() {
        return mNormalSize;
    }


    public int getSelectedSize() {
        return mSelectedSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,mSelectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_SP,mNormalSize);

    }

    public void updateRedDot(boolean dotShow){

    }

}
