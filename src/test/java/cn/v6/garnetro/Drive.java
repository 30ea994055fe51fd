package cn.v6.garnetro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.zip.Deflater;

import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Screen driver: starts the app as AppStart does (stand-in servers, Splash, consent,
 * hall) and then acts as a user: taps views by id name or by their text, types, waits in real time while the
 * main looper runs, follows each started activity and prints what each screen shows. As on a device, starting a
 * screen the manifest does not declare throws (the test Application turns Robolectric's activity check on); a
 * screen of another app (a picker the test installs) is not opened here, the test answers it with {@link #answer}.
 */
public class Drive {
    public final Application app = RuntimeEnvironment.getApplication();
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The request of each activity started for a result, which goes back to the one below when it finishes. */
    final Map<Activity, Intent> forResult = new HashMap<>();
    public static File out = new File(System.getProperty("drive.out", "target/screens"));
    /** The last intent that another app's screen took, waiting for {@link #answer}. */
    public Intent external;
    int shots;
    boolean inBackground;

    /** The program's start up to the launcher's first screen, before any tap (boot() goes on into the hall). */
    public static Drive launcher() throws Exception {
        AppStart.startServers();
        // A new process holds no user in memory; an earlier test's log-in stays in the static otherwise.
        cn.v6.garnetro.v6library.utils.UserInfoUtils.clearUserBean();
        // nor an IM connection (an earlier test's stays open to its own IM server otherwise).
        cn.v6.im6moudle.manager.RongYunManager.getInstance().logOutRongyun();
        newProcess();
        Drive d = new Drive();
        Intent im = new Intent(d.app, Class.forName(AppStart.IM_SERVICE));
        Service service = Robolectric.buildService(Class.forName(AppStart.IM_SERVICE).asSubclass(Service.class), im).create().get();
        shadowOf(d.app).setComponentNameAndServiceForBindServiceForIntent(im, im.getComponent(), service.onBind(im));
        out.mkdirs();
        // The device's permission controller takes the app's permission requests; allow() answers them.
        d.other(d.app.getPackageManager().getPermissionControllerPackageName() + "/.GrantPermissionsActivity",
                new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS"));
        d.stack.add(Robolectric.buildActivity(Class.forName(AppStart.LAUNCHER).asSubclass(Activity.class)).setup());
        return d;
    }

    /** From the program's start (launcher) into the hall. */
    public static Drive boot() throws Exception {
        Drive d = launcher();
        d.idle(3000);
        d.tapIfShown("tv_agree");
        for (int i = 0; i < 6 && !d.cur().getClass().getSimpleName().equals("LoveHallActivity"); i++) {
            d.idle(3000);
        }
        System.out.println("== at " + d.cur().getClass().getName());
        return d;
    }

    public Activity cur() {
        return stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper for the given real time; launches any activity started meanwhile. */
    public Intent idle(long millis) throws Exception {
        Intent started = null;
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(cur()).getNextStartedActivity();
            }
            if (next != null) {
                started = next;
                launch(next);
            }
            // drop finished activities on top
            while (stack.size() > 1 && cur().isFinishing()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                done.pause().stop();
                // one a translucent screen covered is still started (only paused)
                if (!(cur() instanceof androidx.lifecycle.LifecycleOwner) || !((androidx.lifecycle.LifecycleOwner) cur()).getLifecycle()
                        .getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                    stack.get(stack.size() - 1).restart();
                }
                Intent request = forResult.remove(done.get());
                if (request != null) {
                    shadowOf(cur()).receiveResult(request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                }
                stack.get(stack.size() - 1).resume();
                done.destroy();
                System.out.println("== back at " + cur().getClass().getName());
            }
            Thread.sleep(20);
        }
        return started;
    }

    /** Runs the main looper until done holds, for at most the given real time; whether it holds. */
    public boolean waitFor(java.util.function.BooleanSupplier done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        return done.getAsBoolean();
    }

    /** Opens a screen by its intent, as the app's own caller would where nothing on the screens opens it. */
    public void open(Intent intent) throws Exception {
        launch(intent);
        idle(1500);
    }

    void launch(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("== no activity answers " + intent);
                return;
            }
            name = info.activityInfo.name;
            if (!info.activityInfo.packageName.equals(app.getPackageName())) {
                System.out.println("== taken by " + info.activityInfo.packageName + ": " + intent);
                ShadowActivity.IntentForResult request = shadowOf(cur()).peekNextStartedActivityForResult();
                if (request != null && request.intent.filterEquals(intent)) {
                    shadowOf(cur()).getNextStartedActivityForResult();
                }
                external = intent;
                return;
            }
        }
        System.out.println("== started " + name + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        if (toExisting(name, intent)) {
            return;
        }
        Activity before = cur();
        ShadowActivity.IntentForResult request = shadowOf(before).peekNextStartedActivityForResult();
        boolean stopped = inBackground;
        if (!stopped) {
            stack.get(stack.size() - 1).pause();
        }
        inBackground = false;
        // A copy: the controller sets the component on its intent, which would hide the request a result answers.
        stack.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), new Intent(intent)).setup());
        firstLayout();
        if (request != null && request.intent.filterEquals(intent)) {
            Intent requested = shadowOf(before).getNextStartedActivityForResult().intent;
            // a fragment's plain start goes as a request for no result (code -1)
            if (request.requestCode >= 0) {
                forResult.put(cur(), requested);
            }
        }
        if (before.isFinishing()) {
            ActivityController<? extends Activity> c = stack.remove(stack.size() - 2);
            if (stopped) {
                c.destroy();
            } else {
                c.stop().destroy();
            }
        } else if (!stopped && !translucent(cur())) {
            // as the system does, a covered screen is stopped (one a translucent screen covers is only paused)
            stack.get(stack.size() - 2).stop();
        }
    }

    /** Whether the activity's window is translucent (android:windowIsTranslucent), leaving the one below in view. */
    static boolean translucent(Activity activity) {
        android.content.res.TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    /** Roots to search: the top activity, its showing dialog and popup window. */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            roots.add(popup.getContentView());
        }
        roots.add(cur().getWindow().getDecorView());
        return roots;
    }

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        for (View root : roots()) {
            View v = id == 0 ? null : find(root, id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The view of the id under v, not on a pager's page aside. */
    static View find(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                View f = v instanceof ViewPager && asideOfPager((ViewPager) v, child) ? null : find(child, id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public View findText(String text) {
        return findText(text, false);
    }

    /** The first shown text view (not on a pager's page aside) holding text, or (exact) reading just text. */
    public View findText(String text, boolean exact) {
        for (View root : roots()) {
            View v = findText(root, text, exact);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static View findText(View v, String text, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText() != null
                && (exact ? ((TextView) v).getText().toString().equals(text) : ((TextView) v).getText().toString().contains(text))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (v instanceof ViewPager && asideOfPager((ViewPager) v, child)) {
                    continue;
                }
                View f = findText(child, text, exact);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Whether child is a page of pager other than its current one (pager scrolls run on draws, which the host lacks). */
    static boolean asideOfPager(ViewPager pager, View child) {
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
            return !params.isDecor && position.getInt(params) != pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static View clickable(View v) {
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    public void tap(String idName) throws Exception {
        View v = find(idName);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + cur().getClass().getSimpleName());
        }
        System.out.println("-> tap " + idName);
        clickable(v).performClick();
        idle(1500);
    }

    /**
     * Taps the item at the position of the list or grid with the id: a list view's (an AdapterView's) item click, as
     * a finger on the row gives (its rows take no clicks of their own), else the item's click.
     */
    public void tapItem(String idName, int position) throws Exception {
        View v = find(idName);
        if (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() <= position) {
            throw new AssertionError("no item " + position + " in " + idName + " on " + cur().getClass().getSimpleName());
        }
        System.out.println("-> tap item " + position + " of " + idName);
        View item = ((ViewGroup) v).getChildAt(position);
        if (v instanceof android.widget.AdapterView) {
            itemClick((android.widget.AdapterView<?>) v, item);
        } else {
            clickable(item).performClick();
        }
        idle(1500);
    }

    static void itemClick(android.widget.AdapterView<?> list, View row) {
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    public boolean tapIfShown(String idName) throws Exception {
        View v = find(idName);
        if (v == null || !v.isShown()) {
            return false;
        }
        tap(idName);
        return true;
    }

    public void tapText(String text) throws Exception {
        tapText(text, false);
    }

    /** Taps the text view that reads exactly text (a tab whose label other texts contain). */
    public void tapExact(String text) throws Exception {
        tapText(text, true);
    }

    /** Taps the first shown text (not on a pager's page aside) holding text, or (exact) reading just text, e.g. a tab label. */
    public void tapText(String text, boolean exact) throws Exception {
        View v = findText(text, exact);
        if (v == null) {
            throw new AssertionError("no text '" + text + "' on " + cur().getClass().getSimpleName());
        }
        System.out.println("-> tap '" + text + "'");
        clickable(v).performClick();
        idle(1500);
    }

    /** Drags across the view from its middle by dx pixels (negative: to the left) and lets go. */
    public void swipe(String idName, float dx) throws Exception {
        View v = find(idName);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + cur().getClass().getSimpleName());
        }
        System.out.println("-> swipe " + idName + " by " + dx);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(1500);
    }

    public void type(String idName, String text) throws Exception {
        View v = find(idName);
        if (!(v instanceof EditText)) {
            throw new AssertionError("no edit text " + idName);
        }
        System.out.println("-> type " + idName + " = " + text);
        ((EditText) v).setText(text);
        idle(300);
    }

    /** Leaves the app as the home key does: the top screen is paused and stopped. */
    public void home() throws Exception {
        System.out.println("-> home");
        stack.get(stack.size() - 1).pause().stop();
        inBackground = true;
        idle(500);
    }

    /** Starts the app again from its launcher icon once its last screen has closed: the launcher screen opens anew. */
    public void relaunch() throws Exception {
        System.out.println("-> launcher icon");
        stack.remove(stack.size() - 1).pause().stop().destroy();
        stack.add(Robolectric.buildActivity(Class.forName(AppStart.LAUNCHER).asSubclass(Activity.class)).setup());
    }

    public void back() throws Exception {
        System.out.println("-> back");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            cur().onBackPressed();
        }
        idle(1000);
    }

    /**
     * Installs another app's screen taking the intents the filter matches (the device's permission controller,
     * a document picker): one started is held as {@link #external}, not opened.
     */
    public void other(String component, IntentFilter filter) {
        ComponentName name = ComponentName.unflattenFromString(component);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(name);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(name, filter);
    }

    /** Taps "allow" on the system's permission request of the top screen. */
    public void allow() throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(cur()).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission request on " + cur().getClass().getSimpleName());
        }
        System.out.println("-> allow " + Arrays.toString(request.requestedPermissions));
        external = null;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        cur().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        idle(1500);
    }

    /** The other app's screen that took {@link #external} returns to the top screen with a result. */
    public void answer(int resultCode, Intent data) throws Exception {
        if (external == null) {
            throw new AssertionError("no other app's screen is open");
        }
        System.out.println("-> answer " + resultCode + " " + data);
        shadowOf(cur()).receiveResult(external, resultCode, data);
        external = null;
        idle(1500);
    }

    /** Prints the screen's visible texts (top window first) and writes a PNG. */
    public String show(String label) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (View root : roots()) {
            texts(root, sb);
            sb.append(" || ");
        }
        System.out.println("== " + label + " [" + cur().getClass().getSimpleName() + "]: " + sb);
        View decor = cur().getWindow().getDecorView();
        write(decor, new File(out, (++shots) + "-" + label + ".png"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            write(dialog.getWindow().getDecorView(), new File(out, shots + "-" + label + "-dialog.png"));
        }
        return sb.toString();
    }

    static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t.toString().replace('\n', ' ')).append(" | ");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    static void write(View view, File file) throws Exception {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    /** From the hall, logged out: the me tab asks for a log-in, and its 立即登录 opens the log-in screen. */
    public void openLogin() throws Exception {
        tapText("我的", true);
        tapText("立即登录");
    }

    /** Logs in from the hall as a user would: me tab, 立即登录 on its prompt, account login, name and password, agreement, log in. */
    public void login(String username, String password) throws Exception {
        openLogin();
        tap("agreement_select_tag");
        tap("account_login_button");
        type("et_username", username);
        type("et_password", password);
        tap("registerSelectTag");
        tap("but_login");
        for (int i = 0; i < 10 && !cur().getClass().getSimpleName().equals("LoveHallActivity"); i++) {
            idle(1000);
        }
        System.out.println("== logged in as " + username + ", at " + cur().getClass().getSimpleName());
    }

    /**
     * As a device does once a screen shows, tells the callbacks of its surface views that their surface exists
     * (the host makes none); a surface view's own callback (a GL view's GL thread, a drawing thread) is left out,
     * the host having no EGL and no surface to draw on.
     */
    public void surfaces() throws Exception {
        List<View> views = new ArrayList<>();
        surfaceViews(cur().getWindow().getDecorView(), views);
        for (View v : views) {
            android.view.SurfaceHolder holder = ((android.view.SurfaceView) v).getHolder();
            for (android.view.SurfaceHolder.Callback callback : shadowOf((android.view.SurfaceView) v).getFakeSurfaceHolder().getCallbacks()) {
                if (callback != v) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, android.graphics.PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
                }
            }
        }
        idle(500);
    }

    static void surfaceViews(View v, List<View> found) {
        if (v instanceof android.view.SurfaceView) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                surfaceViews(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    /** The first shown text view holding text in any showing dialog (not only the latest) or on the top screen. */
    public View findShown(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View v = dialog.isShowing() ? findText(dialog.getWindow().getDecorView(), text, false) : null;
            if (v != null) {
                return v;
            }
        }
        return findText(text);
    }

    /**
     * The connectivity broadcast a device sends as the network comes up: a receiver registered after the sticky one
     * hears it once its listener is set (Robolectric hands the sticky one over inside registerReceiver, before).
     */
    public void network() throws Exception {
        System.out.println("-> network up");
        app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        idle(500);
    }

    /** Taps the row of a list (an AdapterView) that shows text, as a finger on it does. */
    public void tapRow(String text) throws Exception {
        for (View root : roots()) {
            View row = row(root, text);
            if (row != null) {
                System.out.println("-> tap row '" + text + "'");
                itemClick((android.widget.AdapterView<?>) row.getParent(), row);
                idle(1500);
                return;
            }
        }
        throw new AssertionError("no list row '" + text + "' on " + cur().getClass().getSimpleName());
    }

    /** The shown row of a list under v (not on a pager's page aside) that holds text. */
    static View row(View v, String text) {
        if (v.getVisibility() != View.VISIBLE || !(v instanceof ViewGroup)) {
            return null;
        }
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (v instanceof ViewPager && asideOfPager((ViewPager) v, child)) {
                continue;
            }
            View f = v instanceof android.widget.AdapterView ? (findText(child, text, false) != null ? child : null) : row(child, text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the view of the id in the nearest group around the text that holds one, e.g. the button of a list row. */
    public void tapBeside(String text, String idName) throws Exception {
        View v = findText(text);
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View target = null;
        while (target == null && v != null && v.getParent() instanceof View) {
            v = (View) v.getParent();
            target = find(v, id);
        }
        if (target == null) {
            throw new AssertionError("no " + idName + " beside '" + text + "' on " + cur().getClass().getSimpleName());
        }
        System.out.println("-> tap " + idName + " beside '" + text + "'");
        clickable(target).performClick();
        idle(1500);
    }

    /** Drags up across the view from its bottom by dy pixels (a list scrolls on to later items) and lets go. */
    public void swipeUp(String idName, float dy) throws Exception {
        View v = find(idName);
        if (v == null) {
            throw new AssertionError("no view " + idName + " on " + cur().getClass().getSimpleName());
        }
        System.out.println("-> swipe up " + idName + " by " + dy);
        float x = v.getWidth() / 2f;
        float y = v.getHeight() - 1;
        long down = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, x, y - dy, 0));
        idle(1500);
    }

    /**
     * Static state an earlier test left in this JVM that a new process does not hold: the last tap's time (the
     * device clock starts again with each test, so an old, later time would count each tap as a double tap).
     */
    static void newProcess() throws ReflectiveOperationException {
        for (String name : new String[] {"lastClickTime", "lastLongClickTime", "lastViewClickTime", "tapRunning"}) {
            Field field = cn.v6.garnetro.v6library.utils.FastDoubleClickUtil.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : (Object) 0L);
        }
    }

    /**
     * Lays the new top screen out at once, as a device does with its first frame, before the answers to the requests
     * it sent as it opened (the host's clock stands still, so a stand-in's quick answer would come first).
     */
    void firstLayout() {
        View decor = cur().getWindow().getDecorView();
        android.util.DisplayMetrics screen = app.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /**
     * A screen the manifest launches singleTop or singleTask that is in the stack already (singleTop: on top) takes
     * the intent in onNewIntent, as on a device; the screens above it close.
     */
    boolean toExisting(String name, Intent intent) throws Exception {
        int mode = app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0).launchMode;
        int at = stack.size() - 1;
        while (at >= 0 && !stack.get(at).get().getClass().getName().equals(name)) {
            at--;
        }
        if (at < 0 || !(mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                || mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TOP && at == stack.size() - 1)) {
            return false;
        }
        boolean resumed = !inBackground && at == stack.size() - 1;
        for (boolean top = true; stack.size() - 1 > at; top = false) {
            // the top screen runs (unless the app is in the background), the ones below it are stopped already
            ActivityController<? extends Activity> above = stack.remove(stack.size() - 1);
            (top && !inBackground ? above.pause().stop() : above).destroy();
        }
        stack.get(at).newIntent(new Intent(intent));
        if (!resumed) {
            stack.get(at).restart().resume();
        }
        inBackground = false;
        return true;
    }

    /**
     * Opens the older hall by its route (no screen of the app's start opens it) and closes its teenager-mode prompt;
     * its me tab (我的) holds the settings (set_pic), the safe box, props and footprints.
     */
    public void oldHall() throws Exception {
        cn.v6.router.launcher.V6Router.getInstance().build("/garnetro/hall_activity").navigation(cur());
        waitFor(() -> cur().getClass().getSimpleName().equals("HallActivity") && find("close") != null, 10000);
        tapIfShown("close");
    }

    /** Scrolls the view (a list) by dy pixels, as a finger's fling does (positive: towards its end). */
    public void scroll(View v, int dy) throws Exception {
        System.out.println("-> scroll " + v.getClass().getSimpleName() + " by " + dy);
        v.scrollBy(0, dy);
        idle(1500);
    }

    /** The stand-in API server's answer to the script padapi (params: more "&name=value"), asked as user uid. */
    public static JSONObject script(String uid, String padapi, String params) {
        try (InputStream in = new URL(System.getProperty("v6.server") + "/coop/mobile/index.php?padapi=" + padapi
                + "&logiuid=" + uid + "&encpass=encpass-" + uid + params).openStream()) {
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** User uid's own chat socket (its own phone) in room rid, logged in as the app's socket core does, having sent the command. */
    public static WebSocket join(String uid, String rid, String command) throws Exception {
        WebSocket socket = HttpClient.newHttpClient().newWebSocketBuilder()
                .buildAsync(URI.create("ws://" + AppStart.chat.getAddress() + "/"), new WebSocket.Listener() { }).get(10, TimeUnit.SECONDS);
        socket.sendText("command=login\r\nuid=" + uid + "\r\nencpass=encpass-" + uid + "\r\nroomid=" + rid + "\r\n", true).get();
        // the content as the socket core encodes it: raw deflate, Base64 with '(' ')' '@' for '+' '/' '='
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(command.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        byte[] buffer = new byte[4096];
        byte[] zipped = Arrays.copyOf(buffer, deflater.deflate(buffer));
        String content = Base64.getEncoder().encodeToString(zipped).replace('+', '(').replace('/', ')').replace('=', '@');
        socket.sendText("command=sendmessage\r\ncontent=" + content + "\r\n", true).get();
        return socket;
    }
}
