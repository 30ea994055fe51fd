package cn.v6.garnetro.v6library.autodispose;

import androidx.lifecycle.LifecycleOwner;

/**
 * Something whose Rx subscriptions end with the given owner's lifecycle.
 */
public interface ILifecycle {

    void setLifecycleOwner(LifecycleOwner owner);
}
