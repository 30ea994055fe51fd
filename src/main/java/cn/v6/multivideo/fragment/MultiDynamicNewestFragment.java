/*
 * Shows the newest dynamics feed. Unlike the follow feed, it loads at once whatever the login
 * state is. onActivityCreated shows the refresh spinner and requests the current page. It also
 * attaches an observer that reloads from page 1 on LoginEvent, and onDestroyView detaches that
 * observer. Every load goes through getMultiDynamicList, which passes the inherited currentPage to
 * MultiRecommendDynamicListViewModel.getMultiNewestList. getFirstData only resets that page to 1
 * before calling it.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.dynamic.viewmodel.MultiRecommendDynamicListViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;

/**
 * <p>
 * 动态最新
 */
@Route(path = "/garnetro/newest")
public class MultiDynamicNewestFragment extends MultiDynamicListBaseFragment {
    /**
     * Held so the exact instance attached in onActivityCreated can be detached in onDestroyView.
     */
    private EventObserver eventObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.multi_fragment_nearby_recommend, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is shown before the first request, so the first load looks like a
        // pull-to-refresh.
        getSwipeRefreshLayout().setRefreshing(true);
        getMultiDynamicList();

        eventObserver = (event, sticky) -> {
            // After login the feed is reloaded from page 1. Logout needs no reload here.
            if (event instanceof LoginEvent) {//登录成功
                getFirstData();
            } else if (event instanceof LogoutEvent) {//注销成功

            }
        };
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }

    @Override
    public BackTop getCurrentBackTop() {
        return this;
    }


    @Override
    public boolean hasScrollView() {
        return true;
    }

    @Override
    public void backTop() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            getRecyclerView().scrollToPosition(0);
            // Clears the inherited scroll distance, because the list has just been moved back to
            // its first item.
            totalDy = 0;
            getSwipeRefreshLayout().setRefreshing(true);
            getFirstData();
        }
    }

    @Override
    public boolean isTop() {
        // Reports the top once the list can no longer scroll upward.
        return !mCanScrollTop;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    @Override
    public View getEmptyView() {
        return requireView().findViewById(R.id.rl_empty);
    }

    @Override
    public void getFirstData() {
        // The page is reset first, because getMultiDynamicList requests whatever currentPage
        // currently holds.
        currentPage = 1;
        getMultiDynamicList();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return requireView().findViewById(R.id.recyclerview);
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return requireView().findViewById(R.id.multi_swiperefreshlayout);
    }

    @Override
    public void getMultiDynamicList() {
        ((MultiRecommendDynamicListViewModel) mViewModel).getMultiNewestList(currentPage);
    }

    @Override
    public void initBaseViewModel() {
        // Scoped to this fragment; getMultiDynamicList casts mViewModel back to this class.
        mViewModel = new ViewModelProvider(this).get(MultiRecommendDynamicListViewModel.class);
    }
}
