/*
 * Detects the soft keyboard showing or hiding for an Activity or Dialog by comparing the full
 * display height with the bottom of the window's visible frame on every global layout pass of the
 * android.R.id.content view. create() finds the content view and window and registers at once when
 * both exist. No callback happens until setKeyboardListener is given a listener. Only transitions
 * of the shown state kept in keyboardShown are reported, and destroy() unregisters on API 16 and
 * above.
 */
package cn.v6.im6moudle.listener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * Description ： 监听软键盘弹出与隐藏状态
 */
public class SoftKeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 用于监听软键盘高度的变化
     */
    private View contentView;

    /**
     * 用于获取屏幕的实际高度
     */
    private Window window;

    private KeyboardListener keyboardListener;

    private boolean keyboardShown = false;

    /**
     * If contextObj is null or neither an Activity nor a Dialog, both fields stay null, nothing is
     * registered, and onGlobalLayout would return at once.
     */
    private SoftKeyBoardListener(Object contextObj) {
        if(contextObj == null){
            LogUtils.d("KeyboardChangeListener", "contextObj is null");
            return;
        }
        if(contextObj instanceof Activity){
            Activity activity = (Activity) contextObj;
            contentView = findContentView(activity);
            window = activity.getWindow();
        }else if(contextObj instanceof Dialog){
            Dialog dialog = (Dialog) contextObj;
            contentView = findContentView(dialog);
            window = dialog.getWindow();
        }
        // Registration needs the content view; the window is needed later for the visible frame
        // and the display size.
        if(contentView != null && window != null)
            registerLayoutListener();
    }

    private View findContentView(Dialog dialog) {
        return dialog.findViewById(android.R.id.content);
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    public static SoftKeyBoardListener create(Activity activity) {
        return new SoftKeyBoardListener(activity);
    }

    public static SoftKeyBoardListener create(Dialog dialog) {
        return new SoftKeyBoardListener(dialog);
    }

    private void registerLayoutListener() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void destroy(){
        if(contentView != null) {
            // removeOnGlobalLayoutListener exists only from API 16, so on older devices the
            // listener stays attached.
            if (Build.VERSION.SDK_INT >= 16) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }

    @Override
    public void onGlobalLayout() {
        if(contentView == null || window == null){
            return;
        }
        int currHeight = contentView.getHeight();
        // A zero height means the content view has not been laid out yet, so this pass is skipped.
        if(currHeight == 0){
            LogUtils.d("KeyboardChangeListener", "currHeight is 0");
            return;
        }
        int screenHeight = getScreenHeight();
        Rect rect = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        // Example: real height 2340 and visible bottom 1500 give 840, which counts as shown; a
        // visible bottom of 2340 gives 0, which counts as hidden.
        int keyboardHeight = screenHeight - rect.bottom;
        LogUtils.d("KeyboardChangeListener","onGlobalLayout() called  screenHeight "+screenHeight+" VisibleDisplayHeight "+rect.bottom);
        // Without a listener the stored state is not updated, so the first pass after a listener
        // is set reports any change from the initial false.
        if(keyboardListener == null){
            return;
        }

        // 高度差超过300像素视为软键盘弹出
        boolean keyboardShown = keyboardHeight > 300;
        // Repeated layouts while the keyboard stays up or down produce no further callbacks.
        if(this.keyboardShown != keyboardShown) {
            this.keyboardShown = keyboardShown;
            keyboardListener.onKeyboardChange(keyboardShown, keyboardHeight);
        }

    }

    private int getScreenHeight() {
        Display display = window.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        if(Build.VERSION.SDK_INT >= 17){
            display.getRealSize(size); //可以获取到包括状态栏高度、底部虚拟按钮高度的完整高度
        }else{
            // Below API 17 the size comes from getSize, which can leave out system decoration, so
            // the difference may come out smaller.
            display.getSize(size);
        }

        return size.y;
    }


    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public interface KeyboardListener{
        /**
         * 软键盘状态发生变化
         * @param keyboardShown 键盘是否显示
         * @param heightDiff 软键盘高度
         */
        void onKeyboardChange(boolean keyboardShown, int heightDiff);
    }


}
