/*
 * Deprecated base for bottom-anchored dialogs. The constructor inflates a shared frame layout,
 * asks the subclass for its content view, adds that view into the frame and sets the result as the
 * dialog content. Each window focus change reapplies full width, wrapped height, bottom gravity
 * and cancel on outside touch.
 */
package cn.v6.garnetro.v6library.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

@Deprecated
public abstract class BaseEjectDialog extends AutoDismissDialog {

    /**
     * Root of the dialog_base layout; the subclass content is placed inside its fl_content frame.
     */
    protected View mRootView;

    public BaseEjectDialog(Context context) {
        this(context,R.style.Transparent_OutClose_NoTitle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost; override setDialogInfo to
        // change placement.
        setDialogInfo();
    }

    protected void setDialogInfo(){
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    /**
     * getDialogContentView runs inside this constructor, so fields a subclass sets in its own
     * constructor are still unset; it must return a view with no parent, or addView throws.
     */
    public BaseEjectDialog(Context context, int themeResId) {
        super(context, themeResId);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mRootView = View.inflate(context, R.layout.dialog_base, null);
        FrameLayout rl_root = (FrameLayout) mRootView.findViewById(R.id.fl_content);
        View dialogView = getDialogContentView(mInflater,rl_root);
        rl_root.addView(dialogView);
        setContentView(mRootView);
    }

    protected abstract View getDialogContentView(LayoutInflater inflater, FrameLayout root);


}
