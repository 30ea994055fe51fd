package cn.v6.garnetro.v6library.base;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;

import com.common.base.ui.BaseBindingFragment;
import com.common.base.util.RxLifecycleUtilsKt;
import com.uber.autodispose.AutoDisposeConverter;

/**
 * Base of the app's fragments. It tells a page when it becomes visible to the user and when it
 * stops being so: resumed while its user-visible hint is set and it is not hidden (a pager or a
 * show/hide tab switch changes the hint or the hidden state). onVisible says whether this is the
 * first time.
 */
public class BaseFragment extends BaseBindingFragment<ViewDataBinding> {

    private boolean visibleToUser;
    private boolean firstVisible = true;

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == visibleToUser) {
            return;
        }
        visibleToUser = visible;
        if (visible) {
            boolean first = firstVisible;
            firstVisible = false;
            onVisible(first);
        } else {
            onInVisible();
        }
    }

    /**
     * The page became visible; isFirstVisible is true only the first time.
     */
    protected void onVisible(boolean isFirstVisible) {
    }

    /**
     * The page is no longer visible.
     */
    protected void onInVisible() {
    }

    /**
     * A pager adapter tells its pages which one is selected (FindPagerAdapter); nothing by default.
     */
    public void onSelected(boolean selected) {
    }

    /**
     * True when the fragment has no activity or its activity is finishing.
     */
    protected boolean isActivityFinish() {
        return getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Streams converted with this are disposed when the fragment's lifecycle reaches untilEvent.
     */
    protected <T> AutoDisposeConverter<T> bindLifecycle(Lifecycle.Event untilEvent) {
        return RxLifecycleUtilsKt.bindLifecycle(this, untilEvent);
    }
}
