package cn.v6.garnetro.v6library.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
    /**
     * The last user-visible hint given to this fragment.
     */
    protected boolean isVisibleToUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateContent(inflater, container, savedInstanceState);
    }

    /**
     * The fragment's view, for subclasses that do not override onCreateView; none by default.
     */
    protected View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Fills the default title bar (layout titlebar_default) that this fragment's view holds, through
     * the host activity, which finds the fragment's views once they are attached.
     */
    protected void initDefaultTitleBar(String titlebarLeftStr, Drawable titlebarLeftDrawable, String titlebarRightStr,
                                       Drawable titlebarRightDrawable, String titlebarTitleStr, View.OnClickListener titlebarLeftOnClick,
                                       View.OnClickListener titlebarRightOnClick) {
        ((BaseTitleBarBindingActivity<?>) requireActivity()).initDefaultTitleBar(titlebarLeftStr, titlebarLeftDrawable,
                titlebarRightStr, titlebarRightDrawable, titlebarTitleStr, titlebarLeftOnClick, titlebarRightOnClick);
    }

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
        this.isVisibleToUser = isVisibleToUser;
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
