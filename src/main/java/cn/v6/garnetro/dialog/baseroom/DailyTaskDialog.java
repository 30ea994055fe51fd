/*
 * Shows a two-tab daily-task dialog: one tab lists tasks and the other lists goods that can be
 * exchanged for fragments. The constructor first builds five request callbacks and the presenter,
 * then the views and listeners. The dialog stays hidden until the first successful task-list
 * response calls show(). showDialog() clicks the task tab, so selectTab(0) fetches that list. A
 * successful exchange reloads the goods. A claim of the extra "small stick" task or a refresh
 * result reloads the tasks. The task adapter's timers are cancelled whenever its rows are replaced
 * or the dialog is dismissed.
 */
package cn.v6.garnetro.dialog.baseroom;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.ExchangeAwardAdapter;
import cn.v6.garnetro.adapter.TaskCenterAdapter;
import cn.v6.garnetro.bean.GoodsBean;
import cn.v6.garnetro.bean.TasksAllBean;
import cn.v6.garnetro.bean.TasksBean;
import cn.v6.garnetro.event.SmallStickEvent;
import cn.v6.garnetro.presenter.DailyTaskPresenter;
import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.v6.room.dialog.RoomCommonStyleDialog;
import com.v6.room.dialog.RuleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * des:任务悬浮弹窗
 */
public class DailyTaskDialog extends RoomCommonStyleDialog implements View.OnClickListener, ExchangeAwardAdapter.OnClickExChangeListener, TaskCenterAdapter.OnClickGetFragmentListener {

    private Activity activity;
    private RecyclerView tasksRecyclerView;
    private RecyclerView exchangeRecyclerView;
    /**
     * Backs the task adapter and is refilled in place, so the adapter keeps seeing the same list
     * object.
     */
    private List<TasksBean> tasksList;
    private TaskCenterAdapter taskCenterAdapter;
    private TextView taskCenterTab;
    private TextView exchangeAwardTab;
    /**
     * Backs the exchange adapter; after each successful load, index 0 holds a null header
     * placeholder ahead of the real goods.
     */
    private List<GoodsBean.GoodConentBean> goodsList;
    private ExchangeAwardAdapter exchangeAwardAdapter;
    private String uid;
    private DailyTaskPresenter presenter;
    /**
     * Each callback is built once in showIfActivityRunning and handed to the presenter, which
     * reports request results through them.
     */
    private RetrofitCallBack<TasksAllBean> taskListCallback;
    private RetrofitCallBack<GoodsBean> goodsCallback;
    private RetrofitCallBack<String> exchangeCallback;
    private RetrofitCallBack<String> taskRefreshCallback;
    private RetrofitCallBack<String> smallStickCallback;


    /**
     * Order matters: callbacks and presenter come first, then initView creates the adapters, and
     * only after that can initListener attach listeners to them.
     */
    public DailyTaskDialog(Activity activity, String uid) {
        super(activity, R.style.Transparent_OutClose_NoTitle);
        setContentView(R.layout.dialog_daily_tasks);
        this.activity = activity;
        this.uid = uid;
        // This builds the callbacks and presenter but does not show the dialog; showing waits for
        // the first task list.
        showIfActivityRunning();
        initView();
        initListener();
    }

    /**
     * describe:初始化所有监听
     */
    private void initListener() {
        findViewById(R.id.iv_daily_tasks_rule).setOnClickListener(this);
        taskCenterTab.setOnClickListener(this);
        exchangeAwardTab.setOnClickListener(this);
        exchangeAwardAdapter.setOnClickExChangeListener(this);
        taskCenterAdapter.setOnClickGetFragmentListener(this);
    }

    /**
     * describe:初始化View
     */
    private void initView() {
        taskCenterTab = (TextView) findViewById(R.id.tv_task_center);
        tasksRecyclerView = findViewById(R.id.recycler_view_daily_tasks);
        tasksRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        tasksList = new ArrayList<>();
        taskCenterAdapter = new TaskCenterAdapter(activity, tasksList);
        tasksRecyclerView.setAdapter(taskCenterAdapter);

        exchangeAwardTab = (TextView) findViewById(R.id.tv_exchange_award);
        exchangeRecyclerView = findViewById(R.id.recycler_view_daily_exchange);
        exchangeRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        goodsList = new ArrayList<>();
        exchangeAwardAdapter = new ExchangeAwardAdapter(activity, goodsList);
        exchangeRecyclerView.setAdapter(exchangeAwardAdapter);
    }

    /**
     * 取消关闭所有定时器
     */
    public void cancelAllTimers() {
        // Guards the case where the adapter does not exist yet, because the timers live in the
        // task adapter.
        if (null != taskCenterAdapter) {
            taskCenterAdapter.cancelAllTimers();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the task adapter's timers after every dismiss, including dismiss on outside touch.
        cancelAllTimers();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_daily_tasks_rule) {
            new RuleDialog(activity, activity.getString(R.string.daily_tasks_rule)).show();
        } else if (id == R.id.tv_task_center) {
            // Tab 0 shows the task list and reloads it; tab 1 shows the goods and reloads them.
            selectTab(0);
        } else if (id == R.id.tv_exchange_award) {
            selectTab(1);
        }
    }

    @Override
    public void onExchangeGoods(GoodsBean.GoodConentBean bean) {
        if (null == presenter) {
            return;
        }
        // A goods item with an empty id sends no request.
        if (TextUtils.isEmpty(bean.getId())) {
            return;
        }
        presenter.exchange(uid, bean.getId());
    }

    @Override
    public void onGetFragment(TasksBean bean) {
        if (null == presenter) {
            return;
        }
        if (TextUtils.isEmpty(bean.getId())) {
            return;
        }
        presenter.getFragment(bean.getId());
    }

    @Override
    public void onGetSmallStick(TasksBean bean) {
        if (null == presenter) {
            return;
        }
        // The claim uses the dialog's own uid rather than anything from the clicked bean, and is
        // skipped when that uid is empty.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        presenter.getSmallStick(uid);
    }

    public void showDialog() {
        // Goes through onClick to selectTab(0), which requests the task list; the dialog appears
        // when that response arrives.
        taskCenterTab.performClick();
    }

    /**
     * 创建所有请求回调和Presenter，任务列表首次返回时显示Dialog
     */
    private void showIfActivityRunning() {
        if (null == taskListCallback) {
            taskListCallback = new RetrofitCallBack<TasksAllBean>() {
                @Override
                public void onSucceed(TasksAllBean bean) {
                    // Only a successful response can reveal the dialog, and only if it isn't
                    // already showing and the activity is not finishing.
                    if (!isShowing() && activity != null && !activity.isFinishing()) {
                        show();
                    }
                    // A null body still shows the dialog but leaves the current rows untouched.
                    if (null == bean) {
                        return;
                    }
                    tasksList.clear();
                    tasksList.addAll(buildTaskList(bean));
                    // Stops timers that belong to the old rows before the adapter rebinds the new
                    // ones.
                    cancelAllTimers();
                    taskCenterAdapter.notifyDataSetChanged();
                }

                @Override
                public void error(Throwable e) {
                    if (activity != null && !activity.isFinishing()) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                }
            };
        }
        if (null == goodsCallback) {
            goodsCallback = new RetrofitCallBack<GoodsBean>() {
                @Override
                public void onSucceed(GoodsBean bean) {
                    // An empty or missing goods list keeps both the previous rows and the previous
                    // fragment count.
                    if (bean == null || bean.getList() == null || bean.getList().isEmpty()) {
                        return;
                    }
                    updateDebrisNumber(bean);
                    goodsList.clear();
                    goodsList.addAll(bean.getList());
                    // Inserts the null header placeholder, so 3 goods become 4 adapter items with
                    // the real goods at positions 1 to 3.
                    goodsList.add(0, null);
                    exchangeAwardAdapter.notifyDataSetChanged();
                }

                @Override
                public void error(Throwable e) {
                    if (activity != null && !activity.isFinishing()) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                }
            };
        }
        if (null == exchangeCallback) {
            exchangeCallback = new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String s) {
                    // Shows the server's message, then reloads the goods so the fragment count and
                    // the items reflect the exchange.
                    ToastUtils.showToast(s);
                    if (null != presenter) {
                        presenter.getGoodList();
                    }
                }

                @Override
                public void error(Throwable e) {
                    if (activity != null && !activity.isFinishing()) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                }
            };
        }
        if (null == taskRefreshCallback) {
            taskRefreshCallback = new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String s) {
                    if (null != presenter) {
                        // A successful refresh result carries nothing to show; it just triggers a
                        // fresh task list.
                        presenter.getTaskList();
                    }
                }

                @Override
                public void error(Throwable e) {
                    if (activity != null && !activity.isFinishing()) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                }
            };
        }
        if (null == smallStickCallback) {
            smallStickCallback = new RetrofitCallBack<String>() {
                @Override
                public void onSucceed(String s) {
                    // Shows the server message, then broadcasts SmallStickEvent so observers can
                    // update, and reloads the tasks.
                    ToastUtils.showToast(s);
                    //通知更新流光状态
                    EventManager.getDefault().nodifyObservers(new SmallStickEvent(), null);
                    if (null != presenter) {
                        presenter.getTaskList();
                    }
                }

                @Override
                public void error(Throwable e) {
                    if (activity != null && !activity.isFinishing()) {
                        HandleErrorUtils.showSystemErrorByRetrofit(e, activity);
                    }
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    HandleErrorUtils.handleErrorResult(code, msg, activity);
                }
            };
        }

        // Created once, so callbacks wired here stay attached for the life of the dialog.
        if (null == presenter) {
            presenter = new DailyTaskPresenter(taskListCallback, goodsCallback, smallStickCallback, taskRefreshCallback, exchangeCallback);
        }

    }

    /**
     * 组装任务列表数据
     */
    private List<TasksBean> buildTaskList(TasksAllBean tasksAllBean) {
        // Builds the rows as: the optional small-stick row, a null header, status "1" tasks, tasks
        // with any other status, then status "2" tasks. For example, with a small stick and task
        // statuses [2, 0, 1], the rows become [stick, null, task1, task0, task2].
        List<TasksBean> tasksBeanList = new ArrayList<>();
        //组装流光任务
        TasksAllBean.Smallstick smallstick = tasksAllBean.getSmallstick();
        // The small-stick row takes its title and description from string resources; only status,
        // count and next time come from the response.
        if (null != smallstick) {
            TasksBean tasksBean = new TasksBean();
            tasksBean.setTitle(activity.getString(R.string.tasks_small_light_title));
            tasksBean.setDesc(activity.getString(R.string.tasks_small_light_desc));
            tasksBean.setStatus(smallstick.getStatus());
            tasksBean.setNum(smallstick.getNum());
            tasksBean.setNext_time(smallstick.getNext_time());
            tasksBeanList.add(0, tasksBean);
        }
        //对普通任务进行排序：状态1的排在最前，状态2的排在最后
        List<TasksBean> list = tasksAllBean.getList();
        // With no ordinary tasks, no null header is added, so the result is at most the
        // small-stick row.
        if (null != list && !list.isEmpty()) {
            List<TasksBean> availableTasksList = new ArrayList<>();
            List<TasksBean> finishedTasksList = new ArrayList<>();
            for (TasksBean tasksBean : list) {
                // Only the exact strings "1" and "2" are grouped; every other status stays in the
                // middle in its original order.
                if ("1".equals(tasksBean.getStatus())) {
                    availableTasksList.add(tasksBean);
                }
                if ("2".equals(tasksBean.getStatus())) {
                    finishedTasksList.add(tasksBean);
                }
            }
            // The response's own list is reordered in place: each group is removed and then
            // re-added at the front or the end, keeping the relative order within each group.
            list.removeAll(availableTasksList);
            list.removeAll(finishedTasksList);
            list.addAll(finishedTasksList);
            list.addAll(0, availableTasksList);
            //列表头部占位项
            list.add(0, null);
            tasksBeanList.addAll(list);
        }
        return tasksBeanList;
    }

    /**
     * 选择具体的tab 0：任务中心 1：兑换奖品
     *
     * @param tab 具体tab
     */
    private void selectTab(int tab) {
        // Any tab value other than 0 or 1 hides both lists and requests nothing.
        tasksRecyclerView.setVisibility(0 == tab ? View.VISIBLE : View.GONE);
        taskCenterTab.setSelected(0 == tab);
        taskCenterTab.setTypeface(0 == tab ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        // The selected tab is drawn bold at 15sp and the other normal at 14sp.
        taskCenterTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0 == tab ? 15 : 14);

        exchangeRecyclerView.setVisibility(1 == tab ? View.VISIBLE : View.GONE);
        exchangeAwardTab.setSelected(1 == tab);
        exchangeAwardTab.setTypeface(1 == tab ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        exchangeAwardTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 1 == tab ? 15 : 14);

        if (null == presenter) {
            return;
        }
        if (0 == tab) {
            presenter.getTaskList();
        } else if (1 == tab) {
            presenter.getGoodList();
        }
    }

    /**
     * 更新碎片数量
     *
     * @param bean 实体类
     */
    private void updateDebrisNumber(GoodsBean bean) {
        // An empty fragment field leaves the adapter's fragment count as it was.
        if (TextUtils.isEmpty(bean.getFragment())) {
            return;
        }
        int number = CharacterUtils.convertToInt(bean.getFragment());
        if (null != exchangeAwardAdapter) {
            exchangeAwardAdapter.setDebrisNumber(number);
        }
    }


}
