/*
 * Static wrappers over LayoutInflater.from(context).inflate. The three-argument form attaches the
 * view to root whenever root is non-null.
 */
package cn.v6.smallvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the host app's layouts for the small-video screens.
 */
public class V6Inflater {

    public static View inflateView(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    /**
     * Lets the caller keep root for layout parameters without attaching; when attached, inflate
     * returns root rather than the new view.
     */
    public static View inflateView(Context context, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layoutId, root, attachToRoot);
    }
}
