/*
 * Loads the group-messaging list through the use case and publishes its content as a single live
 * event that the view observes. The constructor seeds the event with an empty content bean, so
 * getBottomMenuList finds a non-null value and goes ahead. On success the server content replaces
 * that seed. A response marked unsuccessful only shows its message as a toast, and an error is
 * only logged.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMGroupMessagingListResult;
import cn.v6.im6moudle.usecase.IMGroupMessagingListUsecase;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMGroupMessagingListViewModel extends BaseViewModel {
    public V6SingleLiveEvent<IMGroupMessagingListResult.ContentBean> liveData = new V6SingleLiveEvent<>();
    private IMGroupMessagingListUsecase messagingListUseCase = obtainUseCase(IMGroupMessagingListUsecase.class);
    private static final String logTag = IMGroupMessagingListViewModel.class.getSimpleName();

    public IMGroupMessagingListViewModel() {
        liveData.setValue(new IMGroupMessagingListResult.ContentBean());
    }

    /**
     * 获取群发列表
     */
    public void getBottomMenuList() {
        IMGroupMessagingListResult.ContentBean contentBean = liveData.getValue();
        if (contentBean == null) return;
        messagingListUseCase.getMessagingUserList().as(bindLifecycle()).subscribe(result -> {
            if (result != null) {
                if (result.isSuccess()) {
                    IMGroupMessagingListResult.ContentBean resultContent = result.getContent();
                    if (resultContent != null) {
                        // The hasData flag set here lets observers tell a real server result from
                        // the empty seed bean that the constructor put in.
                        resultContent.setHasData(true);
                        liveData.setValue(resultContent);
                    }
                } else {
                    ToastUtils.showToast(result.getMsg());
                }
            }
        }, throwable -> {
            throwable.printStackTrace();
            LogUtils.e(logTag, "getBottomMenuList error : " + throwable);
        });
    }

}
