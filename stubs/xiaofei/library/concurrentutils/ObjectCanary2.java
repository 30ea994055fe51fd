// Stand-in for concurrent-utils (xiaofei.library, not served): only what the app calls.
package xiaofei.library.concurrentutils;

import java.util.ArrayList;
import java.util.List;

import xiaofei.library.concurrentutils.util.Action;

/** Holds one object; actions given before it is set wait and run, in order, once it is. */
public class ObjectCanary2<T> {
    private T object;
    private final List<Action<T>> pending = new ArrayList<>();

    public void set(T object) {
        List<Action<T>> toRun;
        synchronized (this) {
            this.object = object;
            if (object == null) {
                return;
            }
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Action<T> action : toRun) {
            action.call(object);
        }
    }

    public void action(Action<T> action) {
        T current;
        synchronized (this) {
            current = object;
            if (current == null) {
                pending.add(action);
                return;
            }
        }
        action.call(current);
    }
}
