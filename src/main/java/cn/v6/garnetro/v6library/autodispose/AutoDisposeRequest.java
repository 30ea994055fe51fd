/*
 * Base for request objects that receive a LifecycleOwner through ILifecycle and give subclasses an
 * AutoDispose converter that disposes their subscriptions at that owner's ON_DESTROY.
 */
package cn.v6.garnetro.v6library.autodispose;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * 描述：自动取消请求订阅封装类
 */
public class AutoDisposeRequest implements ILifecycle {

    protected LifecycleOwner mLifecycleOwner;

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        mLifecycleOwner = owner;
    }

    public AutoDisposeRequest() {
    }

    /**
     * setLifecycleOwner must be called first, or this throws NullPointerException.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        if (mLifecycleOwner != null) {
            return RxLifecycleUtilsKt.bindLifecycle(mLifecycleOwner, Lifecycle.Event.ON_DESTROY);
        }
        throw new NullPointerException("lifecycleOwner == null");
    }

}
