/*
 * Base view model exposing three lazily created LiveData channels, for server error codes, thrown
 * exceptions and toast text, which subclasses fill from request callbacks and views observe.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.WrapErrorBean;

import com.common.base.viewmodel.BaseViewModel;

public class MultiBaseViewModel extends BaseViewModel {
    private MutableLiveData<WrapErrorBean> errorResult;
    private MutableLiveData<Throwable> throwableResult;
    private MutableLiveData<String> toastResult;

    /**
     * Created on first call, so observers and callbacks share one instance whichever comes first.
     */
    public MutableLiveData<WrapErrorBean> getErrorResult() {
        if (null == errorResult) {
            errorResult = new MutableLiveData<>();
        }
        return errorResult;
    }
    public MutableLiveData<Throwable> getThrowableResult() {
        if (null == throwableResult) {
            throwableResult = new MutableLiveData<>();
        }
        return throwableResult;
    }
    public MutableLiveData<String> getToastResult() {
        if (null == toastResult) {
            toastResult = new MutableLiveData<>();
        }
        return toastResult;
    }
}
