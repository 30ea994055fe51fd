// Stand-in for concurrent-utils (xiaofei.library, not served): only what the app calls.
package xiaofei.library.concurrentutils.util;

public interface Action<T> {
    void call(T o);
}
