/*
 * Shows a news list in a pull-to-refresh RecyclerView, with an empty-state view. onCreateView only
 * inflates the layout; onActivityCreated builds the list through initUI, which needs the view, and
 * then calls loadNews. The single newsList instance is handed to the adapter once, and every
 * successful load clears and refills it in place before notifyDataSetChanged. On failure the old
 * items stay, and the empty view reflects whether any remain. onDestroy drops the adapter's click
 * listener and destroys the request.
 */
package cn.v6.garnetro.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.FindInfoAdapter;
import cn.v6.garnetro.bean.FindBean;
import cn.v6.garnetro.request.FindInfoRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.routers.Routers;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.widgets.FindItemDecoration;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.view.SixRoomPullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FindInfoFragment extends BaseFragment {
    private SixRoomPullToRefreshRecyclerView pullToRefreshView;
    private FindInfoAdapter adapter;
    /**
     * The adapter holds this same list, so it is only cleared and refilled, never reassigned.
     */
    private List<FindBean.FindSubNewsBean> newsList = new ArrayList<>();
    private View emptyView;
    /**
     * Created lazily in loadNews, destroyed and set to null in onDestroy.
     */
    private FindInfoRequest request;

    private void initListener() {
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                loadNews();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        // A tap on a news item opens the event page with the item's link and the dynamic-news
        // title; rapid repeat taps are ignored.
        adapter.setItemClickListener(bean -> {
                    if (FastDoubleClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bdl = new Bundle();
                    bdl.putString("eventurl", bean.getLink());
                    bdl.putString("eventTitle", getResources().getString(R.string.find_six_dynamic));
                    Routers.routeActivity(requireContext(), Routers.Action.ACTION_EVENT_ACTIVITY, bdl);
                }

        );
    }

    private void initUI() {
        // requireView throws if there is no view yet, which is why this runs from
        // onActivityCreated, after onCreateView.
        emptyView = requireView().findViewById(R.id.empty_layout);
        pullToRefreshView = requireView().findViewById(R.id.rl_find_root);
        pullToRefreshView.setOffset(DensityUtil.dip2px(10.0F));
        RecyclerView recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The divider decoration is given an explicit white color.
        FindItemDecoration decoration = new FindItemDecoration(Color.parseColor("#ffffff"));
        recyclerView.addItemDecoration(decoration);
        adapter = new FindInfoAdapter(requireContext());
        adapter.setHasStableIds(true);
        // Passes the shared list, so later in-place changes appear after notifyDataSetChanged.
        adapter.setDatas(newsList);
        recyclerView.setAdapter(adapter);

        initListener();

    }

    public static FindInfoFragment newInstance() {

        FindInfoFragment fragment = new FindInfoFragment();
        Bundle bundle = new Bundle();
        // No arguments are read; the empty Bundle only keeps newInstance in the same form as the
        // other fragments.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The UI must exist before loadNews, because the callbacks touch emptyView, adapter and
        // pullToRefreshView.
        initUI();
        loadNews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_find_info, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover a fragment whose UI or request was never created, and they make a
        // repeated call do nothing.
        if (adapter != null) {
            adapter.setItemClickListener(null);
            adapter = null;
        }
        if (request != null) {
            request.onDestory();
            request = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void onVisible(boolean isVisibleToUser) {
        super.onVisible(isVisibleToUser);
        // The find page name is set on each visibility callback, whatever the value of
        // isVisibleToUser.
        StatisticValue.getInstance().setCurrentPageOfFind("discover");
    }

    private void loadNews() {
        if (request == null) {
            request = new FindInfoRequest(new ObserverCancelableImpl<>(new RetrofitCallBack<List<FindBean.FindSubNewsBean>>() {
                @Override
                public void onSucceed(List<FindBean.FindSubNewsBean> list) {
                    // Visibility is decided from both the new and the current content before the
                    // list is replaced: for example, an empty first response with nothing shown
                    // makes the empty view VISIBLE.
                    if (list.isEmpty()&&newsList.isEmpty()) {
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.GONE);
                    }
                    // Refills in place so that the adapter's reference stays valid.
                    newsList.clear();
                    newsList.addAll(list);
                    adapter.notifyDataSetChanged();
                    pullToRefreshView.onRefreshComplete();
                }

                @Override
                public void error(Throwable throwable) {
                    throwable.printStackTrace();
                    HandleErrorUtils.showSystemErrorByRetrofit(throwable, getActivity());
                    pullToRefreshView.onRefreshComplete();
                    // A failure keeps the previous items, so the empty view appears only when
                    // nothing was loaded before.
                    if (!newsList.isEmpty()){
                        emptyView.setVisibility(View.GONE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, getActivity());
                    pullToRefreshView.onRefreshComplete();
                    if (!newsList.isEmpty()){
                        emptyView.setVisibility(View.GONE);
                    }else{
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }));
        }
        request.getFindDataBean();
    }
}
