/*
 * Shows the recommended posts list and starts a load as soon as its view exists, with a
 * pull-to-refresh indicator shown while the load runs. Its ViewModel comes from the hosting
 * activity, so other fragments of that activity that ask for the same class share its list state.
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
import cn.v6.dynamic.viewmodel.DynamicListBaseViewModel;
import cn.v6.router.facade.annotation.Route;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

@Route(path = "/dynamic/recommend")
public class DynamicRecommendFragment extends DynamicListBaseFragment {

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
        // Starts the refresh animation before the request, so the first load is visibly in
        // progress.
        pullToRefreshRecyclerView.setRefreshing();
        getFirstData();
    }

    @Override
    public void initBaseViewModel() {
        mViewModel = new ViewModelProvider(requireActivity()).get(DynamicListBaseViewModel.class);
    }

    @Override
    public View getEmptyView() {
        return requireView().findViewById(R.id.emptyView);
    }

    @Override
    public PullToRefreshRecyclerView getRefreshRecyclerView() {
        return requireView().findViewById(R.id.pullToRefreshRecyclerView);
    }

    @Override
    public void getFirstData() {
        // Requests whatever page currentPage holds; it is not reset here.
        mViewModel.getDynamicList(currentPage);
    }

}
