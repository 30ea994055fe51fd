/*
 * Shows the user's followed list for one of two kinds, live rooms or small videos, chosen by the
 * int stored under TYPE. onCreate builds an AttentionPresenter and attaches this fragment as its
 * view. onCreateView then builds the list over the presenter's own item list. The presenter
 * reports back through the IAttentionView methods. Pull-down, visibility changes and login or
 * unfollow events all reload the first page through onRefresh, and the footer's auto load asks for
 * the next page. A single header view acts as the login prompt or the empty prompt, depending on
 * whether the user follows anyone and is logged in.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.delegate.AttentionDecorationDelegate;
import cn.v6.garnetro.adapter.delegate.AttentionEmptyDelegate;
import cn.v6.garnetro.adapter.delegate.AttentionMoreDelegate;
import cn.v6.garnetro.adapter.delegate.AttentionSixDelegate;
import cn.v6.garnetro.adapter.delegate.AttentionSmallVideoDelegate;
import cn.v6.garnetro.presenter.AttentionPresenter;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.WrapAttentionBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.IAttentionView;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;
import com.recyclerview.MultiItemTypeAdapter;

/**
 * 关注页面，包括六间直播间和视频。
 *
 */
public class HallAttentionFragment extends BaseFragment implements SixRoomPullToRefreshRecyclerView.OnFooterFuncListener, PullToRefreshBase.OnRefreshListener<RecyclerView>, IAttentionView {
    /**
     * TYPE is the argument key, and TYPE_SIX or TYPE_SMALL_VIDEO are the values it holds; the
     * value decides which item delegates are registered and which tip strings are shown.
     */
    public static final String TYPE = "type";
    public static final int TYPE_SIX = 1;
    public static final int TYPE_SMALL_VIDEO = 2;

    private View rootView;
    private SixRoomPullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private MultiItemTypeAdapter<WrapAttentionBean> adapter;

    private View headerView;
    private View loginButton;
    private TextView alertText;
    private ImageView emptyImage;
    private EventObserver eventObserver;

    private int attentionType;
    private AttentionPresenter presenter;


    /**
     * Stores the type in the arguments so onCreate can read it again when the fragment is
     * recreated; an int other than the two constants registers only the decoration and empty
     * delegates.
     */
    public static HallAttentionFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        HallAttentionFragment fragment = new HallAttentionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_attention, container, false);
        // onCreate has already run by now, so the presenter exists when initAdapter asks it for
        // its list.
        initViews();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only set when the fragment was built through newInstance.
        attentionType = getArguments().getInt(TYPE);
        presenter = new AttentionPresenter(attentionType);
        // Attached here and detached in onDestroy, so callbacks can arrive while no views exist;
        // the null checks on alertText and refreshView cover that case.
        presenter.attachView(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If this runs again on the same instance, the old observer is detached first, so each
        // event is not handled twice.
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, LoginEvent.class);
            EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
            EventManager.getDefault().detach(eventObserver, UnFollowEvent.class);
        }
        eventObserver = new EventObserver() {
            @Override
            public void onEventChange(Object o, String s) {
                if (o instanceof LoginEvent || o instanceof UnFollowEvent) {
                    // A login or an unfollow changes who is followed, so the first page is fetched
                    // again.
                    onRefresh(null);
                } else if (o instanceof LogoutEvent) {
                    // On logout the followed items are cleared. Recommended videos already held by
                    // the presenter are shown without a request; otherwise the first page is
                    // fetched. Either way the login prompt is shown.
                    presenter.clearVideoList();
                    if (presenter.hasRecommendVideoList()) {
                        presenter.addLocalRecommendVideoList();
                        adapter.notifyDataSetChanged();
                    } else {
                        onRefresh(null);
                    }
                    showLoginView();
                }
            }
        };

        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, UnFollowEvent.class);
    }

    @Override
    protected void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // onVisible can still be called after destruction, and touching the presenter or views
        // then must be avoided.
        if (Lifecycle.State.DESTROYED == getLifecycle().getCurrentState()) {
            return;
        }
        if (isVisible) {
            // Passing false shows the login prompt or the empty prompt until the first-page result
            // calls updateEmptyState with the real follow state.
            updateEmptyState(false);
            if (attentionType == TYPE_SMALL_VIDEO) {
                onRefresh(null);
            }

            if (attentionType == TYPE_SIX) {
                onRefresh(null);
            }
        } else {
            // When hidden, the header is set from the presenter's current follow state. The live
            // type reloads its first page on both the visible and the hidden transition.
            if (presenter != null) {
                updateEmptyState(presenter.hasFollow());
            }
            if (attentionType == TYPE_SIX) {
                onRefresh(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, UnFollowEvent.class);
    }

    /**
     * The layout manager is set before the adapter. The header is added to the pull-to-refresh
     * view, so it is not one of the adapter's items.
     */
    private void initViews() {
        refreshView = rootView.findViewById(R.id.refreshView);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initAdapter();
        // Only pull-down refresh is enabled; further pages come from the auto-load footer, which
        // calls onAutoLoadMore.
        refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshView.setAutoLoadMoreEnabled(true);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnFooterFuncListener(this);

        headerView = View.inflate(getContext(), R.layout.attention_gridview_header, null);
        emptyImage = headerView.findViewById(R.id.attention_image);
        alertText = headerView.findViewById(R.id.tv_alert);
        loginButton = headerView.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.gotoLogin(getActivity());
            }
        });
        refreshView.addHeaderView(headerView);
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        StatiscProxy.clearCopyAnchaorUidList();
        presenter.getFirstPageData();
    }

    @Override
    public void onAutoLoadMore() {
        presenter.getNextPageData();
    }

    @Override
    public void showLoadingView() {
        // do nothing
    }

    @Override
    public void hideLoadingView() {
        // The presenter may report the end of loading before the views exist.
        if (refreshView != null) {
            refreshView.onRefreshComplete();
        }
    }


    @Override
    public void onSuccess(boolean isFirstPage, boolean noMoreData, boolean hasFollow) {
        if (isFirstPage) {
            updateEmptyState(hasFollow);
        }

        if (noMoreData) {
            refreshView.onLoadEnd();
        } else {
            refreshView.onLoadReset();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorCode) {
        // On failure the footer shows its error state and the header follows the presenter's
        // follow state. Code 203 broadcasts a LogoutEvent, which this fragment's own observer also
        // receives, running the logout handling above.
        refreshView.onLoadError();
        if (presenter != null) {
            updateEmptyState(presenter.hasFollow());
        }
        if (errorCode == 203) {
            EventManager.getDefault().nodifyObservers(new LogoutEvent(), null);
        }
    }

    private void initAdapter() {
        // The adapter wraps the presenter's list instance itself, so presenter changes show up
        // after notifyDataSetChanged. The int passed with each delegate is the item type key that
        // selects it.
        adapter = new MultiItemTypeAdapter<>(getActivity(), presenter.getVideoList());
//        默认的装饰类型
        adapter.addItemViewDelegate(0, new AttentionDecorationDelegate());
//        空数据
        adapter.addItemViewDelegate(-1, new AttentionEmptyDelegate());
//        小视频条目
        if (attentionType == TYPE_SMALL_VIDEO) {
            AttentionSmallVideoDelegate smallVideoDelegate = new AttentionSmallVideoDelegate(getActivity(), new AttentionSmallVideoDelegate.OnFollowListener() {
                @Override
                public void onFollowSuccess(int position) {
                    // position indexes the presenter's list. After a follow succeeds, that item is
                    // marked as no longer recommended and the list is redrawn.
                    presenter.getVideoList().get(position).getSmallVideoAttentionBean().setRecommend(false);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            adapter.addItemViewDelegate(1, smallVideoDelegate);
        } else if (attentionType == TYPE_SIX) {
//            六间标签Item
            adapter.addItemViewDelegate(2, new AttentionSixDelegate(getActivity(), presenter.getHotTagList()));
//            更多热门Item
            adapter.addItemViewDelegate(3, new AttentionMoreDelegate());
        }
        recyclerView.setAdapter(adapter);
    }

    private void showEmptyView() {
        // A null alertText means initViews has not run yet, so there is nothing to update.
        if (alertText == null) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.GONE);
        alertText.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.attention_empty);
        alertText.setText("当前没有直播的主播");
        // The type-specific string set here is the text that remains on screen.
        alertText.setText(attentionType == TYPE_SIX ? getString(R.string.attention_live_empty_tip) : getString(R.string.attention_small_video_empty_tip));
    }

    private void hideEmptyView() {
        if (alertText == null) {
            return;
        }
        alertText.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);
    }

    @Override
    public void showLoginView() {
        if (alertText == null) {
            return;
        }
        headerView.setVisibility(View.VISIBLE);
        loginButton.setVisibility(View.VISIBLE);
        alertText.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.attention_login);
        alertText.setText(attentionType == TYPE_SIX ? getString(R.string.attention_live_login_tip) : getString(R.string.attention_small_video_login_tip));
        // Also ends the footer, so auto load does not fire while the login prompt is shown; the
        // presenter can call this too.
        refreshView.onLoadEnd();
    }

    /**
     * Cases: followed gives a hidden header; not followed and logged out gives the login prompt;
     * not followed and logged in gives the empty prompt.
     */
    private void updateEmptyState(boolean hasFollow) {
        if (!hasFollow) {
            if (!UserInfoUtils.isLogin()) {
                showLoginView();
            } else {
                showEmptyView();
            }
        } else {
            hideEmptyView();
        }
    }
}
