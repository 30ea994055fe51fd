/*
 * Loads the hot ranking of dynamics in one request and publishes it in the base class's list bean.
 * Each item is tagged with the same from value before positions are set, and the list is replaced
 * whole, with no further pages.
 */
package cn.v6.dynamic.viewmodel;

import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.garnetro.v6library.network.ServerException;

public class DynamicHotRankListViewModel extends DynamicListBaseViewModel {

    /**
     * 获取热门动态列表
     */
    public void getHotRankList() {
        // The bean is reused, so a failed call keeps the items from the last success.
        DynamicListResultBean resultBean = liveData.getValue();
        if (resultBean == null) {
            return;
        }
        mUseCase.getHotRankList().map(this::dealJsonData)
                .as(bindLifecycle())
                .subscribe(items -> {
                    for (DynamicItemBean dynamicItemBean : items) {
                        dynamicItemBean.setFrom("DynamicHotRankList");
                    }
                    //调整位置
                    setDynamicPosition(items);
                    resultBean.dynamicItemBeans.clear();
                    resultBean.dynamicItemBeans.addAll(items);
                    // The ranking arrives as a single page, so no more loading is offered, and
                    // flag is set to "001" here because the mapped items carry no flag.
                    resultBean.hasMoreData = false;
                    resultBean.flag = "001";
                    resultBean.isRefresh = false;
                    resultBean.viewStatus = getVIEW_STATUS_NOMAL();
                    liveData.postValue(resultBean);
                }, throwable -> {
                    resultBean.viewStatus = getVIEW_STATUS_ERROR();
                    if (throwable instanceof ServerException) {
                        resultBean.flag = ((ServerException) throwable).getErrorCode();
                    }
                    resultBean.msg = throwable.getMessage();
                    resultBean.isRefresh = false;
                    liveData.postValue(resultBean);
                });
    }
}
