/*
 * A Dialog that follows its host's state. It shows only while the host activity proxy reports
 * running. At the bound owner's ON_DESTROY it detaches its observer, cuts its listener proxies and
 * drops its listener fields. Listeners passed to the three setters are wrapped in proxies that
 * hold them weakly, and the platform Dialog only ever sees those proxies. Once a LifecycleOwner is
 * bound, subclasses can get an AutoDispose converter that ends at ON_DESTROY.
 */
package cn.v6.garnetro.v6library.autodispose;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.common.base.ui.BaseBindingActivity;
import com.common.base.util.RxLifecycleUtilsKt;
import com.common.binder.ActivityProxy;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * 防止内存泄漏
 * Dialog在页面结束后还在显示的问题
 */
public class AutoDisposeDialog extends Dialog {

    /**
     * Set only when the context given to a binding constructor is itself a LifecycleOwner; it is
     * null otherwise and after onDestroy.
     */
    protected LifecycleOwner mLifecycleOwner;
    /**
     * Stays null when no BaseBindingActivity is found in the context's wrapper chain, and then
     * show() does nothing.
     */
    private ActivityProxy activityProxy;

    public AutoDisposeDialog(@NonNull Context context) {
        super(context);
        bindLifecycle(context);
        findActivityProxy(context);
    }

    public AutoDisposeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        bindLifecycle(context);
        findActivityProxy(context);
    }

    /**
     * This constructor binds no lifecycle.
     */
    protected AutoDisposeDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        findActivityProxy(context);
    }

    /**
     * 描述：找到真正的ActivityProxy
     */
    private void findActivityProxy(Context context) {
        // Unwraps base contexts one by one, e.g. a theme wrapper around an activity, until a
        // BaseBindingActivity is found; reaching a context that is not a ContextWrapper ends the
        // loop and leaves the proxy null.
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseBindingActivity) {
                activityProxy = ((BaseBindingActivity) context).getSelfProxy();
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    /**
     * 获取ctx中的生命周期对象
     */
    public void bindLifecycle(Context context) {
        // Unlike findActivityProxy, the context is not unwrapped here, so a wrapper around an
        // activity binds no lifecycle.
        if (context instanceof LifecycleOwner) {
            mLifecycleOwner = (LifecycleOwner) context;
            mLifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    /**
     * 描述：activity是否正在运行
     */
    public boolean isActivityRunning() {
        // A throwing proxy counts as not running.
        try {
            return activityProxy != null && activityProxy.isActivityRunning();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Its annotated method is invoked by the lifecycle library when the bound owner reaches
     * ON_DESTROY.
     */
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void destroy() {
            onDestroy();
        }
    };

    /**
     * The observer fields are cleared only when an owner was bound; proxies lose their weak links
     * next, and last the strong listener fields are dropped.
     */
    public void onDestroy() {
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            mLifecycleOwner = null;
            lifecycleObserver = null;
        }
        if (dismissProxy != null) {
            dismissProxy.onDestroy();
            dismissProxy = null;
        }
        if (showProxy != null) {
            showProxy.onDestroy();
            showProxy = null;
        }
        if (cancelProxy != null) {
            cancelProxy.onDestroy();
            cancelProxy = null;
        }
        if (dismissListener != null) {
            dismissListener = null;
        }

        if (showListener != null) {
            showListener = null;
        }
        if (cancelListener != null) {
            cancelListener = null;
        }
    }

    private DialogDismissListenerProxy dismissProxy;
    private DialogShowListenerProxy showProxy;
    private DialogCancelListenerProxy cancelProxy;
    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;
    private OnShowListener showListener;

    @Override
    public void setOnCancelListener(@Nullable OnCancelListener listener) {
        // The field holds the listener strongly while the proxy holds it only weakly, so the
        // listener stays reachable until onDestroy clears this field.
        this.cancelListener = listener;
        cancelProxy = new DialogCancelListenerProxy(cancelListener);
        super.setOnCancelListener(cancelProxy);
    }

    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        this.dismissListener = listener;
        dismissProxy = new DialogDismissListenerProxy(dismissListener);
        super.setOnDismissListener(dismissProxy);
    }

    @Override
    public void setOnShowListener(@Nullable OnShowListener listener) {
        this.showListener = listener;
        showProxy = new DialogShowListenerProxy(showListener);
        super.setOnShowListener(showProxy);
    }

    @Override
    public void show() {
        // Showing goes through the running check, so a dialog whose host is missing or finished is
        // skipped without an error.
        showIfActivityRunning();
    }

    private void showIfActivityRunning() {
        try {
            // Exceptions from the proxy or from the platform show are printed and swallowed.
            if (activityProxy != null && activityProxy.isActivityRunning()) {
                super.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throws when no owner is bound, as with the cancelable constructor, a context that is not a
     * LifecycleOwner, or after onDestroy.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle() {
        if (mLifecycleOwner != null) {
            return RxLifecycleUtilsKt.bindLifecycle(mLifecycleOwner, Lifecycle.Event.ON_DESTROY);
        }
        throw new NullPointerException("lifecycleOwner == null");
    }

}
