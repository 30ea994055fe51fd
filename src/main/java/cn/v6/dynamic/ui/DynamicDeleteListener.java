/*
 * Dialog callback that, on confirmation, asks the fragment's view model to run delDynamic with the
 * position stored in the operating bean; the negative button does nothing.
 */
package cn.v6.dynamic.ui;

import cn.v6.dynamic.bean.DynamicOperatingBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

class DynamicDeleteListener implements DialogUtils.DialogListener {

    final DynamicListBaseFragment fragment;
    final DynamicOperatingBean operatingBean;

    DynamicDeleteListener(DynamicListBaseFragment fragment, DynamicOperatingBean operatingBean) {
        this.fragment = fragment;
        this.operatingBean = operatingBean;
    }

    @Override
    public void positive(int id) {
        fragment.mViewModel.delDynamic(operatingBean.getPosition());
    }

    @Override
    public void negative(int id) {

    }
}
