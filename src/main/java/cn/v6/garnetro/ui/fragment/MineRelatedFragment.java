/*
 * Shows one of two lists in a pull-to-refresh ListView: the user's guard entries or the rooms they
 * manage, chosen by the type argument from newInstance. onCreateView builds the list with a header
 * and an empty view, each carrying a title and a rule link. loadData picks the request for the
 * type and fills the shared MyGuardAdapter. Loading starts the first time the fragment becomes
 * visible, on pull-down, and on login and notice events, while a logout event clears the list. The
 * event observer is attached in onActivityCreated and detached in onDestroy.
 */
package cn.v6.garnetro.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.MyGuardAdapter;
import cn.v6.garnetro.bean.GuardBean;
import cn.v6.garnetro.bean.GuardListBean;
import cn.v6.garnetro.bean.ManageBean;
import cn.v6.garnetro.bean.ManageListBean;
import cn.v6.garnetro.dialog.SimpleTipDialog;
import cn.v6.garnetro.request.MyGuardRequest;
import cn.v6.garnetro.request.MyManageRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.SimpleRoomBean;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.event.NoticeEvent;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class MineRelatedFragment extends BaseFragment implements View.OnClickListener {

    public static final int TYPE_GUARD = 0;//我的守护
    public static final int TYPE_MANAGE = 1;//我的主管房

    private PullToRefreshListView listView;
    private MyGuardAdapter adapter;
    private MyGuardRequest guardRequest;
    private MyManageRequest manageRequest;
    /**
     * The header and the empty view each have a title and a rule text; the ListView shows the
     * empty view while the adapter has no rows, so only one pair is on screen at a time.
     */
    private TextView headerTitle, headerRule, emptyTitle, emptyRule;
    private EventObserver eventObserver;
    //请求类型
    private int type;
    /**
     * Text shown in the rule dialog; only a successful manage request sets it.
     */
    private String rule;

    public static MineRelatedFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MineRelatedFragment fragment = new MineRelatedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments set by newInstance; loadData treats any value other than
        // TYPE_GUARD as the manage list.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_related_guard, container, false);
        View emptyView = rootView.findViewById(R.id.empty_layout);
        emptyTitle = emptyView.findViewById(R.id.tv_title);
        emptyRule = emptyView.findViewById(R.id.tv_rule);
        listView = rootView.findViewById(R.id.refreshView_guard);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Pull-down calls loadData, and each request callback ends the refresh animation through
        // stopRefresh, on success and on both error paths.
        listView.setOnRefreshListener(refreshView -> loadData());
        ListView actualListView = listView.getRefreshableView();
        // The ListView swaps to emptyView while the adapter is empty, which is why the empty
        // layout carries its own title and rule.
        actualListView.setEmptyView(emptyView);
        View headerView = inflater.inflate(R.layout.header_mine, actualListView, false);
        headerTitle = headerView.findViewById(R.id.tv_title);
        headerRule = headerView.findViewById(R.id.tv_rule);
        headerRule.setOnClickListener(this);
        emptyRule.setOnClickListener(this);
        // Only the manage type overrides the initial titles here; loadData later rewrites them
        // with a count.
        if (type == TYPE_MANAGE) {
            headerTitle.setText(ContextHolder.getContext().getString(R.string.hall_my_manage));
            emptyTitle.setText(ContextHolder.getContext().getString(R.string.hall_my_manage));
        }
        // Added as non-selectable and before setAdapter, which older ListView versions require for
        // header views.
        actualListView.addHeaderView(headerView, null, false);
        adapter = new MyGuardAdapter(getContext(), new MyGuardAdapter.OnItemClickListener() {
            @Override
            public void onGuardItemClick(GuardBean item) {
                // A live entry opens its room: the bean is written to JSON and parsed back as
                // SimpleRoomBean, so fields with matching names carry over. Otherwise the user's
                // personal page opens, tagged with the list it came from.
                if (1 == item.getIs_live()) {
                    SimpleRoomBean roomBean = JsonParseUtils.json2Obj(JsonParseUtils.obj2Json(item), SimpleRoomBean.class);
                    IntentUtils.gotoRoomForOutsideRoom(getActivity(), roomBean);
                } else {
                    IntentUtils.gotoPersonalActivity(requireActivity(), -1, item.getUid(), null, false, "fl_mine_guard");
                }
            }

            @Override
            public void onManageItemClick(ManageBean item) {
                // Same rule as for guard items, with the managed-list source tag.
                if (1 == item.getIs_live()) {
                    SimpleRoomBean roomBean = JsonParseUtils.json2Obj(JsonParseUtils.obj2Json(item), SimpleRoomBean.class);
                    IntentUtils.gotoRoomForOutsideRoom(getActivity(), roomBean);
                } else {
                    IntentUtils.gotoPersonalActivity(requireActivity(), -1, item.getUid(), null, false, "fl_mine_managed");
                }
            }
        });
        actualListView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Login and notice events reload the current type, and logout empties the rows, which
        // brings the empty view back.
        eventObserver = (o, arg) -> {
            if (o instanceof LoginEvent) {
                loadData();
            } else if (o instanceof LogoutEvent) {
                adapter.setData(new ArrayList<>());
                adapter.notifyDataSetChanged();
            } else if (o instanceof NoticeEvent) {
                loadData();
            }
        };
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().attach(eventObserver, NoticeEvent.class);
    }

    /**
     * The header rule and the empty rule both use the id tv_rule, so either one opens the dialog.
     * The dialog takes its title from the header rule's text and its content from rule, which
     * stays null until a manage load has succeeded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_rule) {
            SimpleTipDialog tipDialog = new SimpleTipDialog(getContext());
            tipDialog.setTitle(headerRule.getText());
            tipDialog.setContent(rule);
            tipDialog.show();
        }
    }

    @Override
    protected void onVisible(boolean isFirstVisible) {
        super.onVisible(isFirstVisible);
        // Loads only on first visibility; later loads come from pull-down and events.
        if (isFirstVisible)
            loadData();
    }

    //下拉刷新，登录后，提交通知
    public void loadData() {
        // Each request object is built once with its callback and reused on later calls.
        if (type == TYPE_GUARD) {
            if (guardRequest == null)
                guardRequest = new MyGuardRequest(new RetrofitCallBack<GuardListBean>() {
                    @Override
                    public void onSucceed(GuardListBean data) {
                        stopRefresh();
                        // The count picks which title to write: with 3 entries the header gets the
                        // guard title, two spaces and 3; with 0 the empty view's title gets the
                        // same text ending in 0, since that view is the one shown.
                        int guardCount = data.getContent().size();
                        StringBuilder title = new StringBuilder(ContextHolder.getContext().getString(R.string.hall_my_guard));
                        title.append("  ").append(guardCount);
                        if (guardCount != 0) {
                            headerTitle.setText(title);
                        } else {
                            emptyTitle.setText(title);
                        }
                        adapter.setData(data.getContent());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(Throwable e) {
                        stopRefresh();
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        LogUtils.d("MineRelatedFragment", msg);
                        stopRefresh();
                        // Broadcasts a LogoutEvent, which this fragment's own observer also
                        // receives and answers by clearing the list.
                        if (code.equals("203")) {//登录态失效
                            EventManager.getDefault().nodifyObservers(new LogoutEvent(), null);
                        }
                    }
                });
            guardRequest.getList();
        } else {
            if (manageRequest == null)
                manageRequest = new MyManageRequest(new RetrofitCallBack<ManageListBean>() {
                    @Override
                    public void onSucceed(ManageListBean data) {
                        stopRefresh();
                        // Only the manage path sets rule and makes both rule links visible.
                        rule = data.getRule();
                        headerRule.setVisibility(View.VISIBLE);
                        emptyRule.setVisibility(View.VISIBLE);
                        int manageCount = data.getList().size();
                        StringBuilder title = new StringBuilder(ContextHolder.getContext().getString(R.string.hall_my_manage));
                        title.append("  ").append(manageCount);
                        if (manageCount != 0) {
                            headerTitle.setText(title);
                        } else {
                            emptyTitle.setText(title);
                        }
                        adapter.setData(data.getList());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void error(Throwable e) {
                        stopRefresh();
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        LogUtils.d("MineRelatedFragment", msg);
                        stopRefresh();
                        if (code.equals("203")) {//登录态失效
                            EventManager.getDefault().nodifyObservers(new LogoutEvent(), null);
                        }
                    }
                });
            manageRequest.getList();
        }
    }

    /**
     * Called at or near the start of each callback, so the pull-down indicator stops whether the
     * request succeeded or failed.
     */
    private void stopRefresh() {
        listView.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from all three event types attached in onActivityCreated, so the observer no
        // longer reloads a destroyed fragment.
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
        EventManager.getDefault().detach(eventObserver, NoticeEvent.class);
    }
}
