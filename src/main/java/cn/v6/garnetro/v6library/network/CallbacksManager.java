/*
 * Collects Cancelable requests so that cancelAll can cancel each registered one and then empty the
 * list in one pass.
 */
package cn.v6.garnetro.v6library.network;

import java.util.concurrent.CopyOnWriteArrayList;

public class CallbacksManager {

    private final CopyOnWriteArrayList<Cancelable> cancelables = new CopyOnWriteArrayList<Cancelable>();

    public void addCallback(Cancelable cancelable) {
        cancelables.add(cancelable);
    }

    public void cancelAll() {
        for (Cancelable cancelable : cancelables) {
            cancelable.cancel();
        }
        cancelables.clear();
    }
}
