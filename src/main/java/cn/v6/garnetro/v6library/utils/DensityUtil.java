/*
 * Static helpers for screen size, density conversion, layout-parameter building and system bar
 * heights, most of which read display metrics from the context taken from ContextHolder when the
 * class loads. Density and density dpi are cached in static fields the first time they are read,
 * while the screen size and scaled density are reread on each call. The dp and sp conversions
 * multiply or divide by those values and round by adding 0.5 before truncating. The bar helpers
 * combine framework dimen resources, the visibility of the activity's navigation bar background
 * view and a brand-specific global setting that tells whether gesture navigation replaces the bar.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DimenRes;

import java.lang.reflect.Method;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * 密度计算工具类。
 */
public class DensityUtil {

    /**
     * Captured once when the class loads, so ContextHolder must already hold a context before any
     * helper here is first touched.
     */
    private static Context appContext = ContextHolder.getContext();

    /**
     * Zero means "not yet read"; getScreenDensity and the dp conversions fill it on first use.
     */
    private static float density;
    private static float densityDpi;

    /**
     * Same values as the ViewGroup.LayoutParams constants, so they can be passed as width or
     * height to the params builders below.
     */
    public final static int WRAP_CONTENT = -2;
    public final static int MATCH_PARENT = -1;
    /**
     * Returns 0 when the brand's gesture-navigation setting is on; otherwise context must be an
     * Activity, because it is cast to one to check whether the bar is actually shown.
     */
    public static int getNavigationBarHeightIfRoom(Context context) {
        if (navigationGestureEnabled(context)) {
            return 0;
        }
        return getCurrentNavigationBarHeight((Activity) context);
    }
    public static int getScreenHeight() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.heightPixels;

    }

    /**
     * Calls Display.getRealMetrics through reflection to get the full physical height, then
     * subtracts the height available to the app. For example, a real height of 2340 with 2210
     * usable gives 130. Any failure in the lookup or call is printed and yields 0.
     */
    public static int getVirtualBarHeight(Context context){
        int vh = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            vh = dm.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return vh;
    }

    /**
     * Only portrait metrics with a width-to-height ratio under 0.54 qualify. 1080x2340 gives 0.46
     * and passes the first size check; 720x1440 gives 0.50 and passes the second; 1080x1920 gives
     * 0.5625 and returns false.
     */
    public static boolean isFullScreenMobile() {
        int screenWidth = getScreenWidth();
        int screenHeight = getScreenHeight();
        float rate = screenWidth * 1.0f / screenHeight;
        if (screenWidth < screenHeight && rate < 0.54f) {
            if (screenWidth >= 1080 && screenHeight > 2000) {
                return true;
            } else if (screenWidth >= 720 && screenHeight > 1400) {
                return true;
            }
        }
        return false;
    }

    public static int getScreenWidth() {
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * Reads the metrics only while the cache is 0; later calls return the stored value without
     * rereading.
     */
    public static float getScreenDensity() {
        if (density == 0) {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            density = dm.density;
        }
        return density;
    }


    /**
     * The integer densityDpi is stored as a float and cached the same way as density.
     */
    public static float getScreenDensityDpi() {
        if (densityDpi == 0) {
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
            densityDpi = dm.densityDpi;
        }
        return densityDpi;
    }

    /**
     * Not cached, so each sp conversion picks up the current scaled density, which includes the
     * user's font scale.
     */
    public static float getScreentScaledDensity() {

        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        return dm.scaledDensity;

    }

    /**
     * Adding 0.5 before the cast rounds positive results to the nearest integer; for negative
     * values the cast truncates toward zero instead.
     */
    public static int px2sp(float pxValue) {
        return (int) (pxValue / getScreentScaledDensity() + 0.5f);
    }

    public static int sp2px(float spValue) {
        return (int) (spValue * getScreentScaledDensity() + 0.5f);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素单位)
     */
    public static int dip2px(float dpValue) {

        // Fills the shared cache through getScreenDensity if it is still 0. For example, 13dp at
        // density 2.625 gives 34.125 + 0.5 = 34.625, truncated to 34.
        if (density == 0) {
            density = getScreenDensity();
        }
        return (int) (dpValue * density + 0.5f);
    }

    public static int px2dip(float pxValue) {

        if (density == 0) {
            density = getScreenDensity();
        }
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * 获取资源
     */
    public static int getResourcesDimension(@DimenRes int id) {
        // Looks up ContextHolder's context at call time rather than using the cached appContext.
        return ContextHolder.getContext().getResources().getDimensionPixelSize(id);
    }


    /**
     * 返回FrameLayout.LayoutParams。
     * @param width 宽度
     * @param height 高度
     * @return FrameLayout.LayoutParams
     */
    public static FrameLayout.LayoutParams paramsFrame(int width, int height) {

        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * 返回FrameLayout.LayoutParams。
     * @param width 宽度
     * @param height 高度
     * @param gravity 摆放位置
     * @return FrameLayout.LayoutParams
     */
    public static FrameLayout.LayoutParams paramsFrame(int width, int height, int gravity) {

        // With three int arguments, overload resolution picks this gravity variant, not the margin
        // variant.
        FrameLayout.LayoutParams params = paramsFrame(width, height);
        params.gravity = gravity;
        return params;
    }

    /**
     * 返回FrameLayout.LayoutParams。
     * @param width 宽度
     * @param height 高度
     * @param leftMargin 左距离
     * @param topMargin 上距离
     * @return FrameLayout.LayoutParams
     */
    public static FrameLayout.LayoutParams paramsFrame(int width, int height, int leftMargin, int topMargin) {

        FrameLayout.LayoutParams params = paramsFrame(width, height);
        params.leftMargin = leftMargin;
        params.topMargin = topMargin;
        return params;
    }

    /**
     * 返回LinearLayout.LayoutParams。
     * @param width 宽度
     * @param height 高度
     * @return LinearLayout.LayoutParams
     */
    public static LinearLayout.LayoutParams paramsLinear(int width, int height) {

        // A weight of 0 leaves sizing to width and height alone.
        return paramsLinear(width, height, 0);
    }

    /**
     * 返回LinearLayout.LayoutParams。
     * @param width 宽度
     * @param height 高度
     * @param weight 比重
     * @return LinearLayout.LayoutParams
     */
    public static LinearLayout.LayoutParams paramsLinear(int width, int height, float weight) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.weight = weight;
        return params;
    }

    /**
     * 返回LinearLayout.LayoutParams。
     * @param width 宽度
     * @param height 高度
     * @param weight 比重
     * @param gravity 重力
     * @return LinearLayout.LayoutParams
     */
    public static LinearLayout.LayoutParams paramsLinear(int width, int height, float weight, int gravity) {

        LinearLayout.LayoutParams params = paramsLinear(width, height, weight);
        params.gravity = gravity;
        return params;
    }


    public static RelativeLayout.LayoutParams paramsRelative(int width, int height) {

        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Adds CENTER_VERTICAL alongside the given verb in every case, so callers get vertical
     * centring whether or not they ask for it.
     */
    public static RelativeLayout.LayoutParams paramsRelative(int width, int height, int verb) {

        RelativeLayout.LayoutParams params = paramsRelative(width, height);
        params.addRule(verb);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        return params;
    }

    public static RelativeLayout.LayoutParams paramsRelative(int width, int height, int verb1, int verb2) {

        RelativeLayout.LayoutParams params = paramsRelative(width, height);
        params.addRule(verb1);
        params.addRule(verb2);
        return params;
    }

    public static ViewGroup.LayoutParams paramsGroup(int width, int height) {

        return new ViewGroup.LayoutParams(width, height);
    }

    /**
     * Bottom edge of the window area not covered by system decorations such as the navigation bar
     * or keyboard, measured from the top and so including the status bar.
     */
    public static int getAbsoluteScreenHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    /**
     * Returns the framework's bar height only while the bar view is visible; the resource height
     * alone exists even when no bar is drawn.
     */
    public static int getCurrentNavigationBarHeight(Activity activity) {
        if (isNavigationBarShown(activity)) {
            return getNavigationBarHeight(activity);
        } else {
            return 0;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no resource by that name, which leads to
        // a 0 height.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 计算状态栏的高度
     *
     * @return 状态栏高度
     */
    public static int getStatusBarHeight() {
        Context applicationContext = appContext.getApplicationContext();
        Resources resources = applicationContext.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isNavigationBarShown(Activity activity) {
        // The framework's navigation bar background view; when the activity has none, the bar is
        // treated as hidden.
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) return false;
        int visible = view.getVisibility();
        return !(visible == View.GONE || visible == View.INVISIBLE);
    }

    public static boolean navigationGestureEnabled(Context context) {
        int val = 0;
        // Settings.Global exists only from API 17, so older devices always report gestures off. A
        // missing key reads as the default 0, which also means off.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            val = Settings.Global.getInt(context.getContentResolver(), getDeviceInfo(), 0);
        }
        return val != 0;
    }

    /**
     * Chooses the Settings.Global key by a case-insensitive match on Build.BRAND. An empty or
     * unmatched brand falls back to the same key as the first listed brand.
     */
    public static String getDeviceInfo() {
        String brand = Build.BRAND;
        if(TextUtils.isEmpty(brand))
            return "navigationbar_is_min";
        if(brand.equalsIgnoreCase("HUAWEI"))
            return "navigationbar_is_min";
        else if(brand.equalsIgnoreCase("XIAOMI"))
            return "force_fsg_nav_bar";
        else if(brand.equalsIgnoreCase("VIVO"))
            return "navigation_gesture_on";
        else if(brand.equalsIgnoreCase("OPPO"))
            return "navigation_gesture_on";
        else
            return "navigationbar_is_min";
    }
}
