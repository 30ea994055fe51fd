/*
 * A pager tab title that changes both its text color and its text size in sp when it is selected
 * or deselected. The colors are kept in this class's own fields and returned by its getter
 * overrides. Both sizes default to 0, so they must be set before the first selection event.
 */
package cn.v6.dynamic.widgets;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class DynamicTitleView extends SimplePagerTitleView {
    protected int mNormalColor;
    protected int mSelectedColor;

    protected int mNormalSize;
    protected int mSelectedSize;

    public DynamicTitleView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    @Override
    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setNormalSize(int normalSize) {
        this.mNormalSize = normalSize;
    }

    public int getNormalSize() {
        return this.mNormalSize;
    }

    public void setSelectedSize(int selectedSize) {
        this.mSelectedSize = selectedSize;
    }

    public int getSelectedSize() {
        return this.mSelectedSize;
    }

    @Override
    public int getSelectedColor() {
        return mSelectedColor;
    }

    @Override
    public int getNormalColor() {
        return mNormalColor;
    }

    /**
     * index and totalCount are not used; only the stored selected color and size are applied.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelectedSize);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        // Deselection restores the normal color and the normal size from the stored fields.
        setTextColor(mNormalColor);

        setTextSize(TypedValue.COMPLEX_UNIT_SP, mNormalSize);
    }

    public void updateRedDot(boolean b) {

    }
}
