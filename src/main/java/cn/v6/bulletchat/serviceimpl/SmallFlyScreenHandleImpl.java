/*
 * Feeds small fly-screen beans from SmallFlyScreenViewModel into a surface-view animation
 * controller. setContentView builds the AnimViewControl over the given surface view, with room
 * measurements taken from bottomMargin. Once both owners are set, commit subscribes, and each
 * emitted bean is added as a scene built by a single SmallFlyScreenSceneFactory created on first
 * use. sendSmallFlyScreen dereferences the controller, so setContentView must run before any bean
 * is sent.
 */
package cn.v6.bulletchat.serviceimpl;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.bulletchat.view.SmallFlyScreenSceneFactory;
import cn.v6.bulletchat.viewmodel.SmallFlyScreenViewModel;
import cn.v6.garnetro.surfaceanim.AnimViewControl;
import cn.v6.garnetro.surfaceanim.GiftSceneFactory;
import cn.v6.garnetro.surfaceanim.animinterface.IRoomParameter;
import cn.v6.garnetro.surfaceanim.view.AnimSurfaceViewTouch;
import cn.v6.garnetro.v6library.utils.DensityUtil;

import com.enjoy.bulletchat.R;
import com.v6.room.api.SmallFlyScreenHandle;
import com.v6.room.bean.SmallFlyTextBean;

import org.jetbrains.annotations.NotNull;

public class SmallFlyScreenHandleImpl extends SmallFlyScreenHandle {

    private SmallFlyScreenSceneFactory sceneFactory;
    /**
     * Created in setContentView; a later call replaces it with a new controller.
     */
    protected AnimViewControl mAnimControl;

    private LifecycleOwner lifecycleOwner;
    private ViewModelStoreOwner storeOwner;
    private SmallFlyScreenViewModel viewModel;

    private void observeViewModel() {
        viewModel = new ViewModelProvider(storeOwner).get(SmallFlyScreenViewModel.class);
        // Every emitted bean is forwarded with no filtering.
        viewModel.smallFlyLiveData.observe(lifecycleOwner, smallFlyTextBean -> sendSmallFlyScreen(smallFlyTextBean));
    }

    @Override
    public void commit() {
        observeViewModel();
    }

    public void sendSmallFlyScreen(@NotNull SmallFlyTextBean smallFlyTextBean) {
        if (sceneFactory == null) {
            // Created on the first send and reused for every later scene.
            sceneFactory = new SmallFlyScreenSceneFactory();
        }
        mAnimControl.addAnimScene(smallFlyTextBean, sceneFactory);
    }

    @Override
    public SmallFlyScreenHandle setContentView(@NotNull AnimSurfaceViewTouch animSurfaceViewTouch, int bottomMargin) {
        // The L methods all return 0. getChatHeightP adds the radio_gift_margin_height dimension
        // to bottomMargin, so a bottomMargin of 100 px with a 20 px dimension gives 120.
        // getGiftBottomHeightP returns bottomMargin alone.
        mAnimControl = new AnimViewControl(animSurfaceViewTouch, new GiftSceneFactory(), new IRoomParameter() {
            @Override
            public int getChatHeightL() {
                return 0;
            }

            @Override
            public int getChatHeightP() {
                return bottomMargin + DensityUtil.getResourcesDimension(R.dimen.radio_gift_margin_height);
            }

            @Override
            public int getGiftBottomHeightL() {
                return 0;
            }

            @Override
            public int getGiftBottomHeightP() {
                return bottomMargin;
            }
        });
        // The callback returns true on every call.
        mAnimControl.setAnimControlCallback(() -> true);
        return this;
    }

    @Override
    @NotNull
    public SmallFlyScreenHandle setLifeCycleOwner(@NotNull LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
        return this;
    }

    @Override
    @NotNull
    public SmallFlyScreenHandle setViewModelStoreOnwner(@NotNull ViewModelStoreOwner storeOwner) {
        this.storeOwner = storeOwner;
        return this;
    }
}
