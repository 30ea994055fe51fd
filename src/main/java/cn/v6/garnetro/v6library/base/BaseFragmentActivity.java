package cn.v6.garnetro.v6library.base;

import androidx.databinding.ViewDataBinding;

import cn.v6.garnetro.v6library.utils.StatusUtils;

/**
 * Base of the app's activities: the title bar, overlay layouts, app-wide activity events and error
 * helpers of BaseTitleBarBindingActivity, for screens that set their content view themselves
 * (setContentView, or setContentViewWithParent) instead of through a data binding.
 */
public class BaseFragmentActivity extends BaseTitleBarBindingActivity<ViewDataBinding> {

    private boolean front;

    /**
     * True from onResume to onPause: the screen is the one the user sees.
     */
    public boolean isFront() {
        return front;
    }

    /**
     * Transparent status bar with dark icons, the content drawn under it.
     */
    protected void setStatusBar() {
        StatusUtils.setTransparentBar(this);
        StatusUtils.setStatusBarLightMode(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        front = true;
    }

    @Override
    protected void onPause() {
        front = false;
        super.onPause();
    }
}
