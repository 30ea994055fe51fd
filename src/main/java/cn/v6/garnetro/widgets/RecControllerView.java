/*
 * Controls a record button UI. Taps on the take button move recStatus between default, recording
 * and paused, and a listener reports the recorded time and carries out start, stop and completion.
 * While recording, an Rx interval polls listener.getReTime every 100 ms into the round progress
 * bar and completes the recording once the value reaches 200. Completion can come from the
 * complete button, from confirming the back dialog, or from that limit; it notifies the listener
 * and then resets the UI shortly after on the main thread. Polling subscriptions are held in a
 * CompositeDisposable, which pause and completion clear.
 */
package cn.v6.garnetro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.widget.RoundProgressBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Description :录制控制器
 *
 */
public class RecControllerView extends FrameLayout implements View.OnClickListener {

    /**
     * Prefix for every LogUtils call in this view.
     */
    private final String tag = "**********J4A" + RecControllerView.class.getName();
    private Context context;
    /**
     * 控制UI部分
     */
    private TextView cancelView;
    private FrameLayout takeView;
    private ImageView takeIcon;
    private RoundProgressBar progressBar;
    private TextView completeView;
    private ImageView backView;
    private Animation scaleAnim;

    /**
     * Holds the latest listener.getReTime value. showPauseUi compares it with 50 and the polling
     * loop compares it with 200.
     */
    private long recordCount;// 计时时间,一旦开始记录，100ms更新一次

    private OnRecControllerListener listener;

    /**
     * DISABLED is set while the start animation plays. It becomes RECORDING only if the listener's
     * onStart allows recording, and stays DISABLED otherwise.
     */
    private RecordStatus recStatus = RecordStatus.DEAULT;

    /**
     * Holds the polling subscription so that pause and completion can cancel it. clear() rather
     * than dispose() keeps the container usable for the next start.
     */
    private CompositeDisposable disposables = new CompositeDisposable();


    public RecControllerView(Context context) {
        super(context);
        init(context);
    }


    public RecControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public RecControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Sets RECORDING before subscribing, so a tap that arrives before the first tick already
     * pauses.
     */
    private void startRecordTimer() {
        LogUtils.d(tag, "startTimer");
        recStatus = RecordStatus.RECORDING;
        // The first tick comes after 100 ms and then one every 100 ms; ticks are delivered on the
        // main thread because they touch the progress bar.
        Observable
                .interval(100, 100, TimeUnit.MILLISECONDS) //开始补录,100ms更新一次UI
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(@NonNull Long arg0) {
                // Without a listener, neither the progress nor the 200 limit is checked.
                if (listener != null) {
                    recordCount = listener.getReTime();
                    LogUtils.e(tag, "mRecordCount --- > " + recordCount);
                    progressBar.setProgress((int) recordCount);

                    // Following the convention in showPauseUi that 50 means 5 seconds, 200 is 20
                    // seconds. performRecordcomplete clears the disposables, which stops this
                    // interval.
                    if (recordCount >= 200) {
                        performRecordcomplete(true, true);
                    }
                }
            }

            @Override
            public void onError(@NonNull Throwable arg0) {
                // An error only drops the subscription; recStatus stays RECORDING.
                clearDisposables();
            }

            @Override
            public void onComplete() {
                LogUtils.e(tag, "----onComplete()---");
                performRecordcomplete(true, true);
            }
        });

    }

    public RecordStatus getRecStatus() {
        return recStatus;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.d(tag, "onAttachedToWindow : ");
    }

    /**
     * desc: 返回键
     */
    public void onBackPressed() {
        showBackDialog();
    }

    /**
     * desc : 点击事件
     *
     * @param v 事件源View
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Cancel and back both go through the confirmation dialog rather than exiting at once.
        if (i == R.id.record_cancel || i == R.id.record_back) {
            showBackDialog();

        } else if (i == R.id.record_take) {
            // Ignores rapid repeat taps, so one double tap cannot start and then immediately
            // pause.
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            onTakeClicked();

        } else if (i == R.id.record_complete) {
            performRecordcomplete(true, true);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.d(tag, "onDetachedFromWindow : ");
    }

    /**
     * desc : 完成录制
     *
     * @param isExit  是否退出
     * @param isCheck 是否检查
     */
    public void performRecordcomplete(boolean isExit, boolean isCheck) {
        // The listener is told first. The state reset is delayed 5 ms on the main thread, and that
        // timer subscription is not added to disposables, so the clearDisposables call below does
        // not cancel it.
        if (listener != null) {
            listener.onComplete(isExit, isCheck);
        }
        Observable.timer(5, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {

            @Override
            public void accept(@NonNull Long arg0) throws Exception {
                resetState();
            }
        });
        clearDisposables();
    }

    public void setOnRecControllerListener(OnRecControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Affects only the take icon, not the progress bar or the buttons.
     */
    public void showTakeProcess(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        takeIcon.setVisibility(visibility);
    }

    /**
     * RECORDING pauses. PAUSE_RECORD resumes at once without the animation. DEAULT and DISABLED
     * play the scale animation and ask the listener to start when it ends.
     */
    private synchronized void onTakeClicked() {

        if (RecordStatus.RECORDING.equals(recStatus)) {
            pauseRecord();

        } else if (RecordStatus.PAUSE_RECORD.equals(recStatus)) {

            //开始录制,n毫秒回调一次
            if (!listener.onStart()) {
                LogUtils.d(tag, "changRecStatus : error -1");
            }
            hideControls();
            startRecordTimer();

        } else {


            // The status is set to DISABLED as soon as the animation starts, so the state reflects
            // that a start is in progress.
            takeIcon.startAnimation(scaleAnim);
            recStatus = RecordStatus.DISABLED;
            // 按钮播放动画
            scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    LogUtils.d(tag, "onAnimationStart : ");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    LogUtils.d(tag, "onAnimationRepeat");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    LogUtils.d(tag, "onAnimationEnd : ");
                    if (listener == null) {
                        return;
                    }

                    // The take button switches to the recording background even when onStart
                    // refuses, but polling starts only if recording is allowed.
                    boolean isCanRecord = listener.onStart();
                    takeView.setBackgroundResource(R.drawable.record_take_recording_bg);
                    if (isCanRecord) {
                        startRecordTimer();
                    }

                    hideControls();


                }
            });


        }


    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        takeView.setOnClickListener(this);
        completeView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    private void bindViews() {
        cancelView = findViewById(R.id.record_cancel);
        takeView = findViewById(R.id.record_take);
        takeIcon = findViewById(R.id.record_take_iv);
        progressBar = findViewById(R.id.take_process);
        completeView = findViewById(R.id.record_complete);
        backView = findViewById(R.id.record_back);
        cancelView.setText(R.string.back);
        scaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.record_scale_animation);
    }

    private void resetState() {
        recStatus = RecordStatus.DEAULT;
        recordCount = 0;
        showDefaultUi();

    }

    /**
     * Stops polling and then tells the listener. The complete button appears only once recordCount
     * has reached 50.
     */
    private void pauseRecord() {

        recStatus = RecordStatus.PAUSE_RECORD;

        showPauseUi();
        clearDisposables();

        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * desc : 展示返回对话框
     */
    private void showBackDialog() {

        // Confirming completes with isExit and isCheck both false; cancelling leaves recording as
        // it was.
        new DialogUtils(context)
                .createConfirmDialog(
                        1,
                        context.getResources().getString(R.string.InfoAbout),
                        context.getResources().getString(R.string.video_record_back_tip),
                        context.getResources().getString(R.string.cancel),
                        context.getResources().getString(R.string.confirm),
                        new DialogUtils.DialogListener() {
                            @Override
                            public void positive(int dialogType) {
                                performRecordcomplete(false, false);
                            }

                            @Override
                            public void negative(int dialogType) {
                            }
                        }
                ).show();
    }

    /**
     * desc : 默认的UI
     */
    private void showDefaultUi() {
        // Returns to the idle look: only the take button is shown, with the default background and
        // zero progress.
        cancelView.setVisibility(View.INVISIBLE);
        takeView.setVisibility(View.VISIBLE);
        completeView.setVisibility(View.INVISIBLE);

        takeView.setBackgroundResource(R.drawable.record_take_default_bg);
        progressBar.setProgress(0);
    }

    /**
     * desc : 暂停录制的UI
     */
    private void showPauseUi() {
        cancelView.setVisibility(View.VISIBLE);
        if (recordCount < 50) { // 50表示5秒
            completeView.setVisibility(View.INVISIBLE);
        } else {
            completeView.setVisibility(View.VISIBLE);
        }
    }

    private void hideControls() {
        cancelView.setVisibility(View.INVISIBLE);
        completeView.setVisibility(View.INVISIBLE);
    }

    /**
     * The layout is inflated before binding, because bindViews looks up children of this view.
     */
    private void init(Context context) {
        this.context = context;
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_rec, this, true);
        bindViews();
        bindListeners();
        showDefaultUi();
        recordCount = 0;
    }


    private void clearDisposables() {
        disposables.clear();
    }

    public interface OnRecControllerListener {
        /**
         * 返回这次已经录制的时长
         */
        long getReTime();

        /**
         * 开始录制，返回是否可以录制
         */
        boolean onStart();

        /**
         * 停止录制
         */
        int onStop();

        /**
         * @param isExit  是否执行退出
         * @param isCheck 是否检查确定
         */
        int onComplete(boolean isExit, boolean isCheck);

        void onCance();
    }

    /**
     * DEAULT is both the initial state and the state restored by resetState after every
     * completion.
     */
    private enum RecordStatus {
        DEAULT,
        RECORDING,
        PAUSE_RECORD,
        DISABLED,
    }

}
