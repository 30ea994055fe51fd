/*
 * Shows a two-tab dialog: one tab for limited tasks, one for duration tasks. The constructor
 * creates the presenter and two response observers. showDialog asks the presenter for limited-task
 * data, and the first successful response shows the dialog. Tab clicks toggle which layout is
 * visible and request that tab's data. Item clicks from the adapter (give up, open) reuse the
 * limited-task observer, so each response replaces the list contents the adapter is displaying.
 */
package cn.v6.garnetro.dialog.liveroom;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.adapter.HeatMissionAdapter;
import cn.v6.garnetro.bean.HeatMissionBean;
import cn.v6.garnetro.bean.HeatMissionTimeBean;
import cn.v6.garnetro.presenter.HeatMissionPresenter;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.AutoDismissDialog;

import com.v6.room.util.RoomDialogLayoutParamsUtils;
import com.v6.room.util.RoomTypeUitl;

import java.util.ArrayList;
import java.util.List;

public class HeatMissionDialog extends AutoDismissDialog implements View.OnClickListener {
    private Activity activity;

    private TextView limitTaskTab;
    private LinearLayout limitTaskLayout;
    private TextView limitTipText;
    /**
     * Created in initView and handed to the adapter, then only mutated in place. It stays null
     * until onCreate has run.
     */
    private List<HeatMissionBean.MissionListBean> missionList;
    private HeatMissionAdapter adapter;
    private TextView durationTaskTab;
    private LinearLayout durationTaskLayout;
    private TextView tasksTitleText;
    private TextView finishedProgressText;
    private TextView heatValueText;
    private TextView finishedText;
    private TextView durationDesText;

    private HeatMissionPresenter presenter;
    /**
     * Shared by the initial load, the limited-tab click and both adapter item actions, so every
     * one of those responses re-renders the same list and tip text.
     */
    private ObserverCancelableImpl<HeatMissionBean> limitTaskObserver;
    private ObserverCancelableImpl<HeatMissionTimeBean> durationTaskObserver;

    public HeatMissionDialog(Context context) {
        super(context, R.style.Transparent_OutClose_NoTitle);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (presenter == null) {
            presenter = new HeatMissionPresenter();
        }
        // The observers are built before any view exists. Their callbacks only touch views when a
        // response arrives, which is after show() in the limited case.
        initData();
    }

    private void initData() {
        if (limitTaskObserver == null) {
            limitTaskObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<HeatMissionBean>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(HeatMissionBean result) {
                    // show() runs onCreate the first time, which inflates the layout and creates
                    // missionList and adapter. That has to happen before the lines below, or
                    // limitTipText and missionList would still be null.
                    if (!isShowing()) {
                        setLayout();
                        show();
                    }
                    // The dialog is already visible at this point. A null result or a missing list
                    // leaves the previous tip and rows in place.
                    if (result == null || result.getMissionList() == null) {
                        return;
                    }
                    limitTipText.setTextSize(COMPLEX_UNIT_DIP, 12);
                    limitTipText.setText(Html.fromHtml(getContext().getString(R.string.heat_mission_des, result.getMissionFinishNum(), result.getMissionTotalNum(), result.getMissionHeatNum())));
                    // The list is cleared and refilled rather than reassigned, because the adapter
                    // holds this exact list instance. A new list would not be seen by it.
                    missionList.clear();
                    missionList.addAll(result.getMissionList());
                    adapter.notifyDataSetChanged();
                }

                // Errors are swallowed. If the first request fails, the dialog is never shown and
                // showDialog has no visible effect.
                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    //do nothing
                }

                @Override
                public void error(Throwable e) {
                    //do nothing
                }
            });
        }

        if (durationTaskObserver == null) {
            durationTaskObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<HeatMissionTimeBean>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(HeatMissionTimeBean result) {
                    // Unlike the limited-task callback, this one never shows the dialog. Its only
                    // request comes from a tab click, which needs the dialog to be open already.
                    if (result == null) {
                        return;
                    }
                    if (!TextUtils.isEmpty(result.getTimeLength())) {
                        tasksTitleText.setText(getContext().getString(R.string.duration_title, result.getTimeLength()));
                    }
                    // Progress text is built from getTimeLengthTrue over getTimeLength. The
                    // finished badge is only updated when a today status is present, otherwise it
                    // keeps its previous visibility.
                    if (!TextUtils.isEmpty(result.getTodayStatus())) {
                        finishedProgressText.setText(Html.fromHtml(getContext().getString(R.string.heat_mission_finish_progress, result.getTimeLengthTrue(), result.getTimeLength())));
                        finishedText.setVisibility(result.isFinish() ? View.VISIBLE : View.GONE);
                    }
                    if (!TextUtils.isEmpty(result.getTomorrowHeat())) {
                        heatValueText.setText(getContext().getString(R.string.heat_value, result.getTomorrowHeatPre()));
                    }
                    // When continueDay is empty, durationDesText keeps whatever visibility and
                    // text it had from an earlier response.
                    if (!TextUtils.isEmpty(result.getContinueDay())) {
                        durationDesText.setVisibility(View.VISIBLE);
                        // The text needs exactly three day/heat pairs, taken from indexes 0 to 2.
                        // For example, two entries hide the view, and five entries use only the
                        // first three. The size check alone covers the null and empty cases too.
                        if (result.getContinueHeatBeans() == null || result.getContinueHeatBeans().isEmpty() || result.getContinueHeatBeans().size() < 3) {
                            durationDesText.setVisibility(View.GONE);
                        } else {
                            durationDesText.setText(Html.fromHtml(getContext().getString(R.string.duration_des, result.getContinueDay(), result.getTomorrowHeat(), result.getContinueHeatBeans().get(0).getDay(), result.getContinueHeatBeans().get(0).getHeat(),
                                    result.getContinueHeatBeans().get(1).getDay(), result.getContinueHeatBeans().get(1).getHeat(), result.getContinueHeatBeans().get(2).getDay(), result.getContinueHeatBeans().get(2).getHeat())));
                        }

                    }
                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {
                    //do nothing
                }

                @Override
                public void error(Throwable e) {
                    //do nothing
                }
            });
        }
    }

    private void initListener() {
        limitTaskTab.setOnClickListener(this);
        durationTaskTab.setOnClickListener(this);
        // Give-up and open both route their responses through limitTaskObserver, so the list
        // refreshes with whatever data the presenter returns for that action.
        adapter.setOnClickHeatMissionItemListener(new HeatMissionAdapter.OnClickHeatMissionItemListener() {
            @Override
            public void onClickGiveUp(String taskId) {
                if (presenter != null) {
                    presenter.giveupTask(taskId, limitTaskObserver);
                }
            }

            @Override
            public void onClickOpen(String taskId) {
                if (presenter != null) {
                    presenter.openTask(taskId, limitTaskObserver);
                }
            }
        });
    }

    private void initView() {
        limitTaskTab = findViewById(R.id.tv_limit_task);
        limitTaskLayout = findViewById(R.id.layout_limit_task);
        limitTipText = findViewById(R.id.tv_limit_tip);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_limit_tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        missionList = new ArrayList<>();
        adapter = new HeatMissionAdapter(getContext(), missionList);
        recyclerView.setAdapter(adapter);

        durationTaskTab = findViewById(R.id.tv_duration_task);
        durationTaskLayout = findViewById(R.id.layout_duration_task);
        tasksTitleText = findViewById(R.id.tv_tasks_title);
        finishedProgressText = findViewById(R.id.tv_finished_progress);
        heatValueText = findViewById(R.id.tv_heat_value);
        finishedText = findViewById(R.id.tv_finished);
        durationDesText = findViewById(R.id.tv_duration_des);
        // Every time onCreate runs, the dialog starts on the limited-task tab, matching the data
        // that showDialog requests.
        switchTab(0);
    }

    private void setLayout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // The landscape full-screen check chooses a plain white colour. Otherwise the window uses
        // the rounded-corner drawable.
        int orientationLayout = R.drawable.bg_round_corner_white;
        WindowManager.LayoutParams lp = RoomDialogLayoutParamsUtils.getDialogLayoutParams(window);
        // This runs both from onCreate and before the first show(). Orientation changes between
        // shows are only picked up when one of those paths runs again.
        window.setBackgroundDrawableResource(RoomTypeUitl.isLandScapeFullScreen() ? R.color.common_white : orientationLayout);
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_limit_task) {
            switchTab(0);
            // The tab switches immediately, while the data arrives later. Until then, the layout
            // shows the rows from the last response.
            if (presenter != null) {
                presenter.getLimitTaskData(limitTaskObserver);
            }
        } else if (i == R.id.tv_duration_task) {
            switchTab(1);
            if (presenter != null) {
                presenter.getDurationTaskData(durationTaskObserver);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_heat_mission);
        initView();
        initListener();
        setLayout();
    }

    /**
     * Dismisses the dialog and drops the activity reference. After this, both observers'
     * getShowActivity return null.
     */
    public void onDestory() {
        if (isShowing()) {
            dismiss();
        }
        activity = null;
    }

    /**
     * Only requests data. The dialog becomes visible in the limited-task success callback, not
     * here.
     */
    public void showDialog() {
        if (presenter != null) {
            presenter.getLimitTaskData(limitTaskObserver);
        }
    }

    /**
     * 0 selects the limited tab and 1 selects the duration tab. Any other value hides both layouts
     * and deselects both tabs. The selected tab is bold at 15dip, and the other is normal at
     * 14dip.
     */
    private void switchTab(int tab) {
        limitTaskLayout.setVisibility(tab == 0 ? View.VISIBLE : View.GONE);
        limitTaskTab.setSelected(tab == 0);
        limitTaskTab.setTypeface(tab == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        limitTaskTab.setTextSize(COMPLEX_UNIT_DIP, tab == 0 ? 15 : 14);

        durationTaskLayout.setVisibility(1 == tab ? View.VISIBLE : View.GONE);
        durationTaskTab.setSelected(1 == tab);
        durationTaskTab.setTypeface(1 == tab ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        durationTaskTab.setTextSize(COMPLEX_UNIT_DIP, 1 == tab ? 15 : 14);
    }
}
