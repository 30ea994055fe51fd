/*
 * Feed page of followed users' dynamics, built on DynamicListBaseFragment. It reads the type from
 * its arguments in onCreate and inflates the shared list layout. Once the activity exists it shows
 * the refresh indicator and asks the shared DynamicListBaseViewModel for the current page. Loading
 * more bumps the inherited page counter before making the same request.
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

/**
 * 关注动态: the dynamics of followed users, of the type given as the "dynamic_type" argument.
 */
@Route(path = "/dynamic/attention")
public class DynamicAttentionFragment extends DynamicListBaseFragment {

    private String dynamicType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the type stays null and is passed to the view model as it is.
        dynamicType = bundle == null ? null : bundle.getString("dynamic_type");
    }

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
        // The refresh indicator is started before the request, so it is showing during the first
        // load.
        pullToRefreshRecyclerView.setRefreshing();
        getFirstData();
    }

    @Override
    public void initBaseViewModel() {
        mViewModel = new ViewModelProvider(this).get(DynamicListBaseViewModel.class);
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
        // Requests whatever page the inherited counter holds, together with the type read in
        // onCreate.
        mViewModel.getDynamicList(currentPage, dynamicType);
    }

    @Override
    public void getMoreData() {
        // The counter moves before the request, so currentPage names the last page asked for.
        currentPage = currentPage + 1;
        mViewModel.getDynamicList(currentPage, dynamicType);
    }
}
