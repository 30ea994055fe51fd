/*
 * Holds auto-renewal state for the UI. It loads the renewal list through the use case and switches
 * renewal for a uid. Observers watch two LiveData values. One is the renewal content, posted only
 * when both the response and its content are non-null. The other is a Boolean that is only ever
 * posted as false, when a switch fails. A switch that returns flag "001" reloads the list instead
 * of posting a result, so success shows up as fresh content. Every subscription is bound to the
 * caller's LifecycleOwner.
 */
package cn.v6.garnetro.user.viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.v6.garnetro.user.bean.FansCardAutoRenewalInfoBean;
import cn.v6.garnetro.user.request.FansCardAutoRenewalResult;
import cn.v6.garnetro.user.usecase.FansCardAutoRenewalUseCase;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

import io.reactivex.disposables.Disposable;

/**
 * Description: 自动续费管理ViewModel
 */
public class FansCardAutoRenewalManagerViewModel extends BaseViewModel {
    private MutableLiveData<FansCardAutoRenewalInfoBean.ContentBean> renewalContent = new MutableLiveData<>();
    private MutableLiveData<Boolean> requestResult = new MutableLiveData<>();
    /**
     * Obtained once at construction; each public method does nothing while it is null.
     */
    private final FansCardAutoRenewalUseCase useCase = obtainUseCase(FansCardAutoRenewalUseCase.class);


    /**
     * Keeps only the latest list request, so a reload can cancel one still in flight.
     */
    private Disposable requestDisposable;

    /**
     * A null response or missing content is dropped, and observers keep the previous value.
     * postValue lets this run off the main thread.
     */
    private void handleRenewalInfo(FansCardAutoRenewalInfoBean result) {
        LogUtils.d("FansCard", "result ---> " + result);
        if (result != null) {
            result.getFlag();
            FansCardAutoRenewalInfoBean.ContentBean contentBean = result.getContent();
            if (contentBean != null) {
                renewalContent.postValue(contentBean);
            }
        }
    }

    /**
     * info must be non-null because its uid is read at once. Flag "001" reloads the list. Any
     * other flag, or an error, posts false.
     */
    public void closeAutoRenewal(FansCardAutoRenewalInfoBean.AutoRenewalInfo info, LifecycleOwner lifecycleOwner) {
        if (useCase != null) {
            useCase.closeAutoRenewal(info.getUid()).as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                    .subscribe(result -> {
                        LogUtils.d("FansCard", "closeAutoRenewal : " + result);
                        String flag = result.getFlag();
                        if ("001".equals(flag)) {
                            getAutoRenewalInfoList(lifecycleOwner);
                        } else {
                            requestResult.postValue(false);
                        }
                    }, e -> {
                        LogUtils.e("FansCard", "closeAutoRenewal error : " + e);
                        requestResult.postValue(false);
                    });
        }
    }

    public void getAutoRenewalInfoList(LifecycleOwner lifecycleOwner) {
        if (useCase != null) {
            // Disposing an unfinished earlier load means only the newest response can post
            // content.
            if (requestDisposable != null && !requestDisposable.isDisposed()) {
                requestDisposable.dispose();
            }
            requestDisposable = useCase.getAutoRenewalList()
                    .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                    .subscribe(this::handleRenewalInfo, e -> LogUtils.e("FansCard", "error : " + e));
        }
    }

    /**
     * Returns the mutable LiveData itself, so callers can post to it as well as observe it.
     */
    public MutableLiveData<FansCardAutoRenewalInfoBean.ContentBean> getRenewalContentLD() {
        return renewalContent;
    }

    public MutableLiveData<Boolean> getRequestResultLD() {
        return requestResult;
    }

    public void openAutoRenewal(FansCardAutoRenewalInfoBean.AutoRenewalInfo info, LifecycleOwner lifecycleOwner) {
        if (useCase != null) {
            useCase.openAutoRenewal(info.getUid()).as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwner))
                    .subscribe(result -> {
                        LogUtils.d("FansCard", "openAutoRenewal : " + result);
                        // A null result is ignored: there is no reload and no false is posted.
                        if (result != null) {
                            String flag = result.getFlag();
                            if ("001".equals(flag)) {
                                getAutoRenewalInfoList(lifecycleOwner);
                            } else {
                                requestResult.postValue(false);
                            }
                        }
                    }, e -> {
                        LogUtils.e("FansCard", "openAutoRenewal error : " + e);
                        requestResult.postValue(false);
                    });
        }
    }
}
