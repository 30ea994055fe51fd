/*
 * Shows a view in its own overlay window, configured through a builder-style parameter object.
 * with() returns one static FloatWindowLayoutParams shared by every caller, and its setters fill
 * in the view, size, gravity, position and type. build() inflates the view when only a layout id
 * was given, then creates the FloatWindow or pushes the new values to the existing one. show,
 * dismiss and update on the parameters forward to that window, which copies the shared values into
 * its WindowManager.LayoutParams.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.UpdateWaitingAcceptView;

public class FloatWindow {

    /**
     * Obtained from the context in ContextHolder when the object is constructed, so that context
     * must already be set.
     */
    private final WindowManager windowManager = (WindowManager) ContextHolder.getContext().getSystemService(
            Context.WINDOW_SERVICE);
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private View view;
    /**
     * One instance for the whole process. applyParams reads it directly, so a window always
     * reflects the latest shared values rather than the object passed to its constructor.
     */
    private static FloatWindowLayoutParams sharedParams;

    private void refreshView() {
        applyParams();
        updateView(view, layoutParams);
    }

    /**
     * Creates the shared instance on the first call and returns the same one afterwards, so
     * settings from earlier callers carry over to later ones.
     */
    @MainThread
    public static FloatWindowLayoutParams with() {
        if (sharedParams != null) {
            return sharedParams;
        }
        sharedParams = new FloatWindowLayoutParams();
        return sharedParams;
    }

    /**
     * WindowManager throws if the view is already attached or the window cannot be added. Such
     * failures are printed and reported as false instead of propagating.
     */
    protected boolean addView(View view, WindowManager.LayoutParams params) {
        try {
            this.windowManager.addView(view, params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void dismiss() {
        removeView(view);
    }

    protected boolean removeView(View view) {
        try {
            this.windowManager.removeView(view);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void show() {
        addView(view, layoutParams);
    }

    private FloatWindow(FloatWindowLayoutParams params) {
        // RGBA_8888 allows translucency. The flags let the window extend past the screen bounds,
        // pass touches outside it to windows behind, and receive an outside-touch event.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        // Reads sharedParams, which build() has filled before calling this constructor.
        applyParams();
    }

    private void applyParams() {
        // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for such windows, so the
        // configured type is used only on older versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = sharedParams.type;
        }
        layoutParams.width = sharedParams.width;
        layoutParams.height = sharedParams.height;
        layoutParams.gravity = sharedParams.gravity;
        layoutParams.x = sharedParams.x;
        layoutParams.y = sharedParams.y;
        // The view also comes from the shared parameters. refreshView relayouts this view, and
        // that succeeds only once it has been added.
        view = sharedParams.view;

    }

    private boolean updateView(View view, WindowManager.LayoutParams params) {
        try {
            this.windowManager.updateViewLayout(view, params);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static class FloatWindowLayoutParams {
        /**
         * View to add to the window. Must be set.
         */
        View view;

        /**
         * Resource id of view to add to the window. Must be set if {@link #view} is  null.
         */
        private int layoutResId;
        /**
         * Window type.
         */
        int type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        /**
         * Window width in px.
         */
        int width = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Window height in px.
         */
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Window gravity
         */
        int gravity = Gravity.TOP | Gravity.START;



        int x;
        int y;

        FloatWindow floatWindow;

        FloatWindowLayoutParams() {
        }

        public FloatWindowLayoutParams build() {
            // A view or a layout id must be set, and the view wins when both are.
            if (view == null && layoutResId == 0) {
                throw new IllegalArgumentException("View has not been set!");
            }
            if (view == null) {
                LayoutInflater layoutInflater = (LayoutInflater)ContextHolder.getContext().getSystemService(Context
                        .LAYOUT_INFLATER_SERVICE);
                if (layoutInflater != null) {
                    // With a null parent the inflated root's own layout params are dropped, so the
                    // window's size comes from width and height instead.
                    view = layoutInflater.inflate(layoutResId, null);
                }
            }
            // The first build creates the window. Later builds reapply the values through
            // updateViewLayout, which fails, and only prints, if the window is not showing.
            if (floatWindow == null) {
                floatWindow = new FloatWindow(this);
            } else {
                floatWindow.refreshView();
            }
            return this;
        }

        public void dismiss() {
            if (floatWindow != null) {
                floatWindow.dismiss();
                // Posts an UpdateWaitingAcceptView event after removal so observers can react.
                // floatWindow stays set, so show can add the view again.
                EventManager.getDefault().nodifyObservers(new UpdateWaitingAcceptView(), "");
            }
        }

        public FloatWindowLayoutParams setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * @param height px
         */
        public FloatWindowLayoutParams setHeight(int height) {
            this.height = height;
            return this;
        }

        public FloatWindowLayoutParams setType(int type) {
            this.type = type;
            return this;
        }

        public FloatWindowLayoutParams setView(@LayoutRes int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public FloatWindowLayoutParams setView(@NonNull View view) {
            this.view = view;
            return this;
        }

        /**
         * @param width px
         */
        public FloatWindowLayoutParams setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * @param x  px
         */
        public FloatWindowLayoutParams setX(int x) {
            this.x = x;
            return this;
        }

        /**
         * @param y  px
         */
        public FloatWindowLayoutParams setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * Does nothing before build has created the window.
         */
        public void show() {
            if (floatWindow != null) {
                floatWindow.show();
            }
        }

        public void update() {
            if (floatWindow != null) {
                floatWindow.refreshView();
            }
        }

    }
}
