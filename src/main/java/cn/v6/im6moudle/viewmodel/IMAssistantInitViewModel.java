/*
 * Loads the assistant's bottom menu entries and publishes them through liveData. The list starts
 * empty. A successful, non-empty response replaces it. A failure response shows its message as a
 * toast, and thrown errors are only logged.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMAssistantInitResult;
import cn.v6.im6moudle.usecase.IMAssistantInitUsecase;
import cn.v6.garnetro.v6library.bean.IMAssistantBottomMenuBean;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.List;

public class IMAssistantInitViewModel extends BaseViewModel {
    final private static String LOG_TAG = IMAssistantInitViewModel.class.getSimpleName();

    /**
     * Starts as an empty list so the guard in getBottomMenuList lets requests through.
     */
    public V6SingleLiveEvent<List<IMAssistantBottomMenuBean>> liveData = new V6SingleLiveEvent<>();
    private IMAssistantInitUsecase usecase;

    public IMAssistantInitViewModel() {
        usecase = obtainUseCase(IMAssistantInitUsecase.class);

        // 初始化数据
        liveData.setValue(new ArrayList<>());
    }

    /**
     * 获取底部菜单列表
     */
    public void getBottomMenuList() {
        List<IMAssistantBottomMenuBean> menuBeanList = liveData.getValue();
        // Skips the request only if liveData has been set to null.
        if(menuBeanList == null) return;

        usecase.getBottomMenuList()
                .as(bindLifecycle())
                .subscribe(result -> {
                    if(result == null){
                        return;
                    }
                    if (result.isSuccess()) {
                        IMAssistantInitResult.ContentBean bean = result.getContent();
                        // A missing or empty menu keeps the previously published list instead of
                        // publishing nothing.
                        if(bean == null || bean.getBottomMenu() == null || bean.getBottomMenu().size() <= 0){
                            return;
                        }
                        liveData.setValue((bean.getBottomMenu()));
                    } else {
                        // Non-success responses show the server message and leave liveData
                        // unchanged.
                        ToastUtils.showToast(result.getMsg());
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtils.e(LOG_TAG, "getBottomMenuList error : " + throwable);
                });
    }
}
