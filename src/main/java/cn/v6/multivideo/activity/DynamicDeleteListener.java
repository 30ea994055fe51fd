/*
 * Dialog callback for confirming a dynamic's deletion: the positive button asks the detail
 * activity's comments view model to delete the item at the bean's list position, and the negative
 * button does nothing.
 */
package cn.v6.multivideo.activity;

import cn.v6.dynamic.bean.DynamicOperatingBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

/**
 * 动态删除监听
 */
class DynamicDeleteListener implements DialogUtils.DialogListener {

    private final MultiDynamicDetailActivity activity;
    private final DynamicOperatingBean bean;

    DynamicDeleteListener(MultiDynamicDetailActivity activity, DynamicOperatingBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void positive(int flag) {
        activity.commentsViewModel.delDynamic(bean.getPosition());
    }

    @Override
    public void negative(int flag) {

    }
}
