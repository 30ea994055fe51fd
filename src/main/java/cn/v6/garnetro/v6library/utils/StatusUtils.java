/*
 * Sets an Activity window's status bar color, transparency and icon shade. The icon shade is
 * applied by trying two vendor-specific reflection helpers in turn and then falling back to the
 * standard system UI flags. Each helper returns false when its hidden class, field or method is
 * missing, which lets the next step run. Every public method except setTransparentBar returns
 * early below API 23 through isStatusBarEnabled.
 */
package cn.v6.garnetro.v6library.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import cn.v6.garnetro.v6library.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusUtils {

    /**
     * 适配 魅族状态栏黑色字体
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean setMeizuStatusBarIconDark(Window window, boolean dark) {
        // Stays false unless every reflective step succeeds. Any exception, such as a missing
        // field on devices without this extension, is swallowed and reported as false, so the
        // caller moves on to its next step.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null instance; the flags value
                // comes from the window's current attributes object.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only this one bit is set or cleared, so any other bits already in the field are
                // kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                //ignore
            }
        }
        return result;
    }

    /**
     * 状态栏是否是可用的，6.0以下系统不用做状态栏处理
     */
    public static boolean isStatusBarEnabled() {
        // API 23 is also the level where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, used below, first
        // exists.
        return Build.VERSION.SDK_INT >= 23;
    }

    /**
     * 设置状态栏颜色 (6.0以上)
     *
     * @param activity
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        if (!isStatusBarEnabled()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//面向5.0版本
            activity.getWindow().setStatusBarColor(color);
        }
    }


    /**
     * 设置状态栏深色浅字
     *
     * @param activity
     */
    public static void setStatusBarDrakMode(Activity activity) {
        if (!isStatusBarEnabled()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Tried in order: the first helper that reports success ends the method, and the
            // system flag step runs only when both fail. Passing false asks for light icons.
            boolean result = setMiuiStatusBarIconDark(activity, false);
            if (result) return;
            result = setMeizuStatusBarIconDark(activity.getWindow(), false);
            if (result) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Replaces the whole visibility flag set. Without SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                // the icons are drawn light, and the layout flags let content extend under the
                // status bar.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    /**
     * 设置状态栏亮色模式 并且字体变深色 (android 6.0以上)
     */
    public static void setStatusBarLightMode(Activity activity) {
        if (!isStatusBarEnabled()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean result = setMiuiStatusBarIconDark(activity, true);

            if (result) return;
            result = setMeizuStatusBarIconDark(activity.getWindow(), true);
            if (result) return;


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Adding SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the icons dark. This combination
                // leaves out SYSTEM_UI_FLAG_LAYOUT_STABLE, unlike the dark variant.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


    /**
     * 设置透明状态栏 (6.0以上)
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTransparentBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            // For setStatusBarColor to take effect, the window must not be translucent and must
            // draw system bar backgrounds. That is why these flags are cleared and added before
            // the transparent color is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(flags);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置状态栏颜色为白色
     */
    public static void setWhiteStatusBar(Activity activity) {
        if (!isStatusBarEnabled()) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//面向5.0版本
            activity.getWindow().setStatusBarColor
                    (
                            activity.getResources().
                                    getColor(R.color.white)
                    );
        }
    }


    /**
     * 适配 MIUI状态栏字体颜色深色  参数 dark true  深色字体 false 白色字体
     *
     * @param activity
     * @param dark     字体颜色深浅
     */
    private static boolean setMiuiStatusBarIconDark(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = activity.getWindow().getClass();
            try {
                // Loading the class by name throws when it does not exist, which lands in the
                // outer catch and makes the method return false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask, and only the bits in the mask change.
                // Passing the flag as both value and mask sets it; passing 0 with the mask clears
                // it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // Failures here are swallowed separately, so the method still reports success once
                // the extra flags have been applied.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (dark) {
                            activity.getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        } else {
                            activity.getWindow().getDecorView().setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }
}
