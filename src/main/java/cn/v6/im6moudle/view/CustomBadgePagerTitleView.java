/*
 * Subclass of BadgePagerTitleView that only forwards the context constructor and adds no behavior
 * of its own.
 */
package cn.v6.im6moudle.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 带红点数字的标题
 */
public class CustomBadgePagerTitleView extends BadgePagerTitleView {

    public CustomBadgePagerTitleView(Context context) {
        super(context);
    }
}
