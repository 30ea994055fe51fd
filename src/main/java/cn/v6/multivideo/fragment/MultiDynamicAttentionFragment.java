/*
 * Shows the feed of dynamics from followed users, and loads it only while a user is logged in;
 * otherwise the login prompt in the layout stays visible. onActivityCreated wires the prompt,
 * loads the first page if logged in, and attaches one observer for LoginEvent and LogoutEvent,
 * which onDestroyView detaches again. Paging is driven by the inherited currentPage: page 1 always
 * goes through getFirstData, which checks login, while later pages go straight to
 * MultiAttentionDynamicListViewModel.getMultiAttentionList. Views are looked up from requireView
 * on each call, so these getters are only valid while the view exists.
 */
package cn.v6.multivideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.v6.dynamic.viewmodel.MultiAttentionDynamicListViewModel;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.interfaces.BackTop;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

/**
 * <p>
 * 动态关注的fragment
 */
@Route(path = "/garnetro/multi/attention")
public class MultiDynamicAttentionFragment extends MultiDynamicListBaseFragment implements View.OnClickListener {

    /**
     * Login prompt shown to logged-out users; it is hidden once a LoginEvent arrives.
     */
    private View loginView;
    /**
     * Kept as a field so that the same instance attached here can be detached in onDestroyView.
     */
    private EventObserver eventObserver;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(cn.v6.dynamic.R.layout.multi_fragment_dynamic_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If there is no view or no arguments, setup stops here: no observer is attached and
        // loginView stays null.
        if (getView() == null || getArguments() == null) {
            return;
        }
        loginView = requireView().findViewById(cn.v6.dynamic.R.id.loginView);
        TextView tvAlert = requireView().findViewById(cn.v6.dynamic.R.id.tv_alert);
        tvAlert.setText(requireActivity().getResources().getText(cn.v6.dynamic.R.string.attention_dynamic_login_tip));
        TextView tvBtnLogin = requireView().findViewById(cn.v6.dynamic.R.id.btn_login);
        tvBtnLogin.setVisibility(View.VISIBLE);
        tvBtnLogin.setOnClickListener(this);

        // A logged-out user gets no request, so the login prompt stays in place.
        if (UserInfoUtils.isLogin()) {
            currentPage = 1;
            getMultiDynamicList();
        }

        // Login resets paging to page 1, hides the prompt and reloads. Logout hides the empty view
        // and hands the adapter whatever removeAllDatas returns, which clears the shown list.
        eventObserver = (event, sticky) -> {
            if (event instanceof LoginEvent) {//登录成功
                currentPage = 1;
                hideLoginView();
                getMultiDynamicList();
            } else if (event instanceof LogoutEvent) {//注销成功
                hideEmptyView();
                mBindingAdapter.updateItems(mViewModel.removeAllDatas());//清空数据
            }
        };
        // Attached once per event class, matching the two detach calls in onDestroyView.
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }

    @Override
    public void backTop() {
        RecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            getRecyclerView().scrollToPosition(0);
            // Resets the inherited scroll tracking to zero, because the list is now back at its
            // first item.
            totalDy = 0;
            // Shows the spinner before reloading; getFirstData turns it off again if the user is
            // not logged in.
            getSwipeRefreshLayout().setRefreshing(true);
            getFirstData();
        }
    }

    @Override
    public boolean hasScrollView() {
        return true;
    }

    @Override
    public boolean isTop() {
        // At the top exactly when the list can no longer scroll upward.
        return !mCanScrollTop;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    @Override
    public BackTop getCurrentBackTop() {
        return this;
    }

    @Override
    public void getFirstData() {
        //已经登录
        if (UserInfoUtils.isLogin()) {
            currentPage = 1;
            ((MultiAttentionDynamicListViewModel) mViewModel).getMultiAttentionList(currentPage);
        } else {
            // Not logged in: the toast asks the user to log in first, and the spinner started by
            // pull-to-refresh or backTop is stopped, since no request will end it.
            ToastUtils.showToast("请先登录");
            getSwipeRefreshLayout().setRefreshing(false);
        }
    }

    @Override
    public View getEmptyView() {
        return requireView().findViewById(R.id.emptyView);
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
        // For example, currentPage 1 goes through the login check in getFirstData, while
        // currentPage 3 requests page 3 directly.
        if (currentPage == 1) {
            getFirstData();
        } else {
            ((MultiAttentionDynamicListViewModel) mViewModel).getMultiAttentionList(currentPage);
        }
    }

    @Override
    public void initBaseViewModel() {
        // Scoped to this fragment; the casts in getFirstData and getMultiDynamicList rely on
        // mViewModel being this type.
        mViewModel = new ViewModelProvider(this).get(MultiAttentionDynamicListViewModel.class);
    }

    private void hideLoginView() {
        // Uses the loginView found in onActivityCreated, so that setup must have run first.
        if (loginView.getVisibility() == View.VISIBLE) {
            loginView.setVisibility(View.GONE);
        }
    }
}
