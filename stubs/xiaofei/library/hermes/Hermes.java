// Stand-in for Hermes IPC (xiaofei.library:hermes, not served): works within this one process only.
package xiaofei.library.hermes;

import android.content.Context;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import xiaofei.library.hermes.annotation.ClassId;
import xiaofei.library.hermes.annotation.GetInstance;

/**
 * Registered classes are kept by their @ClassId (or class name); an interface is answered with the
 * registered class that carries the same id, through its @GetInstance method. "Connecting" to a
 * service reaches this same process, so it succeeds at once.
 */
public class Hermes {
    private static final Map<String, Class<?>> classes = new HashMap<>();
    private static final Set<Class<? extends HermesService>> connected = new HashSet<>();
    private static HermesListener listener;

    public static void setHermesListener(HermesListener hermesListener) {
        listener = hermesListener;
    }

    public static void register(Class<?> clazz) {
        synchronized (classes) {
            classes.put(idOf(clazz), clazz);
        }
    }

    public static void connect(Context context, Class<? extends HermesService> service) {
        boolean added;
        synchronized (connected) {
            added = connected.add(service);
        }
        if (added && listener != null) {
            listener.onHermesConnected(service);
        }
    }

    public static void connectApp(Context context, String packageName) {
        connect(context, HermesService.class);
    }

    public static void disconnect(Context context) {
        Set<Class<? extends HermesService>> services;
        synchronized (connected) {
            services = new HashSet<>(connected);
            connected.clear();
        }
        for (Class<? extends HermesService> service : services) {
            if (listener != null) {
                listener.onHermesDisconnected(service);
            }
        }
    }

    /** Returns the instance the registered class with the interface's id hands out, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getInstanceInService(Class<? extends HermesService> service, Class<T> clazz) {
        synchronized (connected) {
            if (!connected.contains(service)) {
                return null;
            }
        }
        Class<?> impl;
        synchronized (classes) {
            impl = classes.get(idOf(clazz));
        }
        if (impl == null || !clazz.isAssignableFrom(impl)) {
            return null;
        }
        try {
            for (Method method : impl.getMethods()) {
                if (method.isAnnotationPresent(GetInstance.class) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterTypes().length == 0) {
                    return (T) method.invoke(null);
                }
            }
            return (T) impl.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    private static String idOf(Class<?> clazz) {
        ClassId id = clazz.getAnnotation(ClassId.class);
        return id != null ? id.value() : clazz.getName();
    }
}
