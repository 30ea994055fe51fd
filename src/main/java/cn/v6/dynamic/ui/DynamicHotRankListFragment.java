/*
 * Hot-rank page on the shared list base. It inflates the same list layout as the attention page,
 * and once the activity is created it starts the refresh indicator and the first request. It uses
 * DynamicHotRankListViewModel, whose getHotRankList fetches the ranking, and it has no further
 * pages to load.
 */
package cn.v6.dynamic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.v6.dynamic.R;
import cn.v6.dynamic.viewmodel.DynamicHotRankListViewModel;
import cn.v6.router.facade.annotation.Route;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

/**
 * 最热动态: the hot ranking list, loaded whole with no paging.
 */
@Route(path = "/dynamic/hotrank")
public class DynamicHotRankListFragment extends DynamicListBaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() == null) {
            return;
        }
        // Shows the refresh indicator before the first request, as the attention page does.
        pullToRefreshRecyclerView.setRefreshing();
        getFirstData();
    }

    @Override
    public void initBaseViewModel() {
        // Each fragment gets its own view model instance, scoped to the fragment itself.
        mViewModel = new ViewModelProvider(this).get(DynamicHotRankListViewModel.class);
    }

    @Override
    public View getEmptyView() {
        return requireView().findViewById(R.id.emptyView);
    }

    @Override
    public PullToRefreshRecyclerView getRefreshRecyclerView() {
        return requireView().findViewById(R.id.pullToRefreshRecyclerView);
    }

    /**
     * The cast relies on initBaseViewModel having put a DynamicHotRankListViewModel into
     * mViewModel.
     */
    @Override
    public void getFirstData() {
        ((DynamicHotRankListViewModel) mViewModel).getHotRankList();
    }

    /**
     * Left empty, so a load-more gesture on this list sends no request.
     */
    @Override
    public void getMoreData() {
        // The whole list comes in one request.
    }
}
