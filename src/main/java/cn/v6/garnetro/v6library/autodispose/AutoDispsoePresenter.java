/*
 * Presenter base that stores a LifecycleOwner received through ILifecycle and gives subclasses an
 * AutoDispose converter built from it.
 */
package cn.v6.garnetro.v6library.autodispose;

import androidx.lifecycle.LifecycleOwner;

import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * 描述：自动取消请求订阅封装类Presenter
 */
public class AutoDispsoePresenter implements ILifecycle {

    protected LifecycleOwner mLifecycleOwner;

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public AutoDispsoePresenter() {
    }

    /**
     * Unlike AutoDisposeRequest, no end event is passed here, so the helper's own default decides
     * when disposal happens; throws when no owner is set.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        if (mLifecycleOwner != null) {
            return RxLifecycleUtilsKt.bindLifecycle(mLifecycleOwner);
        }
        throw new NullPointerException("lifecycleOwner == null");
    }

}
