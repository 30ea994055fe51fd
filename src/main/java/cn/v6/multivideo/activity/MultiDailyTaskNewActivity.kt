/*
 * Shows two task lists, daily tasks and new-user tasks, each in its own RecyclerView backed by a
 * MultiDailyTaskAdapter. onCreate must run its steps in order: the layout is set before any
 * synthetic view is touched, the page starts in the loading state, and the adapters exist before
 * onResume fetches data. Each onResume refetches the whole list, fills both adapters and decides
 * whether the new-task section is shown. Adapter clicks branch on task status: "0" opens the
 * task's target screen, and "1" sends getTask for it and then updates that row's button.
 */
package cn.v6.multivideo.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.v6.multivideo.adapter.MultiDailyTaskAdapter
import cn.v6.multivideo.bean.MultiDailyTaskBean
import cn.v6.multivideo.request.MultiDailyTaskRequest
import cn.v6.router.facade.annotation.Route
import cn.v6.router.launcher.V6Router
import cn.v6.garnetro.R
import cn.v6.garnetro.v6library.base.BaseFragmentActivity
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl
import cn.v6.garnetro.v6library.utils.HandleErrorUtils
import cn.v6.garnetro.v6library.utils.IntentUtils
import cn.v6.garnetro.v6library.utils.ToastUtils
import kotlinx.android.synthetic.main.multi_activity_daily_task.*

@Route(path = "/garnetro/daily_task")
class MultiDailyTaskNewActivity : BaseFragmentActivity() {
    // Created in initData. The ?. calls in bindTasks and requestTask do nothing while these are
    // null.
    private var normalTaskAdapter: MultiDailyTaskAdapter? = null
    private var newTaskAdapter: MultiDailyTaskAdapter? = null

    // Built on first use in onResume; the same instance then serves every later request.
    private val requestLazy: Lazy<MultiDailyTaskRequest> = lazy {
        MultiDailyTaskRequest()
    }

    private fun initTitleBar() {
        initDefaultTitleBar(
            null,
            resources.getDrawable(R.drawable.default_titlebar_back_selector),
            null,
            null,
            "日常任务",
            object :View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
            },
            null)
    }

    private fun initRecyclerViews() {
        rv_newer_task.layoutManager = LinearLayoutManager(this)
        rv_normal_task.layoutManager = LinearLayoutManager(this)
        // The page starts hidden behind the progress bar until the first fetch answers.
        showLoading()
    }

    private fun showLoading() {
        pb_loading.visibility = View.VISIBLE
        sv_daily_task.visibility = View.GONE
    }

    private fun initData() {
        // Statuses other than "0" and "1" are ignored. The last argument "1" tells the requestTask
        // callback to refresh this adapter.
        normalTaskAdapter = MultiDailyTaskAdapter(this, object : MultiDailyTaskAdapter.MultiDailyCallback {
            override fun onClickCommit(position: Int, tasksBean: MultiDailyTaskBean.TasksBean) {
                when (tasksBean.getStatus()) {
                    "0" -> handleTaskClick(tasksBean)
                    "1" -> requestTask(position, tasksBean.getId(), "1")
                }
            }
        })
        rv_normal_task.adapter = normalTaskAdapter

        // Same dispatch as the daily list, but it passes "2" so requestTask updates the new-task
        // adapter.
        newTaskAdapter = MultiDailyTaskAdapter(this, object : MultiDailyTaskAdapter.MultiDailyCallback {
            override fun onClickCommit(position: Int, tasksBean: MultiDailyTaskBean.TasksBean) {
                when (tasksBean.getStatus()) {
                    "0" -> handleTaskClick(tasksBean)
                    "1" -> requestTask(position, tasksBean.getId(), "2")
                }
            }
        })
        rv_newer_task.adapter = newTaskAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightFullScreen()
        setContentView(R.layout.multi_activity_daily_task)
        initTitleBar()
        initRecyclerViews()
        initData()
    }

    // Refetching on every resume reloads statuses after returning from a task screen. Each of the
    // three callbacks ends the loading state.
    override fun onResume() {
        super.onResume()
        getTaskRequest().getMultiTaskList(ObserverCancelableImpl(object : RetrofitCallBack<MultiDailyTaskBean> {
            override fun onSucceed(responseData: MultiDailyTaskBean?) {
                // bindTasks runs before the content is shown. A null body leaves both lists as
                // they were.
                bindTasks(responseData)
                hideLoading()
            }

            override fun error(throwable: Throwable?) {
                hideLoading()
                // A null throwable only hides the loader, and no error is shown.
                throwable?.apply {
                    HandleErrorUtils.showSystemErrorByRetrofit(this, this@MultiDailyTaskNewActivity)
                }
            }

            override fun handleErrorInfo(code: String?, msg: String?) {
                hideLoading()
                HandleErrorUtils.handleErrorResult(code, msg, this@MultiDailyTaskNewActivity)
            }
        }))
    }

    private fun hideLoading() {
        pb_loading.visibility = View.GONE
        sv_daily_task.visibility = View.VISIBLE
    }

    private fun bindTasks(bean: MultiDailyTaskBean?) {
        bean?.apply {
            normalTaskAdapter?.setListData(dailyTasks)
            newTaskAdapter?.setListData(newTasks)
            // A new task counts as done only when its status is "2", and any other status keeps
            // the section visible. For example, statuses "2","2" hide it, "2","0" show it, and an
            // empty list hides it.
            var allFinished = true
            for (task in newTasks) {
                if ("2" != task.status) {
                    allFinished = false
                }
            }
            if (0 == newTasks.size || allFinished) {
                hideNewTaskSection()
            } else {
                showNewTaskSection()
            }
        }
    }

    private fun showNewTaskSection() {
        cv_new_task.visibility = View.VISIBLE
        ll_new_task.visibility = View.VISIBLE
    }

    private fun hideNewTaskSection() {
        cv_new_task.visibility = View.GONE
        ll_new_task.visibility = View.GONE
    }

    private fun handleTaskClick(tasksBean: MultiDailyTaskBean.TasksBean) {
        // Only types "2", "3" and "4" act, and any other type does nothing. Type "3" opens an
        // event page from the URL and title, and type "4" treats the URL as a route key.
        when (tasksBean.getType()) {
            "2" -> if (tasksBean.getUrl().isNullOrEmpty() || "0" == tasksBean.getUrl()) {
                ToastUtils.showToast("暂时没有开播的房间")
            } else {
                IntentUtils.startVideoLoveActivity(tasksBean.getUrl(), tasksBean.getUrl(), false, false)
            }
            "3" -> IntentUtils.gotoEventWithTitle(this, tasksBean.getUrl(), tasksBean.getTitle())
            "4" -> {
                // Four keys are known; any other key falls through with no action.
                when (tasksBean.getUrl()) {
                    "recommendList" -> {
                        val toRecommendBundle = Bundle()
                        toRecommendBundle.putBoolean("isToRecommendList", true)
                        IntentUtils.gotoHall(this, toRecommendBundle)
                    }
                    "profileEdit" -> IntentUtils.gotoMultiEditUserInfoActivity()
                    "message_square" -> {
                        // Opens the hall activity with the go_to_dynamic_fragment extra set to
                        // "dynamic".
                        V6Router.getInstance().build("/garnetro/love_hall_activity")
                            .withString("go_to_dynamic_fragment", "dynamic")
                            .navigation()
                    }
                    "love_square" -> {
                        V6Router.getInstance().build("/garnetro/multi_delisting_square")
                            .withString("moudle", "not_single_square")
                            .navigation()
                    }
                }
            }
        }
    }

    private fun getTaskRequest(): MultiDailyTaskRequest {
        return requestLazy.value
    }

    private fun requestTask(position: Int, taskId: String, type: String) {
        // Only the progress bar is shown. Unlike showLoading, the task list stays visible beneath
        // it.
        pb_loading.visibility = View.VISIBLE
        getTaskRequest().getTask(taskId, ObserverCancelableImpl(object : RetrofitCallBack<String> {
            override fun onSucceed(responseData: String?) {
                hideLoading()
                // The response string is shown as-is as the toast text.
                ToastUtils.showToast(responseData)
                // type picks which adapter gets its row updated, and position is the one captured
                // at click time.
                when (type) {
                    "1" -> normalTaskAdapter?.notifyItemButtonUI(position)
                    "2" -> newTaskAdapter?.notifyItemButtonUI(position)
                }
            }

            override fun error(throwable: Throwable?) {
                hideLoading()
                throwable?.apply {
                    HandleErrorUtils.showSystemErrorByRetrofit(this, this@MultiDailyTaskNewActivity)
                }
            }

            override fun handleErrorInfo(code: String?, msg: String?) {
                hideLoading()
                HandleErrorUtils.handleErrorResult(code, msg, this@MultiDailyTaskNewActivity)
            }
        }))
    }
}
