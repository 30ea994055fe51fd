/*
 * Drives a FollowWindView panel: it places the view in a container, feeds it from
 * FollowWindViewModel's LiveData and sends the panel's clicks back to that view model. Setup is a
 * chain of setContentView, setLifeCycleOwner, setViewModelStoreOwner and setRoomInfo, followed by
 * commit; commit dereferences the view and both owners, so those three must be set first. After
 * commit the owner's pause, resume and destroy events are relayed to the view. Bullet lists can
 * open the fly screen and fill the panel, a true close signal hides it, and hold-fists data is
 * added to it. showFollowFly, showHoldFists and send100Bullets feed the same view directly from
 * outside.
 */
package cn.v6.bulletchat.serviceimpl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.bulletchat.model.DanmuBean;
import cn.v6.bulletchat.view.FollowWindView;
import cn.v6.bulletchat.viewmodel.FollowWindViewModel;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.v6.room.api.FollowWindHandle;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.HoldFistsBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FollowWindHandleImpl extends FollowWindHandle implements FollowWindView.FollowWindClickListener {

    private FollowWindView followWindView;
    private LifecycleOwner lifecycleOwner;
    private ViewModelStoreOwner storeOwner;
    private FollowWindViewModel viewModel;

    /**
     * ownRoom goes to the panel when the fly screen opens; roomId goes with each hold-fists
     * request.
     */
    private boolean ownRoom;
    private String roomId;

    private void observeViewModel() {

        viewModel = new ViewModelProvider(storeOwner).get(FollowWindViewModel.class);
        // Only the first bean decides both branches. A content type of 1, or a panel already
        // showing, calls showFlyScreen, which opens the panel only if it is hidden.
        viewModel.aquiredDanmuListLiveData.observe(lifecycleOwner, danmuList -> {
            if (danmuList.get(0).getContent().getType() == 1 || followWindView.isShowing()) {
                showFlyScreen(danmuList.get(0), null);
            }
            // The whole list is sent to the panel only when the first bean's countdown is 0; with
            // any other countdown at most the fly screen opens.
            if (danmuList.get(0).getContent().getCountDownTm() == 0) {
                followWindView.updateBulletChatCount(danmuList.size());
                followWindView.sendDanmu(danmuList);
            }

        });
        viewModel.closeFollowWindLiveData.observe(lifecycleOwner, isClose -> {
            // Only true hides the panel; false leaves it as it is.
            if (isClose) {
                followWindView.hideFollowWindFlyScreen();
            }
        });
        viewModel.holdFistsData.observe(lifecycleOwner, holdFistsBean -> {
            LogUtils.d("FollowWindViewHandleImpl", "handle " + holdFistsBean.toString());
            // Single beans from the view model go in the same way as each item of a showHoldFists
            // batch.
            followWindView.addHoldFists(holdFistsBean);
        });

        viewModel.fistsDanmuData.observe(lifecycleOwner, danmuBean -> {
            followWindView.addHoldFistsDanmu(danmuBean);
        });

    }

    @Override
    public void changeBgWidthWhenHorizontal() {
        // Before setContentView there is no view and the call does nothing.
        if (null != followWindView) {
            followWindView.changeAuthorBgWidthWhenHorizontal();
        }
    }

    @Override
    public void commit() {
        observeViewModel();
        // With the handle as listener, the panel's follow, hold-fists and close clicks reach the
        // view model created just above.
        followWindView.setFollowListener(this);
        followWindView.resetViewAndData();

        // Relays owner lifecycle events to this handle's onDestroy, onPause and onResume, each of
        // which forwards to the view.
        lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public void onLifecycleDestroy() {
                FollowWindHandleImpl.this.onDestroy();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onLifecyclePause() {
                FollowWindHandleImpl.this.onPause();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onLifecycleResume() {
                FollowWindHandleImpl.this.onResume();
            }
        });
    }

    @Override
    public void onClickFollowListener() {
        viewModel.followWind();
    }


    @Override
    public void onClickHoldFists(HoldFistsBean bean) {
        // roomId is whatever setRoomInfo stored, or null if it was never called.
        viewModel.holdFists(bean.getId(), roomId);
    }


    @Override
    public void onCloseViewListener(String message) {
        viewModel.cnacelFollowWind(message);
    }


    @Override
    public void onDestroy() {
        followWindView.onDestroy();
    }

    @Override
    public void onPause() {
        followWindView.onPause();
    }

    @Override
    public void onResume() {
        followWindView.onResume();
    }

    @Override
    public void send100Bullets(int delayTime) {

        List<DanmuBean> danmuList = new ArrayList<>();
        String authorPath = "https://avatar-host.example/imges/user/avatar/";
        // delayTime is the number of entries: delayTime 3 gives avatar URLs ending in 10.jpg,
        // 11.jpg and 12.jpg.
        for (int x = 0; x < delayTime; x++) {
            DanmuBean danmuBean = new DanmuBean();
            DanmuBean.Content content = new DanmuBean.Content();
            String authorName = "\u652f\u9614\u652f\u9614\u652f\u9614\u652f\u9614\u652f\u9614";
            String authorPhotoUrl = authorPath + (x + 10) + ".jpg";
            String danmu = "\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u4e00\u4e8c\u4e09\u56db\u4e94";
            content.setAlias(authorName);
            content.setAvatar(authorPhotoUrl);
            // A countdown of 0 on every entry makes the check below pass whenever the list is
            // non-empty.
            content.setCountDownTm(0);
            content.setMsg(danmu);
            danmuBean.setContent(content);
            danmuList.add(danmuBean);
        }

        if (danmuList.get(0).getContent().getCountDownTm() == 0) {
            followWindView.updateBulletChatCount(danmuList.size());
            followWindView.sendDanmu(danmuList);
        }
    }

    @Override
    @NotNull
    public FollowWindHandle setContentView(@NotNull FrameLayout layout) {
        followWindView = new FollowWindView(layout.getContext());
        layout.addView(followWindView);
        return this;
    }

    @Override
    @NotNull
    public FollowWindHandle setLifeCycleOwner(@NotNull LifecycleOwner lifeCycleOwner) {
        this.lifecycleOwner = lifeCycleOwner;
        return this;
    }

    @Override
    @NotNull
    public FollowWindHandle setRoomInfo(boolean ownRoom, String roomId) {
        this.ownRoom = ownRoom;
        this.roomId = roomId;
        return this;
    }

    @Override
    @NotNull
    public FollowWindHandle setViewModelStoreOwner(@NotNull ViewModelStoreOwner storeOwner) {
        this.storeOwner = storeOwner;
        return this;
    }

    @Override
    public void setVisibility(boolean isLandscape) {
        // Landscape shows the parent container and portrait hides it; the container is hidden, not
        // the view itself.
        int visibility = isLandscape ? View.VISIBLE : View.GONE;
        ((FrameLayout) followWindView.getParent()).setVisibility(visibility);
    }

    @Override
    public void showFollowFly(@NotNull FollowFlyBean followFlyBean) {
        // No bullet bean is passed, so the panel opens with only the follow data and ownRoom.
        showFlyScreen(null, followFlyBean);
    }

    @Override
    public void showHoldFists(@NotNull List<? extends HoldFistsBean> list) {

        // A missing view or an empty list does nothing.
        if (null != followWindView && list.size() > 0) {
            for (HoldFistsBean fistsBean : list) {
                followWindView.addHoldFists(fistsBean);
            }
        }

    }

    private void showFlyScreen(DanmuBean danmuBean, FollowFlyBean followFlyBean) {
        // While the panel is showing, further triggers neither reopen it nor replace what it
        // shows.
        if (!followWindView.isShowing()) {
            followWindView.showFollowWindFlyScreen(danmuBean, followFlyBean, ownRoom);
        }
    }
}
