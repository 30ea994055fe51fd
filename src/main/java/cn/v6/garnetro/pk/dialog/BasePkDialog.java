/*
 * Builds a dialog whose layout wraps a view supplied by the subclass inside a shared frame
 * container; each subclass returns its content from getDialogContentView.
 */
package cn.v6.garnetro.pk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

public abstract class BasePkDialog extends AutoDismissDialog {
    protected Activity mActivity;

    public BasePkDialog(Activity activity) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        mActivity = activity;
        View dialogView = View.inflate(mActivity, R.layout.dialog_base, null);
        FrameLayout frameLayout = (FrameLayout) dialogView.findViewById(R.id.fl_content);
        // This call runs inside this constructor, before any subclass constructor body, so
        // implementations can rely on mActivity but not on their own fields.
        frameLayout.addView(getDialogContentView());
        setContentView(dialogView);
    }

    protected abstract View getDialogContentView();
}
