/*
 * Resolves route paths and service interfaces to activities, fragments and provider instances,
 * using tables that init loads by class name, and fills annotated fields through per-class
 * injectors. init reads the root, provider and interceptor tables into fresh maps, makes the
 * interceptors in priority order, then publishes the new router as the shared instance. Until init
 * runs, getInstance returns an empty router with no context. Group tables load lazily by route,
 * providers are made once per implementation class, and only activity navigation passes through
 * the interceptors before its intent is started.
 */
package cn.v6.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import cn.v6.router.facade.Postcard;
import cn.v6.router.facade.callback.InterceptorCallback;
import cn.v6.router.facade.enums.RouteType;
import cn.v6.router.facade.model.RouteMeta;
import cn.v6.router.facade.template.IInterceptor;
import cn.v6.router.facade.template.IInterceptorGroup;
import cn.v6.router.facade.template.IProvider;
import cn.v6.router.facade.template.IProviderGroup;
import cn.v6.router.facade.template.IRouteGroup;
import cn.v6.router.facade.template.IRouteRoot;
import cn.v6.router.facade.template.ISyringe;

/**
 * Routes paths to activities, fragments and providers from the generated tables in
 * cn.v6.router.routes, and fills @Autowired fields through the generated injectors.
 */
public final class V6Router {

    private static final String TAG = "V6Router";

    /**
     * Every generated table, by name. A table whose module is not in the build is skipped.
     */
    private static final String[] TABLES = {
            "cn.v6.router.routes.V6Router$$Root$$garneTro",
            "cn.v6.router.routes.V6Router$$Root$$im6moudle",
            "cn.v6.router.routes.V6Router$$Root$$yiban",
            "cn.v6.router.routes.V6Router$$Root$$dynamic",
            "cn.v6.router.routes.V6Router$$Root$$loginModule",
            "cn.v6.router.routes.V6Router$$Root$$multiPlayerVideo",
            "cn.v6.router.routes.V6Router$$Root$$giftanim",
            "cn.v6.router.routes.V6Router$$Root$$v6recharge",
            "cn.v6.router.routes.V6Router$$Root$$user6",
            "cn.v6.router.routes.V6Router$$Root$$smallvideo",
            "cn.v6.router.routes.V6Router$$Root$$push",
            "cn.v6.router.routes.V6Router$$Root$$chat",
            "cn.v6.router.routes.V6Router$$Root$$share",
            "cn.v6.router.routes.V6Router$$Root$$bulletchat",
            "cn.v6.router.routes.V6Router$$Root$$roombase",
            "cn.v6.router.routes.V6Router$$Providers$$garneTro",
            "cn.v6.router.routes.V6Router$$Providers$$im6moudle",
            "cn.v6.router.routes.V6Router$$Providers$$yiban",
            "cn.v6.router.routes.V6Router$$Providers$$dynamic",
            "cn.v6.router.routes.V6Router$$Providers$$loginModule",
            "cn.v6.router.routes.V6Router$$Providers$$multiPlayerVideo",
            "cn.v6.router.routes.V6Router$$Providers$$giftanim",
            "cn.v6.router.routes.V6Router$$Providers$$v6recharge",
            "cn.v6.router.routes.V6Router$$Providers$$user6",
            "cn.v6.router.routes.V6Router$$Providers$$push",
            "cn.v6.router.routes.V6Router$$Providers$$chat",
            "cn.v6.router.routes.V6Router$$Providers$$share",
            "cn.v6.router.routes.V6Router$$Providers$$bulletchat",
            "cn.v6.router.routes.V6Router$$Providers$$roombase",
            "cn.v6.router.routes.V6Router$$Interceptors$$multiPlayerVideo"
    };

    /**
     * Starts as an empty router with a null context, so getInstance never returns null. init swaps
     * in the loaded router with one volatile write, so readers see either the empty router or the
     * fully built one.
     */
    private static volatile V6Router instance = new V6Router(null);
    /**
     * Set by openLog; it gates every Log.w call in this class.
     */
    private static boolean logOpened;
    /**
     * Set by openDebug; when set, a path with no route shows a toast.
     */
    private static boolean debuggable;

    private final Context context;
    /**
     * Group name to group table. route removes each entry as it loads that group.
     */
    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    /**
     * Path to route, filled one whole group at a time.
     */
    private final Map<String, RouteMeta> routes = new HashMap<>();
    /**
     * Interface or class name to provider route, read by navigation(Class).
     */
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /**
     * A TreeMap keeps the integer priorities ascending, so interceptors run lowest key first. If
     * two tables use the same priority, only the one loaded later in TABLES is kept.
     */
    private final Map<Integer, Class<? extends IInterceptor>> interceptorsIndex = new TreeMap<>();
    /**
     * One instance per implementation class, shared by path lookups and interface lookups.
     */
    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private final List<IInterceptor> interceptors = new ArrayList<>();
    /**
     * Injector per target class; classes with no injector are not stored.
     */
    private final Map<Class<?>, ISyringe> syringes = new HashMap<>();

    private V6Router(Context context) {
        this.context = context;
    }

    public static void openLog() {
        logOpened = true;
    }

    public static void openDebug() {
        debuggable = true;
    }

    /**
     * Loads the root, provider and interceptor tables and makes the interceptors. The groups are
     * loaded when one of their paths is first navigated to.
     */
    public static synchronized void init(Application application) {
        // Builds into a new router rather than the live one, so navigations already running keep
        // using the old tables until the final assignment.
        V6Router router = new V6Router(application);
        for (String name : TABLES) {
            Object table;
            try {
                // Each table needs a public no-argument constructor. A reflection failure other
                // than a missing class comes out of newInstance as a RuntimeException and stops
                // init.
                table = newInstance(Class.forName(name));
            } catch (ClassNotFoundException e) {
                if (logOpened) {
                    Log.w(TAG, "no table " + name);
                }
                continue;
            }
            // Dispatch is by interface. Any table that is neither a root nor a provider table is
            // cast to an interceptor group.
            if (table instanceof IRouteRoot) {
                ((IRouteRoot) table).loadInto(router.groupsIndex);
            } else if (table instanceof IProviderGroup) {
                ((IProviderGroup) table).loadInto(router.providersIndex);
            } else {
                ((IInterceptorGroup) table).loadInto(router.interceptorsIndex);
            }
        }
        // Values come in ascending priority, so this list order is the order interrupted runs them
        // in. Each interceptor is initialised with the application before first use.
        for (Class<? extends IInterceptor> type : router.interceptorsIndex.values()) {
            IInterceptor interceptor = newInstance(type);
            interceptor.init(application);
            router.interceptors.add(interceptor);
        }
        // Published last, after every table and interceptor is ready.
        instance = router;
    }

    public static V6Router getInstance() {
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * The provider registered under the name of service, made and initialised on first use.
     */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        // The key is the exact Class.getName. For example, com.v6.room.api.RoomChatHandleProvider
        // maps to PublicChatHandleProviderImpl, while passing an implementation class finds
        // nothing unless it is registered under its own name.
        RouteMeta meta = providersIndex.get(service.getName());
        if (meta == null) {
            if (logOpened) {
                Log.w(TAG, "no provider for " + service.getName());
            }
            return null;
        }
        // The cast is unchecked, so a wrong T fails at the caller's assignment.
        return (T) provider(meta);
    }

    /**
     * Runs target's generated injector, if it has one.
     */
    public synchronized void inject(Object target) {
        // Keyed by runtime class, so a subclass needs its own injector; the parent's injector is
        // not used for it.
        Class<?> type = target.getClass();
        ISyringe syringe = syringes.get(type);
        if (syringe == null) {
            try {
                // For com.x.FooActivity the injector class is
                // com.x.FooActivity$$V6Router$$Autowired.
                syringe = (ISyringe) newInstance(Class.forName(type.getName() + "$$V6Router$$Autowired"));
            } catch (ClassNotFoundException e) {
                // With no injector nothing is cached, so the class lookup runs again on every call
                // for such a target.
                return;
            }
            syringes.put(type, syringe);
        }
        syringe.inject(target);
    }

    /**
     * Called by Postcard. requestCode -1 starts an activity without asking for a result.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        // route may load a group table as a side effect.
        RouteMeta meta = route(postcard.getPath());
        if (meta == null) {
            if (logOpened) {
                Log.w(TAG, "no route for " + postcard.getPath());
            }
            if (debuggable) {
                Toast.makeText(this.context, "There's no route matched! Path = [" + postcard.getPath() + "]", Toast.LENGTH_LONG).show();
            }
            return null;
        }
        // Providers and fragments return at once and skip the interceptors; only activity routes
        // are intercepted.
        if (meta.getType() == RouteType.PROVIDER) {
            return provider(meta);
        }
        if (meta.getType() == RouteType.FRAGMENT) {
            // Makes a new fragment on every call, with the postcard's extras as its arguments.
            Fragment fragment = (Fragment) newInstance(meta.getDestination());
            fragment.setArguments(postcard.getExtras());
            return fragment;
        }
        if (interrupted(postcard)) {
            return null;
        }
        // A null context falls back to the application given to init.
        Context current = context == null ? this.context : context;
        Intent intent = new Intent(current, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A result is requested only when requestCode is 0 or more and the context is an activity.
        // Otherwise the code is ignored: requestCode 5 with the application context starts a plain
        // activity.
        if (requestCode >= 0 && current instanceof Activity) {
            ((Activity) current).startActivityForResult(intent, requestCode);
        } else {
            current.startActivity(intent);
        }
        // -1 means no animation. Both values must be set and the context must be an activity.
        if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1 && current instanceof Activity) {
            ((Activity) current).overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
        // Activity routes return null whether the activity was started or intercepted.
        return null;
    }

    /**
     * Synchronized because both routes and groupsIndex change here. The path must start with '/'
     * and contain a second '/': for /push/push_setting_activity the group is push. The group is
     * removed before it loads, so it loads at most once, and a path missing from its loaded group
     * returns null now and on later calls.
     */
    private synchronized RouteMeta route(String path) {
        RouteMeta meta = routes.get(path);
        if (meta == null) {
            Class<? extends IRouteGroup> group = groupsIndex.remove(path.substring(1, path.indexOf('/', 1)));
            if (group != null) {
                newInstance(group).loadInto(routes);
                meta = routes.get(path);
            }
        }
        return meta;
    }

    /**
     * Synchronized so two callers cannot both make and init the same provider. init receives the
     * router's context, which is null if V6Router.init was never called.
     */
    private synchronized IProvider provider(RouteMeta meta) {
        IProvider provider = providers.get(meta.getDestination());
        if (provider == null) {
            provider = (IProvider) newInstance(meta.getDestination());
            provider.init(context);
            providers.put(meta.getDestination(), provider);
        }
        return provider;
    }

    /**
     * Each interceptor in priority order must continue the postcard, or the route stops.
     */
    private boolean interrupted(Postcard postcard) {
        for (IInterceptor interceptor : interceptors) {
            // A one-element array lets the callback set a flag that the loop then reads. Only an
            // onContinue call made before process returns counts, so an interceptor that continues
            // later on another thread still stops the route.
            final boolean[] continued = new boolean[1];
            interceptor.process(postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard postcard) {
                    continued[0] = true;
                }

                // Only logs; the route stops because the flag stays false.
                @Override
                public void onInterrupt(Throwable exception) {
                    if (logOpened) {
                        Log.w(TAG, "interrupted " + postcard.getPath(), exception);
                    }
                }
            });
            if (!continued[0]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a public no-argument constructor; any reflection failure is rethrown unchecked.
     */
    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
