/*
 * A PopupWindow that skips showing and dismissing when its host activity proxy is missing or not
 * running. It listens for DialogDismissEvent only while shown: each overridden show method checks
 * the host, shows, then attaches an observer. dismiss detaches that observer before anything else.
 * When the event arrives, the observer dismisses the window and then calls the subclass's
 * clearAfterDismiss.
 */
package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.PopupWindow;

import cn.v6.garnetro.v6library.event.DialogDismissEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;

import com.common.base.ui.BaseBindingActivity;
import com.common.binder.ActivityProxy;

import java.lang.ref.WeakReference;

/**
 * 收到DialogDismissEvent时自动dismiss的PopupWindow，宿主Activity不在运行时不显示
 */
public abstract class AutoDismissPopWindow extends PopupWindow {

    private EventObserver observer;
    /**
     * Null when no BaseBindingActivity is found in the context's wrapper chain; the overridden
     * show methods then return early.
     */
    private ActivityProxy activityProxy;

    public AutoDismissPopWindow(Context context) {
        super(context);
        findActivityProxy(context);
    }

    /**
     * True when there is no proxy or the host reports it is not running.
     */
    private boolean isHostGone() {
        return activityProxy == null || !activityProxy.isActivityRunning();
    }

    private void registerObserver() {
        // The null check keeps repeated shows without a dismiss between them from attaching a
        // second observer.
        if (observer == null) {
            observer = new WeakDismissObserver(new WeakReference<>(this));
            EventManager.getDefault().attach(observer, DialogDismissEvent.class);
        }
    }

    private void unregisterObserver() {
        if (observer != null) {
            EventManager.getDefault().detach(observer, DialogDismissEvent.class);
            observer = null;
        }
    }

    @Override
    public void dismiss() {
        // Detaching comes first, so the event subscription is dropped even when the host is gone
        // and the platform dismiss is skipped.
        unregisterObserver();
        if (isHostGone()) {
            return;
        }
        // Exceptions from the platform dismiss are swallowed.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * For owners to call on teardown; it behaves exactly like dismiss.
     */
    public void onDestroy() {
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (isHostGone()) {
            return;
        }
        // The observer is attached only after the platform show call returns.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        registerObserver();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isHostGone()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
        registerObserver();
    }

    /**
     * 描述：找到真正的ActivityProxy
     */
    private void findActivityProxy(Context context) {
        // Same unwrapping as in AutoDisposeDialog: it walks the base contexts until a
        // BaseBindingActivity is found or a context is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseBindingActivity) {
                activityProxy = ((BaseBindingActivity) context).getSelfProxy();
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (isHostGone()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
        registerObserver();
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (isHostGone()) {
            return;
        }
        super.showAsDropDown(anchor);
        registerObserver();
    }

    /**
     * 收到DialogDismissEvent并dismiss后调用
     */
    public abstract void clearAfterDismiss();


    /**
     * A static nested class, so it has no implicit outer reference; it keeps the window read from
     * the WeakReference at construction.
     */
    private static class WeakDismissObserver implements EventObserver {

        AutoDismissPopWindow popWindow;

        WeakDismissObserver(WeakReference<AutoDismissPopWindow> popWindowWeakReference) {
            this.popWindow = popWindowWeakReference.get();
        }

        @Override
        public void onEventChange(Object event, String type) {
            // dismiss runs first and detaches this observer, then the subclass clean-up runs.
            if (event instanceof DialogDismissEvent) {
                if (popWindow != null) {
                    popWindow.dismiss();
                    popWindow.clearAfterDismiss();
                }
            }
        }
    }
}
