/*
 * Fetches recommended groups for a user id and group type and publishes the result content through
 * a single live event. Unlike the sibling view models, nothing seeds the event, so observers see
 * no value until the first successful response with non-null content arrives. A response marked
 * unsuccessful shows its message as a toast, and an error is only logged without any post.
 */
package cn.v6.im6moudle.viewmodel;

import cn.v6.im6moudle.bean.IMRecommendGroupResult;
import cn.v6.im6moudle.usecase.IMRecommendGroupUsecase;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class IMRecommendGroupViewModel extends BaseViewModel {

    public V6SingleLiveEvent<IMRecommendGroupResult.ContentBean> liveData = new V6SingleLiveEvent<>();
    private IMRecommendGroupUsecase recommendGroupUseCase = obtainUseCase(IMRecommendGroupUsecase.class);
    private static final String logTag = IMRecommendGroupViewModel.class.getSimpleName();

    public void getRecommendGroupList(String uid, String groupType) {
        LogUtils.i("topBannerTest", "IMRecommendGroupViewModel getRecommendGroupList内部");
        recommendGroupUseCase.getRecommendGroupList(uid, groupType).as(bindLifecycle()).subscribe(recommendGroupResult -> {
            LogUtils.i("topBannerTest", "IMRecommendGroupViewModel subscribe recommendGroupResult.getContent()==" + recommendGroupResult.getContent());
            if (recommendGroupResult != null) {
                if (recommendGroupResult.isSuccess()) {
                    IMRecommendGroupResult.ContentBean resultContent = recommendGroupResult.getContent();
                    if (resultContent != null) {
                        LogUtils.i("topBannerTest", "IMRecommendGroupViewModel liveData.setValue(content.getList());");
                        LogUtils.i("topBannerTest", "thread====" + Thread.currentThread());
                        // setValue, not postValue, is used here, so this callback has to run on
                        // the main thread; the thread logged just above shows which thread it
                        // actually ran on.
                        liveData.setValue(resultContent);
                    }
                } else {
                    ToastUtils.showToast(recommendGroupResult.getMsg());
                }
            }
        }, throwable -> {
            LogUtils.i("topBannerTest", "IMRecommendGroupViewModel throwable throwable==" + throwable.getMessage());
            throwable.printStackTrace();
            LogUtils.e(logTag, "getRecommendGroupList error : " + throwable);
        });
    }

}
