/*
 * Lists interaction messages, such as replies and comments on the user's dynamics, in a
 * pull-to-refresh list fed by an activity-scoped DynamicInteractiveMsgViewModel. onActivityCreated
 * wires up the list, the row binding and the LiveData observer, then calls initViews and
 * getFirstData; getFirstData runs again whenever onVisible fires. pageIndex is shared state: each
 * load asks for the current page, and only a normal result moves it forward. Login and logout
 * events from EventManager reload or clear the list. Tapping a message whose dynamic still exists
 * opens the detail screen with that item.
 */
package cn.v6.dynamic.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.dynamic.R;
import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.bean.InteractiveMsgBean;
import cn.v6.dynamic.databinding.ItemInteraciveMessageBinding;
import cn.v6.dynamic.viewmodel.DynamicInteractiveMsgViewModel;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.event.DynamicListRefreshEvent;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.LoginEvent;
import cn.v6.garnetro.v6library.event.LogoutEvent;
import cn.v6.garnetro.v6library.utils.DynamicDateUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.image.V6ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.lib.adapter.RecyclerViewBindingAdapter;

public class DynamicInteractiveMsgFragment extends BaseFragment implements View.OnClickListener {

    private DynamicInteractiveMsgViewModel viewModel;
    private PullToRefreshRecyclerView pullToRefreshView;
    private RecyclerViewBindingAdapter<InteractiveMsgBean.InteractiveMsgItem> adapter;
    private View emptyView;
    private View loginView;
    private EventObserver eventObserver;
    /**
     * Next page to request. It is reset to 1 on the first load and on pull-down, and incremented
     * after each normal result. For example, the first load asks for page 1 and moves it to 2, a
     * pull-up asks for page 2 and moves it to 3, and a pull-down starts again from 1.
     */
    private int pageIndex;

    public static DynamicInteractiveMsgFragment newInstance() {
        return new DynamicInteractiveMsgFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pullToRefreshView = requireView().findViewById(R.id.pullToRefreshRecyclerView);
        // Scoped to the activity, so other fragments in the same activity share this instance and
        // its LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(DynamicInteractiveMsgViewModel.class);
        RecyclerView recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        // BOTH lets a pull-down reload the list and a pull-up load the next page.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                pageIndex = 1;
                viewModel.getInteractiveMsgList(pageIndex);
                // Also posts a refresh event on the view model's deal LiveData, so observers of
                // that LiveData learn the list was reloaded.
                viewModel.getDealInteractiveMsgLiveData().postValue(new DynamicListRefreshEvent());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Uses pageIndex as the last normal result left it and does not change it here.
                viewModel.getInteractiveMsgList(pageIndex);
            }
        });

        adapter = new RecyclerViewBindingAdapter<>(requireActivity());
        recyclerView.setAdapter(adapter);
        adapter.setLayoutFactory(viewType -> R.layout.item_interacive_message)
                .setHolderBindListener((holder, position, payloads) -> {
                    // Rows are recycled, so every branch below resets the visibility and click
                    // state that a previous item may have left on the row.
                    ItemInteraciveMessageBinding binding = holder.getBinding();
                    InteractiveMsgBean.InteractiveMsgItem msgItem = adapter.getItem(position);
                    InteractiveMsgBean.InteractiveUserInfo fuserInfo = msgItem.getFuserInfo();
                    if (fuserInfo != null) {
                        //之前被隐藏则恢复可见
                        if (binding.nickName.getVisibility() == View.GONE) {
                            binding.nickName.setVisibility(View.VISIBLE);
                        }
                        if (binding.portrait.getVisibility() == View.GONE) {
                            binding.portrait.setVisibility(View.VISIBLE);
                        }
                        binding.nickName.setText(fuserInfo.getAlias());
                        V6ImageLoader.getInstance().disPlayFromUrl(binding.portrait, fuserInfo.getUserpic());
                    } else {
                        //没有发送者信息时隐藏昵称和头像
                        if (binding.nickName.getVisibility() == View.VISIBLE) {
                            binding.nickName.setVisibility(View.GONE);
                        }
                        if (binding.portrait.getVisibility() == View.VISIBLE) {
                            binding.portrait.setVisibility(View.GONE);
                        }
                    }
                    InteractiveMsgBean.InteractiveMsgTypeBean msgTypeBean = msgItem.getContent();
                    if (msgTypeBean != null) {
                        if (msgTypeBean.getPic() != null) {
                            if (binding.imageView.getVisibility() == View.GONE) {
                                binding.imageView.setVisibility(View.VISIBLE);
                            }
                            V6ImageLoader.getInstance().disPlayFromUrl(binding.imageView, msgTypeBean.getPic());
                        } else {
                            if (binding.imageView.getVisibility() == View.VISIBLE) {
                                binding.imageView.setVisibility(View.GONE);
                            }
                        }

                        //messageFlag为1则动态可见
                        if ("1".equals(msgItem.getMessageFlag())) {
                            if ("4".equals(msgItem.getType())) {//回复我的时要对文本处理"回复了你:"
                                binding.descrTv.setRichText(String.format("回复了你: %s", msgTypeBean.getMsg()));
                            } else {
                                binding.descrTv.setRichText(msgTypeBean.getMsg());
                            }
                            // The tag carries the dynamic that onClick reads and passes on to the
                            // detail screen.
                            binding.interacionRl.setTag(msgItem.getMsgInfo());
                            binding.interacionRl.setOnClickListener(this);
                        } else {
                            binding.descrTv.setRichText("此动态已被删除");
                            // Clearing the listener stops a recycled row from opening a dynamic
                            // that has been deleted.
                            binding.interacionRl.setOnClickListener(null);
                        }
                    }
                    String type = msgItem.getType();
                    // Types 4 and 3 add a prefix to the time text; any other type shows only the
                    // formatted time.
                    switch (type) {
                        case "4"://回复我的
                            binding.timeTv.setText(String.format("回复了你的评论 %s", DynamicDateUtils.dateToStr(msgItem.getTm())));
                            break;
                        case "3"://评论我的
                            binding.timeTv.setText(String.format("评论了你的动态 %s", DynamicDateUtils.dateToStr(msgItem.getTm())));
                            break;
                        default:
                            binding.timeTv.setText(DynamicDateUtils.dateToStr(msgItem.getTm()));
                            break;
                    }
                });


        viewModel.mInteractiveMsgLiveData.observe(getViewLifecycleOwner(), result -> {
            // A null result or a viewStatus of 0 is ignored and leaves the refresh indicator
            // running.
            if (result == null || result.viewStatus == 0) {
                return;
            }
            pullToRefreshView.onRefreshComplete();
            if (result.viewStatus == viewModel.getVIEW_STATUS_NOMAL()) {
                // Only this branch advances pageIndex, so an empty or failed load asks for the
                // same page again on the next pull-up.
                adapter.updateItems(result.interactiveMsgItems);
                emptyView.setVisibility(View.GONE);
                pageIndex++;
            } else if (result.viewStatus == viewModel.getVIEW_STATUS_EMPTY()) {
                // The adapter's items are left as they were.
                emptyView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(result.errorMsg);
            }
        });

        // initViews runs before getFirstData so that loginView and the event observer exist when
        // the first load decides what to show.
        initViews();
        getFirstData();
    }

    /**
     * Called from onActivityCreated, from onVisible and on a LoginEvent. The null checks cover
     * calls made before onActivityCreated has set the view model and views.
     */
    public void getFirstData() {
        if (UserInfoUtils.isLogin()) {
            // Always restarts from the first page, so each time the fragment becomes visible the
            // list reloads from the top.
            pageIndex = 1;
            if (viewModel != null) {
                viewModel.getInteractiveMsgList(pageIndex);
            }
        } else {
            if (loginView != null) {
                loginView.setVisibility(View.VISIBLE);
            }
            if (pullToRefreshView != null) {
                pullToRefreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The login button shares this listener. For that button only this login check runs,
        // because its id matches no branch below.
        if (!UserInfoUtils.isLoginWithTips()) {
            return;
        }
        if (v.getId() == R.id.interacionRl) {
            // The tag is set during binding only for messages whose dynamic is still visible.
            DynamicItemBean bean = (DynamicItemBean) v.getTag();
            if(bean == null){
                return;
            }
            V6Router.getInstance()
                    .build("/dynamic/detail_activity")
                    .withSerializable("DYNAMIC_ITEM", bean)
                    .navigation(requireActivity());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interactive_message, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the observer that initViews attached, so events no longer reach views that are
        // gone.
        EventManager.getDefault().detach(eventObserver, LoginEvent.class);
        EventManager.getDefault().detach(eventObserver, LogoutEvent.class);
    }

    @Override
    protected void onVisible(boolean isFirstLazy) {
        super.onVisible(isFirstLazy);
        getFirstData();
    }

    private void initViews() {
        emptyView = requireView().findViewById(R.id.emptyView);
        loginView = requireView().findViewById(R.id.loginView);

        TextView textView = requireView().findViewById(R.id.tv_alert);
        textView.setText(requireActivity().getResources().getText(R.string.interactive_dynamic_login_tip));
        TextView loginButton = requireView().findViewById(R.id.btn_login);
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(this);

        // A login reloads page 1 and hides the prompt. A logout shows the prompt, hides the empty
        // view and replaces the list with whatever removeAllDate returns.
        eventObserver = (event, data) -> {
            if (event instanceof LoginEvent) {
                getFirstData();
                loginView.setVisibility(View.GONE);
            } else if (event instanceof LogoutEvent) {
                loginView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.updateItems(viewModel.removeAllDate());
            }
        };
        EventManager.getDefault().attach(eventObserver, LoginEvent.class);
        EventManager.getDefault().attach(eventObserver, LogoutEvent.class);
    }
}
