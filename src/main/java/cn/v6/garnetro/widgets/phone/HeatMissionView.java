/*
 * Floating view for a heat-ranking mission whose content follows a status string from a
 * HeatMessageBean. Status "2" shows the task block with its description, progress and a live
 * countdown, and "3" shows the finished block with the heat value, then hides the view after five
 * seconds. Status "5" can raise a failure toast while the view stays gone. show() stores the
 * status, toggles the two blocks, binds the data and posts a bottom-margin update, and the
 * countdown seconds pass through the time TextView's tag into startCountdown. dismiss() and
 * onDestroy() dispose the running ticker, and onDestroy also drops the activity and the offset
 * callback.
 */
package cn.v6.garnetro.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.HeatMessageBean;
import cn.v6.garnetro.v6library.bean.RemoteCommanderBean;
import cn.v6.garnetro.v6library.event.RemoteCommanderEvent;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import com.common.bus.V6RxBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 热榜任务view
 */
public class HeatMissionView extends FrameLayout {

    private RelativeLayout layoutTask;
    private TextView taskTime;
    private ImageView helpIcon;
    private TextView taskContent;
    private TextView taskProgress;
    private LinearLayout layoutFinish;
    private TextView heatValue;
    /**
     * Handle of the running one-second ticker; it is null when no ticker is running.
     */
    private Disposable countdownDisposable;
    private Activity activity;
    /**
     * Starts at "1", which hides both the task block and the finished block until show() supplies
     * another status.
     */
    private String status = "1";
    /**
     * Route behind the help icon; its getAND() value is posted on the bus when the icon is tapped.
     */
    private RemoteCommanderBean.RemoteFunctionBean btnRoute;
    private HeatMissionOffsetCallback offsetCallback;

    public HeatMissionView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HeatMissionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeatMissionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Disposes and clears the ticker, and the cleared field is what the ticker's own callback
     * checks to ignore late ticks.
     */
    private void cancelCountdown() {
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * 隐藏热榜
     */
    public void dismiss(){
        setVisibility(View.GONE);
        cancelCountdown();
        LogUtils.d("HeatMissionView","dismiss---GONE");
    }

    /**
     * activity destroy
     */
    public void onDestroy(){
        cancelCountdown();
        offsetCallback=null;
        activity=null;
    }
    /**
     * 给tOffset赋值的接口
     */
    public void setHeatMissionOffsetCallback(HeatMissionOffsetCallback offsetCallback) {
        this.offsetCallback = offsetCallback;
    }

    /**
     * 显示热榜
     * @param showFailToast 是否显示热度失败的toast
     */
    public void show(HeatMessageBean heatMessageBean, boolean showFailToast){
        status = heatMessageBean.getStatus();
        updateVisibility();
        bindData(heatMessageBean,showFailToast);
        updateLocation();
        // Only statuses "2" and "3" make the view visible; any other status, including "5", leaves
        // it gone.
        setVisibility(TextUtils.equals(status,"2")||TextUtils.equals(status,"3")?View.VISIBLE:View.GONE);
        LogUtils.d("HeatMissionView","show---");
    }

    /**
     * 更新位置
     */
    public void updateLocation() {
        // Posted to the view's message queue so the height and layout params are read after the
        // current binding pass returns.
        post(new Runnable() {
            @Override
            public void run() {
                //逻辑  有offsetCallback取这个值，否则取默认值
                int tOffset;
                if (offsetCallback == null) {
                    // Without a callback, the margin is the chat-area dimension minus this view's
                    // height; for example, 300 px minus 120 px gives a 180 px bottom margin.
                    tOffset=DensityUtil.getResourcesDimension(R.dimen.room_chat_height_fit)-getHeight();
                }else{
                    tOffset=offsetCallback.getHeatMissionOffset();
                }
                LogUtils.d("HeatMissionView","updateLocation---tOffset==="+tOffset);

                // The cast requires the parent to be a RelativeLayout, and only the bottom margin
                // is set while the other three become zero.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.setMargins(0, 0,
                        0,tOffset);
                setLayoutParams(layoutParams);
            }
        });

    }

    private void initView(Context context) {
        View.inflate(context, R.layout.popupwindow_heat_mission, this);
        // bindData and the ticker read strings through activity, so the view expects to be created
        // with an Activity context.
        if (context instanceof Activity){
            activity = (Activity) context;
        }

        layoutTask = findViewById(R.id.layout_task);
        taskTime = findViewById(R.id.tv_task_time);
        taskContent = findViewById(R.id.tv_task_content);
        taskProgress = findViewById(R.id.tv_task_progress);
        layoutFinish = findViewById(R.id.layout_finish);
        heatValue = findViewById(R.id.tv_heat_value);
        helpIcon = findViewById(R.id.iv_help);
        helpIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnRoute!=null)
                    V6RxBus.INSTANCE.postEvent(new RemoteCommanderEvent(btnRoute.getAND()));
            }
        });
        // Applies the default status so that both blocks start hidden.
        updateVisibility();
    }
    /**
     * 根据状态更新展示
     */
    private void updateVisibility() {
        layoutTask.setVisibility("2".equals(status) ? View.VISIBLE : View.GONE);
        layoutFinish.setVisibility("3".equals(status) ? View.VISIBLE : View.GONE);
    }

    /**
     * 绑定数据到view
     */
    private void bindData(HeatMessageBean heatMessageBean,boolean showFailToast){
        if (heatMessageBean == null){
            return;
        }
        btnRoute = heatMessageBean.getBtnRoute();
        // The help icon shows only when the route exists and has a non-empty getAND() value.
        helpIcon.setVisibility(btnRoute != null && !TextUtils.isEmpty(btnRoute.getAND())
                ? View.VISIBLE
                : View.GONE);
        if("2".equals(status)){
            if (!TextUtils.isEmpty(heatMessageBean.getDesc())){
                taskContent.setText(heatMessageBean.getDesc());
            }
            // Progress is set only when both counts are present, and the format string receives
            // num first and item_num second.
            if (!TextUtils.isEmpty(heatMessageBean.getItem_num()) && !TextUtils.isEmpty(heatMessageBean.getNum())) {
                taskProgress.setText(
                        activity.getString(R.string.heat_mission_heat_progress,
                                heatMessageBean.getNum(),
                                heatMessageBean.getItem_num()));
            }
            if (!TextUtils.isEmpty(heatMessageBean.getDifftm())){
                // difftm holds the remaining seconds, which are stored as the time view's tag so
                // startCountdown can read them.
                int countdown = CharacterUtils.convertToInt(heatMessageBean.getDifftm());
                String time = activity.getString(R.string.heat_mission_heat_time, countdown);
                taskTime.setText(time);
                taskTime.setTag(countdown);
                startCountdown();
            }
        }
        if ("3".equals(status)){
            if (!TextUtils.isEmpty(heatMessageBean.getHeat_num())){
                heatValue.setText(heatMessageBean.getHeat_num());
            }
            // Stops any task countdown that may still be running, then starts a five-second one
            // whose last tick dismisses the view.
            cancelCountdown();
            taskTime.setTag(5);
            startCountdown();
        }
        if ("5".equals(status) && showFailToast){
            ToastUtils.showToast("很遗憾，热度任务失败");
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // A tag that is missing or is not an Integer counts as 0, and in that case no new ticker
        // starts and any running one is left alone.
        int countdown = taskTime.getTag() != null && taskTime.getTag() instanceof Integer ? (int) taskTime.getTag() : 0;

        if (countdown == 0) {
            return;
        }
        cancelCountdown();
        int finalCountdown = countdown;
        // interval(0, ...) fires at once and then every second, and take(n + 1) yields ticks 0
        // through n. With n = 3, the text reads 3, 2, 1, 0, and the tick equal to 3 dismisses the
        // view.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(finalCountdown + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(along -> {
                    // Drops ticks that were already queued on the main thread after
                    // cancelCountdown nulled the field.
                    if (countdownDisposable == null){
                        return;
                    }
                    if (!countdownDisposable.isDisposed() && along <= finalCountdown) {
                        String timeStr = activity.getString(R.string.heat_mission_heat_time, finalCountdown - along);
                        taskTime.setText(timeStr);
                    }
                    if (along == finalCountdown) {
                        dismiss();
                    }
                });
    }

    /**
     * Lets the host supply the bottom margin used by updateLocation in place of the
     * dimension-based default.
     */
    public interface HeatMissionOffsetCallback{
        public int getHeatMissionOffset();
    }
}
