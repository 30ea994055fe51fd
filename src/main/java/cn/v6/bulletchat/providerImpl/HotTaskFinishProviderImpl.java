/*
 * Adds a HotTaskFlyView to a caller's FrameLayout and makes it fly text whenever the
 * HotTaskFinishViewModel held by the given store owner emits a bean with type ID 4047 and a
 * non-empty description. commit hands straight to bindFlyView, which creates the view, subscribes
 * to the view model's LiveData and removes that subscription when the lifecycle owner is
 * destroyed. Because the view model comes from the store owner, any component using the same owner
 * posts to the same instance.
 */
package cn.v6.bulletchat.providerImpl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.bulletchat.view.HotTaskFlyView;
import cn.v6.bulletchat.viewmodel.HotTaskFinishViewModel;
import cn.v6.router.facade.annotation.Route;

import com.v6.room.api.HotTaskFinishProvider;

import org.jetbrains.annotations.NotNull;

@Route(path = "/fly/hottask/view")
public class HotTaskFinishProviderImpl implements HotTaskFinishProvider {

    private void bindFlyView(@NotNull FrameLayout layout,
                             @NotNull final LifecycleOwner lifecycleOwner,
                             @NotNull ViewModelStoreOwner storeOwner) {
        // ViewModelProvider hands back the instance already held by this store owner if there is
        // one, so values posted elsewhere reach this observer.
        final HotTaskFinishViewModel viewModel = new ViewModelProvider(storeOwner).get(HotTaskFinishViewModel.class);
        final HotTaskFlyView hotTaskFlyView = new HotTaskFlyView(layout.getContext());
        layout.addView(hotTaskFlyView);
        viewModel.liveData.observe(lifecycleOwner, bean -> {
            // Null beans, beans of any other type ID and beans without content are ignored, as is
            // content whose description is null or empty.
            if (bean != null && bean.getTypeID() == 4047 && bean.getContent() != null) {
                if (!TextUtils.isEmpty(bean.getContent().getDesc())) {
                    if (hotTaskFlyView != null) {
                        hotTaskFlyView.setFlyContent(bean.getContent().getDesc());
                        // Text is set before flyScreen so the flight shows the new description.
                        hotTaskFlyView.flyScreen();
                    }
                }
            }
        });
        // On ON_DESTROY every observer this owner has on the LiveData is removed.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void release() {
                viewModel.liveData.removeObservers(lifecycleOwner);
            }
        });
    }

    @Override
    public void commit(@NotNull FrameLayout layout, @NotNull LifecycleOwner lifecycleOwner, @NotNull ViewModelStoreOwner storeOwner) {
        // Calling commit twice on one layout adds a second view and a second observer, and each
        // matching bean then flies in both.
        bindFlyView(layout, lifecycleOwner, storeOwner);
    }

    @Override
    public void init(Context context) {

    }
}
