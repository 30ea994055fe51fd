/*
 * Combines a locally set and a server-set visibility for a view, storing each as a view tag under
 * its own key. Both public setters record their value and then call applyVisibility, which makes
 * the view VISIBLE only when both stored values are VISIBLE. With no server tag yet, the view's
 * current visibility is used for the server side, and a missing local tag counts as VISIBLE.
 */
package cn.v6.garnetro.utils;

import android.view.View;

import cn.v6.garnetro.R;

/**
 * 综合本地与后端服务设置控制view的visibility工具类
 */
public class RoomVisibilityUtil {
    private static void applyVisibility(View view, int visibility, int rtagKeyID){
        view.setTag(rtagKeyID, visibility);
        // Both tags are read after the new one is stored, so the value just set takes part in the
        // check.
        if (combinedVisibilityFlag(view) == 1) {
            view.setVisibility(View.VISIBLE);
        } else {
            // Here the other side still hides the view, so a VISIBLE request leaves an already
            // hidden view as it is and turns a currently VISIBLE view GONE.
            if(visibility == View.VISIBLE){
                visibility = view.getVisibility() == View.VISIBLE ? View.GONE : view.getVisibility();
            }
            view.setVisibility(visibility);
        }
    }


    /**
     * 设置本地控制的Visibility
     * @param view
     * @param visibility
     */
    public static void setLocalVisibility(View view, int visibility) {

        if (isNullView(view)) {
            return;
        }

        applyVisibility(view, visibility, R.id.tag_key_visibility_local);
    }

    /**
     * 设置后端服务控制的Visibility
     * @param view
     * @param visibility
     */
    public static void setServerVisibility(View view, int visibility) {

        if (isNullView(view)) {
            return;
        }

        applyVisibility(view, visibility, R.id.tag_key_visibility_server);
    }

    /**
     * 后端与本地都为可见时返回1，否则返回0
     */
    private static int combinedVisibilityFlag(View v) {
        // Each flag is 0 or 1, so the bitwise AND is 1 only when both are.
        return visibilityFlagFor(v, R.id.tag_key_visibility_server)
                & visibilityFlagFor(v, R.id.tag_key_visibility_local);
    }

    private static int visibilityFlagFor(View v, int rtagKeyID) {

        Object tag = v.getTag(rtagKeyID);

        int visibilityFlag =
                rtagKeyID == R.id.tag_key_visibility_server ? v.getVisibility() : View.VISIBLE;

        if (tag != null && tag instanceof Integer) {
            visibilityFlag = ((Integer) tag).intValue();
        }

        return flagFromValue(visibilityFlag);

    }

    private static int flagFromValue(int value) {
        switch (value) {
            case View.VISIBLE:
                return 1;
            default:
                return 0;
        }
    }

    private static boolean isNullView(View view) {
        return view == null;
    }
}
