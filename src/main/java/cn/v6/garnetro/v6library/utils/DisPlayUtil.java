/*
 * Reads the orientation and display size from resources, and converts dp values and screen
 * fractions to pixels. The methods without a Context argument use the application-wide one from
 * ContextHolder; the others use the Context passed in.
 */
package cn.v6.garnetro.v6library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import cn.v6.garnetro.v6library.ContextHolder;

/**
 * Screen size and orientation.
 */
public class DisPlayUtil {

    public static boolean isLandscape() {
        return ContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getWidth() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * size dp in pixels.
     */
    public static int getPix(Context context, int size) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, and adding 0.5 gives 28.
        return (int) (size * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The given share of the screen width, in pixels.
     */
    public static int getWeightWidth(Context context, float weight) {
        // The cast truncates: a width of 1080 with weight 0.3 gives 324, and 1081 with weight 0.5
        // gives 540.
        return (int) (context.getResources().getDisplayMetrics().widthPixels * weight);
    }

    public static int getWeightHeight(Context context, float weight) {
        return (int) (context.getResources().getDisplayMetrics().heightPixels * weight);
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, so 0 is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
