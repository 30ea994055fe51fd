/*
 * Shows the user's daily tasks and new-user tasks in two lists, opens the place where an
 * unfinished task is done, and claims rewards for finished ones. Opening the screen stores a
 * daily-task flag and posts MultiDayTaskEvent. onCreate binds views, sets up the title bar and
 * layout managers (showing the loading bar), and creates both adapters and the request object.
 * Each onResume fetches the task list again, renders it and hides the loading bar. A click on
 * status "0" navigates by task type; a click on status "1" sends a claim and then refreshes that
 * item's button in the matching adapter.
 */
package cn.v6.multivideo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.multivideo.adapter.MultiDailyTaskAdapter;
import cn.v6.multivideo.bean.MultiDailyTaskBean;
import cn.v6.multivideo.request.MultiDailyTaskRequest;
import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.event.MultiDayTaskEvent;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.IntentUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;

import com.common.bus.V6RxBus;

import org.jetbrains.annotations.NotNull;

public class MultiDailyTaskActivity extends BaseFragmentActivity {
    // 日常任务列表
    RecyclerView normalTaskList;
    // 新人任务列表
    RecyclerView newerTaskList;

    private MyLoadingProrgessBar loadingBar;
    private NestedScrollView contentScroll;
    private LinearLayout newTaskLayout;
    private CardView newTaskCard;

    /**
     * Created in initData, which onCreate runs before onResume first uses it.
     */
    private MultiDailyTaskRequest taskRequest;

    // 日常任务适配器
    private MultiDailyTaskAdapter dailyAdapter;
    // 新人任务适配器
    private MultiDailyTaskAdapter newTaskAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightFullScreen();
        setContentView(R.layout.multi_activity_daily_task);
        // Set to true on every creation and announced on the bus for any subscribers.
        SharedPreferencesUtils.put("me_day_task_flag", true);
        V6RxBus.INSTANCE.postEvent(new MultiDayTaskEvent());
        bindViews();
        initTitleBar();
        initLayoutManagers();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a task's destination reloads the statuses; the
        // loading bar is only shown from onCreate, so later reloads happen with the content
        // visible.
        taskRequest.getMultiTaskList(new ObserverCancelableImpl<>(new RetrofitCallBack<MultiDailyTaskBean>() {
            @Override
            public void onSucceed(MultiDailyTaskBean data) {
                // A null body still hides the loading bar, leaving the lists as they were.
                if (null != data) {
                    renderTasks(data);
                }
                hideLoading();
            }

            @Override
            public void error(Throwable e) {
                hideLoading();
                HandleErrorUtils.showSystemErrorByRetrofit(e, MultiDailyTaskActivity.this);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoading();
                HandleErrorUtils.handleErrorResult(code, msg, MultiDailyTaskActivity.this);
            }
        }));
    }

    private void initTitleBar() {
        initDefaultTitleBar(
                null,
                getResources().getDrawable(R.drawable.default_titlebar_back_selector),
                null,
                null,
                "日常任务",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second listener closes the screen only when isLoginWithTips returns
                        // true.
                        if (UserInfoUtils.isLoginWithTips(mActivity)) {
                            finish();
                        }
                    }
                });
    }

    private void initLayoutManagers() {
        normalTaskList.setLayoutManager(new LinearLayoutManager(this));
        newerTaskList.setLayoutManager(new LinearLayoutManager(this));
        // Shown here so the spinner covers the content from creation until the first fetch ends.
        showLoading();
    }

    private void initData() {
        dailyAdapter = new MultiDailyTaskAdapter(this, new MultiDailyTaskAdapter.MultiDailyCallback() {
            @Override
            public void onClickCommit(int position, @NotNull MultiDailyTaskBean.TasksBean tasksBean) {
                // Status "0" opens the task's destination and "1" claims it; any other status,
                // including "2", does nothing.
                if (null != tasksBean) {
                    if ("0".equals(tasksBean.getStatus())) {
                        // 未完成任务
                        handleTaskClick(tasksBean);
                    } else if ("1".equals(tasksBean.getStatus())) {
                        // 完成任务
                        commitTask(position, tasksBean.getId(), "1");
                    }
                }
            }
        });
        normalTaskList.setAdapter(dailyAdapter);
        newTaskAdapter = new MultiDailyTaskAdapter(this, new MultiDailyTaskAdapter.MultiDailyCallback() {
            @Override
            public void onClickCommit(int position, @NotNull MultiDailyTaskBean.TasksBean tasksBean) {
                if (null != tasksBean) {
                    if ("0".equals(tasksBean.getStatus())) {
                        // 未完成任务
                        handleTaskClick(tasksBean);
                    } else if ("1".equals(tasksBean.getStatus())) {
                        // 完成任务
                        commitTask(position, tasksBean.getId(), "2");
                    }
                }
            }
        });
        newerTaskList.setAdapter(newTaskAdapter);

        taskRequest = new MultiDailyTaskRequest();
    }

    private void bindViews() {
        normalTaskList = findViewById(R.id.rv_normal_task);
        newerTaskList = findViewById(R.id.rv_newer_task);
        loadingBar = findViewById(R.id.pb_loading);
        contentScroll = findViewById(R.id.sv_daily_task);
        newTaskLayout = findViewById(R.id.ll_new_task);
        newTaskCard = findViewById(R.id.cv_new_task);
    }

    private void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
        if (contentScroll != null) {
            contentScroll.setVisibility(View.GONE);
        }
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
        if (contentScroll != null) {
            contentScroll.setVisibility(View.VISIBLE);
        }
    }

    private void showNewTaskArea() {
        if (newTaskCard != null) {
            newTaskCard.setVisibility(View.VISIBLE);
        }
        if (newTaskLayout != null) {
            newTaskLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideNewTaskArea() {
        if (newTaskCard != null) {
            newTaskCard.setVisibility(View.GONE);
        }
        if (newTaskLayout != null) {
            newTaskLayout.setVisibility(View.GONE);
        }
    }

    private void handleTaskClick(MultiDailyTaskBean.TasksBean tasksBean) {
        String type = tasksBean.getType();
        // Type "2" opens a room, type "3" an event page with the task title, and type "4" a named
        // feature; unknown types or feature names do nothing.
        if ("2".equals(type)) {
            // 跳转video_love_activity
            if (TextUtils.isEmpty(tasksBean.getUrl()) || "0".equals(tasksBean.getUrl())) {
                ToastUtils.showToast("暂时没有开播的房间");
            } else {
                // The same url value is passed as both of the first two arguments.
                IntentUtils.startVideoLoveActivity(tasksBean.getUrl(), tasksBean.getUrl(), false, false);
            }
        } else if ("3".equals(type)) {
            IntentUtils.gotoEventWithTitle(this, tasksBean.getUrl(), tasksBean.getTitle());
        } else if ("4".equals(tasksBean.getType())) {
            // 跳转功能服务
            if ("profileEdit".equals(tasksBean.getUrl())) {
                // 跳转我的资料
                IntentUtils.gotoMultiEditUserInfoActivity(this, 0, UserInfoUtils.getLoginUID());
            } else if ("recommendList".equals(tasksBean.getUrl())) {
                // 跳转推荐列表
                Bundle bundle = new Bundle();
                bundle.putBoolean("isToRecommendList", true);
                IntentUtils.gotoHall(this, bundle);
            } else if ("message_square".equals(tasksBean.getUrl())) {
                // 跳转动态广场
                V6Router.getInstance().build("/garnetro/love_hall_activity")
                        .withString("go_to_dynamic_fragment", "dynamic").navigation();
            } else if ("love_square".equals(tasksBean.getUrl())) {
                // 跳转非单身广场
                V6Router.getInstance().build("/garnetro/multi_delisting_square").withString("moudle", "not_single_square").navigation();
            }
        }
    }

    private void renderTasks(@NotNull MultiDailyTaskBean data) {
        if (null != data.getDailyTasks()) {
            dailyAdapter.setListData(data.getDailyTasks());
        }
        if (null != data.getNewTasks()) {
            newTaskAdapter.setListData(data.getNewTasks());
            // The new-task area hides when the list is empty or every status is "2", e.g. statuses
            // ["2","1"] keep it shown; a null list leaves its visibility unchanged.
            boolean allFinish = true;
            for (MultiDailyTaskBean.TasksBean tasksBean : data.getNewTasks()) {
                if (!"2".equals(tasksBean.getStatus())) {
                    allFinish = false;
                }
            }
            if (0 == data.getNewTasks().size() || allFinish) {
                hideNewTaskArea();
            } else {
                showNewTaskArea();
            }
        }
    }

    private void commitTask(final int position, String id, final String type) {
        // On success the server's string is toasted and only the clicked item's button is
        // refreshed, using the position captured at click time.
        taskRequest.getTask(id, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                ToastUtils.showToast(data);
                if ("1".equals(type)) {
                    dailyAdapter.notifyItemButtonUI(position);
                } else if ("2".equals(type)) {
                    newTaskAdapter.notifyItemButtonUI(position);
                }
            }

            @Override
            public void error(Throwable e) {
                HandleErrorUtils.showSystemErrorByRetrofit(e, MultiDailyTaskActivity.this);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                HandleErrorUtils.handleErrorResult(code, msg, MultiDailyTaskActivity.this);
            }
        }));
    }
}
