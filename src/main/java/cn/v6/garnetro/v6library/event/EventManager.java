/*
 * Lightweight observer registry that groups observers by a class key and notifies them
 * synchronously. getDefault lazily builds one shared instance using double-checked locking on a
 * volatile field. The public constructor still allows separate instances. attach, detach and
 * nodifyObservers all synchronize on the same instance, so registration and notification never
 * interleave.
 */
package cn.v6.garnetro.v6library.event;

import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private static volatile EventManager instance;
    /**
     * Keyed by a Class's hashCode, with one observer list per class.
     */
    private final SparseArray<CopyOnWriteArrayList<EventObserver>> observers;

    public EventManager() {
        observers = new SparseArray<>();
    }

    public static EventManager getDefault() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {  // 对instance变量进行二次检查，看是否为null
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adding the same observer twice for one class is ignored, so it is notified once per event.
     */
    public synchronized void attach(EventObserver ob, Class clazz) {
        int key = clazz.hashCode();
        CopyOnWriteArrayList<EventObserver> os = observers.get(key);
        if (os == null) {
            os = new CopyOnWriteArrayList<>();
            observers.put(key, os);
        }
        if (!os.contains(ob)) {
            os.add(ob);
        }
        System.out.println("Attached an observer");
    }

    public synchronized void detach(EventObserver obs, Class clazz) {
        CopyOnWriteArrayList<EventObserver> os = observers.get(clazz.hashCode());
        if (os == null) {
            return;
        }
        os.remove(obs);
    }

    /**
     * The lookup uses the observable's runtime class. An observer attached for a superclass or
     * interface is not notified, and a null observable throws.
     */
    public synchronized void nodifyObservers(Object observable, String event) {
        CopyOnWriteArrayList<EventObserver> os = observers.get(observable.getClass().hashCode());
        if (os == null || os.size() == 0) {
            return;
        }

        // Iterating a CopyOnWriteArrayList walks a snapshot, so changes to the list made by an
        // observer during onEventChange do not disturb this loop.
        for (EventObserver observer : os) {
            if (observer != null) {
                observer.onEventChange(observable, event);
            }
        }
    }
}
