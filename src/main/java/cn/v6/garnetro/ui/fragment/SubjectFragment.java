/*
 * Shows a two-column, pull-to-refresh grid of rooms for one topic key. newInstance packs the key
 * and hot tags into the arguments, and onCreate reads them back. The first onCreateView builds the
 * list and asks a lazily created SubjectPresenter for data. The presenter answers through
 * onGetData or onError, and both end the refresh spinner. The rooms list is shared with the
 * adapter and is refilled in place.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.decoration.VideoGridDecoration;
import cn.v6.garnetro.adapter.delegate.hall.AnchorDelegate;
import cn.v6.garnetro.presenter.SubjectPresenter;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.WrapperRoom;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表
 */
public class SubjectFragment extends Fragment implements SubjectPresenter.ISubject {
    public static final String ARGS_TAG = "tag";
    public static final String ARGS_KEY = "key";
    public static final String TAG = "SubjectFragment";

    private View rootView;
    private SixRoomPullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;


    private String key;
    private SubjectPresenter presenter;
    private List<HotTag> hotTags;

    private List<WrapperRoom> rooms = new ArrayList<>();
    private MultiItemTypeAdapter<WrapperRoom> adapter;

    /**
     * The tag list is cast to Serializable, so the caller must pass a list type that implements
     * it, such as ArrayList, or the cast throws ClassCastException.
     */
    public static Fragment newInstance(String key, List<HotTag> tags) {
        Fragment fragment = new SubjectFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGS_KEY, key);
        arguments.putSerializable(ARGS_TAG, (Serializable) tags);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This is an unchecked cast, and hotTags stays null when no arguments were set; that
            // null is then handed to the item delegate in initViews.
            hotTags = (List<HotTag>) arguments.getSerializable(ARGS_TAG);
            key = arguments.getString(ARGS_KEY);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept. When the fragment's view is recreated, the cached
        // view is first detached from its old parent, because a view that has a parent cannot be
        // added to another one. Data is fetched only on the first inflation; later reloads come
        // from pull-to-refresh.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_label_page, container, false);

            initViews(inflater, container);
            getData();
        }

        return rootView;
    }

    private void initViews(LayoutInflater inflater, ViewGroup container) {
        refreshLayout = rootView.findViewById(R.id.pullToRefreshRecyclerView);
        recyclerView = refreshLayout.getRefreshableView();
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter holds the rooms list itself, so onGetData must change that list rather than
        // replace it.
        adapter = new MultiItemTypeAdapter<>(getActivity(), rooms);
        // Clicks read the LiveItemBean stored as the item view's tag.
        AnchorDelegate hotTagDelegate = new AnchorDelegate(hotTags, inflater, (view) -> IntentUtils.anchorJump((LiveItemBean) view.getTag(), getActivity()));

        adapter.addItemViewDelegate(140, hotTagDelegate);
        recyclerView.setAdapter(adapter);

        getLifecycle().addObserver(hotTagDelegate);
        recyclerView.setHasFixedSize(true);
        // 装饰设置
        refreshLayout.setOffset(DensityUtil.dip2px(7));
        // The 7dp decoration spacing matches the offset given to the refresh layout above.
        VideoGridDecoration decoration = new VideoGridDecoration(DensityUtil.dip2px(7));
        recyclerView.addItemDecoration(decoration);

        // 设置刷新模式
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Only pull-down refresh is enabled and auto load-more is off, which is why
        // onPullUpToRefresh below is left empty.
        refreshLayout.setAutoLoadMoreEnabled(false);
        // 设置刷新回调接口
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        View view = inflater.inflate(R.layout.hall_root_empty, container, false);
        refreshLayout.setEmptyViewAsLv(view);
    }

    private void getData() {
        // The presenter is created once, on the first fetch, with this fragment as its callback,
        // and every refresh reuses it with the same key.
        if (presenter == null) {
            presenter = new SubjectPresenter(SubjectFragment.this);
        }
        presenter.getData(key);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StatiscProxy.setEventTrackOfZhuanTiFromMoudle("hot");
    }


    @Override
    public void onError(String errorCode, String errorMsg) {
        // On failure the rooms already shown stay on screen, and only the spinner is stopped.
        HandleErrorUtils.handleErrorResult(errorCode, errorMsg, getActivity());
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void onGetData(List<WrapperRoom> wrapperData) {
        // Replaces the whole list in place, so a refresh that returns 3 rooms leaves exactly those
        // 3, whatever was shown before.
        rooms.clear();
        rooms.addAll(wrapperData);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        refreshLayout.onRefreshComplete();
    }

}
