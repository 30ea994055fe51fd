/*
 * Connects the shared PkCallViewModel's multi-user mic list and multi-user PK results to the PK
 * view and to an indicator view inflated from a ViewStub on demand. The constructor starts
 * observing at once, so results reach the views while the lifecycle owner is active.
 * setMultiUserPkSocket registers the socket receivers that feed those results, and init passes the
 * room id to the views. Each mic list goes to the PK view first; the indicator is then inflated on
 * first use and re-initialised with the stored room id before it gets the same list.
 */
package cn.v6.garnetro.pk.manager;

import android.view.ViewStub;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.v6.garnetro.pk.R;
import cn.v6.garnetro.pk.bean.MultiUserMicListMsgBean;
import cn.v6.garnetro.pk.bean.MultiUserPkMsgBean;
import cn.v6.garnetro.pk.view.MultiUserIndicateView;
import cn.v6.garnetro.pk.view.MultiUserPkView;
import cn.v6.garnetro.pk.viewmodel.PkCallViewModel;

/**
 * <p>Title: MultiUserPkManager</p>
 * <p>Description: 多人连麦Manager </p>
 */
public class MultiUserPkManager {

    private LifecycleOwner lifecycleOwner;
    private PkCallViewModel viewModel;
    private MultiUserPkView pkView;
    private MultiUserIndicateView indicateView;
    private ViewStub indicateStub; // 指示器
    private String roomId;

    public MultiUserPkManager(MultiUserPkView view, ViewStub indicateView, ViewModelStoreOwner owner, LifecycleOwner lifecycleOwner) {
        this.pkView = view;
        this.lifecycleOwner = lifecycleOwner;
        this.indicateStub = indicateView;
        // ViewModelProvider returns one PkCallViewModel per owner, so this manager shares its
        // results with any other manager built with the same owner.
        viewModel = new ViewModelProvider(owner).get(PkCallViewModel.class);
        observeData();
    }

    public void init(String roomId) {
        this.roomId = roomId;
        pkView.init(roomId);

        // If init runs before any mic list has arrived, indicateView is still null; updateIndicate
        // initialises it later with the roomId stored above.
        if (null != indicateView) {
            indicateView.init(roomId);
        }
    }

    public void onDestroy() {
        if (null != pkView) {
            pkView.onDestroy();
        }
    }

    /**
     * 设置多人连麦Socket
     */
    public void setMultiUserPkSocket() {
        viewModel.registerReceiveMultiUserMicList();
        viewModel.registerReceiveMultiUserPk();
    }

    /**
     * 发送多人连麦布局数据
     */
    public void sendManyVideoList() {
        viewModel.sendPkRequest("many_video_list");
    }

    private void observeData() {
        // Null mic lists are dropped here, while the PK message observer below forwards whatever
        // it receives, null included, to the PK view.
        viewModel.getMultiUserMicListResult().observe(lifecycleOwner, multiUserMicListMsgBean -> {
            if (null == multiUserMicListMsgBean) {
                return;
            }

            if (null != pkView) {
                pkView.setMicListData(multiUserMicListMsgBean);

                updateIndicate(multiUserMicListMsgBean);
            }
        });

        viewModel.getMultiUserPkMsgResult().observe(lifecycleOwner, new Observer<MultiUserPkMsgBean>() {
            @Override
            public void onChanged(MultiUserPkMsgBean multiUserPkMsgBean) {
                if (null != pkView) {
                    pkView.setMultiPkData(multiUserPkMsgBean);
                }
            }
        });
    }

    /**
     * 更新指示 view 的连麦数据
     */
    private void updateIndicate(MultiUserMicListMsgBean microListBean) {
        inflateIndicateView();
        // init is repeated on every update, not only after inflation, so the indicator picks up a
        // roomId that changed since it was created.
        if (null != indicateView) {
            indicateView.init(roomId);
            indicateView.setMicListData(microListBean);
        }
    }

    // 指示 view
    private void inflateIndicateView() {
        // The stub is inflated on the first update only, as long as the inflated layout holds
        // multi_indicate; the lifecycle owner is set before any data reaches the indicator.
        if (indicateView == null) {
            indicateView = indicateStub.inflate().findViewById(R.id.multi_indicate);
            if (null != indicateView) {
                indicateView.setLifecycleOwner(lifecycleOwner);
            }
        }
    }
}
