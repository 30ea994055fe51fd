/*
 * A CommonWebView whose onDestroy is run by an owner page's lifecycle once setLifecycleOwner has
 * been called; without that call nothing here destroys it.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 房间中部的活动浮层网页，随所属页面销毁
 */
public class RoomMiddleWebView extends CommonWebView {

    public RoomMiddleWebView(@NonNull Context context) {
        super(context);
    }

    public RoomMiddleWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        // Each call adds another observer, so calling it twice with one owner runs onDestroy twice
        // at ON_DESTROY. owner must be non-null.
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    onDestroy();
                }
            }
        });
    }
}
