package cn.v6.garnetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubserver.api.ApiServer;
import stubserver.api.ImApi;
import stubserver.chat.ChatSocketServer;
import stubserver.im.ImServer;

/**
 * The start command (README): runs the app under Robolectric as a device would. It starts the stand-in servers
 * of stubs/ on 127.0.0.1 and points the app at them through its settings; Robolectric creates the manifest's
 * Application, then this launches the launcher activity and follows the app's own flow, printing
 * each screen it reaches and writing a PNG of it to target/screens. Not a test (surefire leaves it out unless
 * asked for by name).
 */
@RunWith(AppStart.StartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    static final String APPLICATION = "cn.v6.garnetro.GarneTroApplication";
    static final String LAUNCHER = "cn.v6.garnetro.ui.phone.SplashActivity";
    static final String IM_SERVICE = "cn.v6.garnetro.service.IMService";
    static final int MAX_SCREENS = 8;

    /** Says which class stops the start while the start path is still out of the build. */
    public static class StartRunner extends RobolectricTestRunner {
        public StartRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            for (String name : new String[] {APPLICATION, LAUNCHER}) {
                try {
                    Class.forName(name, false, getClass().getClassLoader());
                } catch (ClassNotFoundException | LinkageError e) {
                    System.out.println("start stopped: " + name + " is not in the build yet (see build-excludes.txt)");
                    return;
                }
            }
            try {
                startServers();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.run(notifier);
        }
    }

    /** The API, chat and IM servers of the last start, e.g. for the SMS codes it sent or another user's message. */
    public static ApiServer api;
    public static ChatSocketServer chat;
    public static ImServer im;

    /** The HTTP API, chat socket and IM servers; the settings are read when the app first needs them. */
    static void startServers() throws IOException {
        api = ApiServer.start();
        System.setProperty("v6.server", api.url());
        chat = ChatSocketServer.start(0, api);
        System.setProperty("v6.chat", chat.getAddress());
        System.setProperty("v6.im", chat.getAddress());
        im = ImServer.start(0);
        api.setImApi(new ImApi(im));
        System.setProperty("stubs.im.port", String.valueOf(im.getPort()));
    }

    @Test
    public void start() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        System.out.println("application: " + application.getClass().getName());
        // Robolectric creates no service on a bind: the IM service the hall binds answers with its own binder.
        Intent im = new Intent(application, Class.forName(IM_SERVICE));
        Service service = Robolectric.buildService(Class.forName(IM_SERVICE).asSubclass(Service.class), im).create().get();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(), service.onBind(im));
        File dir = new File("target/screens");
        dir.mkdirs();
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(LAUNCHER).asSubclass(Activity.class)).setup();
        for (int screen = 1; controller != null && screen <= MAX_SCREENS; screen++) {
            Activity activity = controller.get();
            Intent next = run(application, activity, 5000);
            show(activity, screen, dir);
            agree(activity);
            if (next == null) {
                next = run(application, activity, 10000);
            }
            if (next == null) {
                System.out.println("no further screen started");
                break;
            }
            if (activity.isFinishing()) {
                // As the system does, a screen that finished on starting the next one is destroyed.
                controller.pause().stop().destroy();
            }
            controller = launch(application, next);
        }
    }

    /**
     * Runs the main looper for up to the given real time, as the app's io threads answer on it, and returns the
     * first activity started meanwhile (null if none).
     */
    private static Intent run(Application application, Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(application).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static ActivityController<? extends Activity> launch(Application application, Intent intent)
            throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = application.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("no activity answers " + intent);
                return null;
            }
            name = info.activityInfo.name;
        }
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }

    private static void show(Activity activity, int screen, File dir) throws IOException {
        String name = activity.getClass().getSimpleName();
        System.out.println("screen " + screen + ": " + activity.getClass().getName());
        write(activity.getWindow().getDecorView(), new File(dir, screen + "-" + name + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + dialog.getClass().getName());
            write(dialog.getWindow().getDecorView(), new File(dir, screen + "-" + name + "-dialog.png"));
        }
    }

    /** Taps "agree" on a first-run consent dialog, as a user would, so that the flow goes on. */
    private static void agree(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = activity.getResources().getIdentifier("tv_agree", "id", activity.getPackageName());
        if (dialog != null && dialog.isShowing() && id != 0 && dialog.findViewById(id) != null) {
            System.out.println("  tapping: " + activity.getResources().getResourceEntryName(id));
            dialog.findViewById(id).performClick();
        }
    }

    private static void write(View view, File file) throws IOException {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
