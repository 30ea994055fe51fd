/*
 * Shows a paged, pull-to-refresh list of followed users for one follow type or one group.
 * onActivityCreated reads the "type_follow" and "group_id" arguments, sets up the views, loads
 * page 1 and then attaches the pull listeners. Pulling down reloads page 1, and pulling up asks
 * for the next page. Results either replace or extend the shared users list, depending on the page
 * number the server reports. Failed loads step the page counter back, and becoming visible or
 * destroying the view resets it to 1.
 */
package cn.v6.garnetro.user.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.v6.garnetro.user.R;
import cn.v6.garnetro.user.activity.FollowActivity;
import cn.v6.garnetro.user.adapter.FollowUserAdapter;
import cn.v6.garnetro.user.bean.FollowUserBean;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.user.engines.FollowListEngine;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends BaseFragment {

    private static final String TAG = FollowListFragment.class.getSimpleName();
    private View rootView;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView tipView;
    /**
     * Created on the first getData call and kept across pages, so later pages are appended to it.
     */
    private List<FollowUserBean> users;
    private FollowUserAdapter adapter;
    private FollowActivity activity;
    private String followType;
    private FollowListEngine engine;
    /**
     * The page most recently requested. It is raised before a pull-up request and lowered again if
     * that request fails.
     */
    private int page = 1;
    private String groupId = "";

    private void initListener() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getData(page + "");

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, page 2 becomes 3 and "3" is requested. The error callbacks roll it
                // back if the request fails.
                page++;
                getData(page + "");
            }

        });
    }

    private void initView() {
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pullToRefresh);
        // Both directions start enabled. Each result then decides whether pull-up stays available.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = refreshListView.getRefreshableView();
        tipView = (TextView) rootView.findViewById(R.id.tip_tv);
    }

    public static FollowListFragment newInstance() {
        return new FollowListFragment();
    }

    public void getData(String index) {
        if (null == users) {
            users = new ArrayList<>();
        }
        if (engine == null) {
            engine = new FollowListEngine(new FollowListEngine.CallBack() {

                @Override
                public void result(FollowUsersBean bean) {
                    // A reply for page 1 replaces the list, and any later page is appended to it.
                    if (1 == bean.getP()) {
                        users.clear();
                        LogUtils.e(TAG, "clear");
                    }
                    users.addAll(bean.getInfo());

                    // The adapter is built on the first result and then kept, so later results
                    // only notify it.
                    if (null == adapter) {
                        adapter = new FollowUserAdapter(activity, users,
                                followType);
                        refreshListView.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();

                    onLoadFinished();
                    // For example, p=2 with totalpage=5 keeps pull-up, while p=5 leaves only
                    // pull-down.
                    if (bean.getP() < bean.getTotalpage()) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }

                }

                @Override
                public void error(int errorType) {
                    // The counter goes back so the next pull-up asks for the same page again. For
                    // example, failing on 3 sets page to 2, and the next pull-up requests 3. Page
                    // 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    onLoadFinished();
                    activity.showErrorToast(errorType);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    if (page > 1) {
                        page--;
                    }
                    onLoadFinished();
                    activity.handleErrorResult(code, msg, activity);

                }

            });
        }
        // TextUtils.isEmpty is also true for null, so a missing "group_id" argument loads by
        // follow type instead of by group.
        if (TextUtils.isEmpty(groupId)) {
            engine.getFollowUsers(Provider.readEncpass(),
                    UserInfoUtils.getLoginUID(), index, followType, "t");
        } else {
            engine.getGroupFollow(Provider.readEncpass(),
                    UserInfoUtils.getLoginUID(), index, groupId, "t");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host activity must be a FollowActivity, and the error callbacks use it.
        activity = (FollowActivity) getActivity();
        // The fragment needs arguments. Without them, getArguments returns null and these calls
        // fail.
        followType = getArguments().getString("type_follow");
        groupId = getArguments().getString("group_id");
        // The views must exist before getData, because its callbacks use refreshListView and
        // listView.
        initView();
        getData(page + "");
        initListener();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.phone_fragment_follow_list, null);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter makes the next result build a new one for the new views. The page
        // is reset only when an adapter existed.
        if (adapter != null) {
            adapter.unregisterEventReceiver();
            adapter = null;
            page = 1;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Before onActivityCreated, refreshListView is null, so early visibility calls do not load
        // anything.
        if (isVisibleToUser && null != refreshListView) {
            page = 1;
            getData(page + "");
        }
        LogUtils.d(TAG, "isVisibleToUser " + isVisibleToUser);
    }

    private void onLoadFinished() {
        refreshListView.onRefreshComplete();
        // The empty tip is attached only after a load finishes, so it does not show while the
        // first load is running.
        listView.setEmptyView(tipView);
    }

}
