/*
 * Deletes a dynamic item when the user confirms a dialog. Confirming asks the fragment's ViewModel
 * to delete the entry at the bean's stored position. Cancelling does nothing.
 */
package cn.v6.multivideo.fragment;

import cn.v6.dynamic.bean.DynamicOperatingBean;
import cn.v6.garnetro.v6library.utils.DialogUtils;

class DynamicDeleteListener implements DialogUtils.DialogListener {
    final MultiDynamicListBaseFragment fragment;
    final DynamicOperatingBean operatingBean;

    DynamicDeleteListener(MultiDynamicListBaseFragment fragment, DynamicOperatingBean operatingBean) {
        this.fragment = fragment;
        this.operatingBean = operatingBean;
    }

    @Override
    public void positive(int requestCode) {
        fragment.mViewModel.delDynamic(operatingBean.getPosition());
    }

    @Override
    public void negative(int requestCode) {

    }
}
