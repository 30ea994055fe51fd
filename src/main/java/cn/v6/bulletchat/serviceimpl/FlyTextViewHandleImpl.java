/*
 * Shows fly-text beans one at a time in a single reused FlyTextView placed 150dp below the top of
 * the container. setContentView, setLifeCycleOwner and setViewModelStoreOnwner must all run before
 * commit, which subscribes to FlyTextViewModel and routes each non-null bean through add. add
 * shows a bean at once when idle or queues it while busy. The view's animation-end listener clears
 * busy and shows the next queued bean, so beans appear in arrival order.
 */
package cn.v6.bulletchat.serviceimpl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.bulletchat.view.FlyTextView;
import cn.v6.bulletchat.viewmodel.FlyTextViewModel;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.v6.room.api.FlyTextViewHandle;
import com.v6.room.bean.FlyTextBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FlyTextViewHandleImpl extends FlyTextViewHandle {

    private FlyTextViewModel viewModel;
    private LifecycleOwner lifecycleOwner;
    private ViewModelStoreOwner storeOwner;
    private FrameLayout container;
    private FlyTextView flyTextView;
    /**
     * Queue of beans that arrived during a flight; one is removed from the front at each animation
     * end.
     */
    private List<FlyTextBean> pendingBeans = new ArrayList<>();
    /**
     * True from the moment a bean's view is added until its animation ends.
     */
    private boolean busy = false;

    private void showNextPending() {
        // busy is cleared first; showFlyText sets it again, so an empty queue leaves the handle
        // idle for the next add.
        busy = false;
        if (!pendingBeans.isEmpty()) {
            showFlyText(pendingBeans.remove(0));
        }
    }

    @MainThread
    public synchronized void add(FlyTextBean flyTextBean) {
        if (busy) {
            pendingBeans.add(flyTextBean);
        } else {
            showFlyText(flyTextBean);
        }
    }

    @Override
    public void commit() {
        observeViewModel();
    }

    @Override
    @NotNull
    public FlyTextViewHandle setContentView(@NotNull FrameLayout container) {
        this.container = container;
        flyTextView = new FlyTextView(this.container.getContext());
        // This is the only place the listener is attached, so without setContentView busy is never
        // cleared by an animation end.
        flyTextView.setAnimationListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                showNextPending();
            }
        });
        return this;
    }

    @Override
    @NotNull
    public FlyTextViewHandle setLifeCycleOwner(@NotNull LifecycleOwner lifeCycleOwner) {
        this.lifecycleOwner = lifeCycleOwner;
        return this;
    }

    @Override
    @NotNull
    public FlyTextViewHandle setViewModelStoreOnwner(@NotNull ViewModelStoreOwner storeOwner) {
        this.storeOwner = storeOwner;
        return this;
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(storeOwner).get(FlyTextViewModel.class);
        viewModel.flyTextLiveData.observe(lifecycleOwner, bean -> {
            if (bean != null) {
                add(bean);
            }
        });
    }

    private void showFlyText(FlyTextBean flyTextBean) {
        // Before setContentView there is no view, so the bean is dropped.
        if (flyTextView == null) {
            return;
        }

        // The same view is reused for each bean, so it is detached before being added again;
        // addView throws for a view that still has a parent.
        container.removeView(flyTextView);
        flyTextView.setInfo(flyTextBean);

        // The width is read after setInfo, so it fits the new bean's content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(flyTextView.getShowWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dip2px(150f);

        container.addView(flyTextView, params);
        busy = true;
    }
}
