// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): drives indicators when pages are switched without a ViewPager.
package net.lucode.hackware.magicindicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    /** Data for index, or for a tab imagined past either end with the width of the nearest real one. */
    public static PositionData getImitativePositionData(List<PositionData> positionDataList, int index) {
        if (index >= 0 && index <= positionDataList.size() - 1) {
            return positionDataList.get(index);
        }
        PositionData result = new PositionData();
        PositionData reference;
        int offset;
        if (index < 0) {
            offset = index;
            reference = positionDataList.get(0);
        } else {
            offset = index - positionDataList.size() + 1;
            reference = positionDataList.get(positionDataList.size() - 1);
        }
        result.mLeft = reference.mLeft + offset * reference.width();
        result.mTop = reference.mTop;
        result.mRight = reference.mRight + offset * reference.width();
        result.mBottom = reference.mBottom;
        result.mContentLeft = reference.mContentLeft + offset * reference.width();
        result.mContentTop = reference.mContentTop;
        result.mContentRight = reference.mContentRight + offset * reference.width();
        result.mContentBottom = reference.mContentBottom;
        return result;
    }

    /**
     * Jumps straight to the page with offset 0; the library animates the change by default.
     */
    public void handlePageSelected(int selectedIndex) {
        for (MagicIndicator magicIndicator : mMagicIndicators) {
            magicIndicator.onPageSelected(selectedIndex);
            magicIndicator.onPageScrolled(selectedIndex, 0, 0);
            magicIndicator.onPageScrollStateChanged(0);
        }
    }
}
