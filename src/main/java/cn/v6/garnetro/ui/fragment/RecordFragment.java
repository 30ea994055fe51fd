/*
 * Builds the short-video recording screen on top of an externally supplied StreamRecorderHandler,
 * which setRecorder must provide before the fragment resumes. A private RecordState drives the
 * take button: the first tap plays a scale animation, creates a timestamped .mp4 path and starts
 * the recorder. A 50 ms RxJava tick counter then advances the progress bar until 400 ticks (20 s)
 * are used, and pausing stores the remaining tick budget for the next start. Finishing either
 * hands the file path to the host activity's OnVideoRecordCompleteListener or routes to the
 * publish screen. Backing out or cancelling deletes the file.
 */
package cn.v6.garnetro.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;

import cn.v6.router.launcher.V6Router;
import cn.v6.garnetro.R;
import cn.v6.garnetro.smallvideo.plugin.PluginManager;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.packageconfig.PackageConfigUtils;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.DialogUtils;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.StatusUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.bitmap.FileStoragePathConfig;
import cn.v6.garnetro.v6library.widget.RoundProgressBar;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.StreamRecorderHandler;
import cn.v6.garnetro.v6streamer.ui.BeautyDialog;

import com.qihoo360.replugin.RePlugin;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 录制页面
 * <p>
 * 业务层只需要处理开始，暂停，完成与取消这四个行为
 */
public class RecordFragment extends BaseFragment implements View.OnClickListener {

    private final static String TAG = RecordFragment.class.getSimpleName();
    private static final String NEED_SET_RESULT_KEY = "NEED_SET_RESULT";
    private View rootView;
    private StreamRecorderHandler recorder;
    private String videoSavePath;
    private ImageView backButton;
    private TextView cameraButton;
    private TextView cancelButton;
    private TextView flashButton;
    private TextView completeButton;
    private TextView beautyButton;
    private ImageView takeIcon;
    private ConstraintLayout takeRoot;
    private FrameLayout takeButton;
    private Animation scaleAnimation;
    private BeautyDialog beautyDialog;
    private RoundProgressBar progressBar;
    /**
     * Remaining number of 50 ms ticks the next timer run may emit; 400 ticks is 20 s in total, and
     * performPause shrinks it.
     */
    private long maxDuration = 400;
    /**
     * Ticks recorded so far across all pauses; the bar shows half of it, and the complete button
     * needs at least 100 ticks (5 s).
     */
    private long progress = 0;
    /**
     * Copied from the fragment arguments in onActivityCreated; selects between returning the path
     * to the listener and opening the publish screen.
     */
    private boolean needSetResult;
    private OnVideoRecordCompleteListener listener;
    /**
     * Holds the running timer subscription; clear() disposes it but leaves the container usable,
     * so the timer can start again after a pause.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private RecordState state = RecordState.DEAULT;


    private void initListener() {
        backButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);
        beautyButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        takeButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
    }

    /**
     * Must run before initListener and resetViews, which use the views looked up here.
     */
    private void initView() {
        if (StatusUtils.isStatusBarEnabled()) {//如果支持透明状态栏
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Pushes the whole layout below a transparent status bar by adding its height to the
            // existing top margin.
            layoutParams.topMargin += DensityUtil.getStatusBarHeight();
        }
        takeRoot = rootView.findViewById(R.id.record_take_root);
        backButton = rootView.findViewById(R.id.record_back);
        cameraButton = rootView.findViewById(R.id.record_camera);
        flashButton = rootView.findViewById(R.id.record_flash_mode);
        beautyButton = rootView.findViewById(R.id.record_beauty);
        cancelButton = rootView.findViewById(R.id.record_cancel);
        takeButton = rootView.findViewById(R.id.record_take);
        takeIcon = rootView.findViewById(R.id.record_take_iv);
        completeButton = rootView.findViewById(R.id.record_complete);
        progressBar = rootView.findViewById(R.id.take_process);
        scaleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.record_scale_animation);
    }


    /**
     * Puts the controls in the idle layout used before the first recording and after a cancel:
     * camera controls shown, cancel and complete hidden, bar empty.
     */
    private void resetViews() {
        backButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.VISIBLE);

        cancelButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.VISIBLE);
        takeButton.setBackgroundResource(R.drawable.record_take_default_bg);
        completeButton.setVisibility(View.GONE);
        progressBar.setProgress(0);
    }

    /**
     * @param needSetResult 当录制完成后，是否需要将结果返回。<p>
     *                      设置此标志位时，录制完成后通过接口{@link RecordFragment.OnVideoRecordCompleteListener }返回结果，
     *                      未设置时，录制成功后直接跳转到发布界面
     */
    public static RecordFragment newInstance(boolean needSetResult) {
        RecordFragment fragment = new RecordFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(NEED_SET_RESULT_KEY, needSetResult);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateFlashButton() {
        Drawable flashDrawable;
        // The front camera gets a disabled flash icon and button; the rear camera shows an open or
        // closed selector that matches the recorder's current flash mode.
        if (recorder.isFrontCamera()) {//前置摄像头
            flashDrawable = getResources().getDrawable(R.drawable.record_camera_flash_disabled);
            flashButton.setEnabled(false);
        } else {//后置摄像头
            if (recorder.isFlashModeOn()) {//当前开启了闪光灯
                flashDrawable = getResources().getDrawable(R.drawable.record_flash_open_selector);
            } else {//当前没有开启闪光灯
                flashDrawable = getResources().getDrawable(R.drawable.record_flash_close_selector);
            }
            flashButton.setEnabled(true);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first.
        flashDrawable.setBounds(0, 0, flashDrawable.getMinimumWidth(),
                flashDrawable.getMinimumHeight());
        flashButton.setCompoundDrawables(null, flashDrawable, null, null);
    }

    private void updatePauseViews() {
        backButton.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        flashButton.setVisibility(View.VISIBLE);
        beautyButton.setVisibility(View.VISIBLE);
        takeButton.setVisibility(View.VISIBLE);

        cancelButton.setVisibility(View.VISIBLE);
        // With fewer than 100 ticks (under 5 s) the complete button stays INVISIBLE, which keeps
        // its layout space but blocks finishing too short a clip.
        if (progress < 100)
            completeButton.setVisibility(View.INVISIBLE);
        else
            completeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Stops ticking and pauses the recorder. The new budget is 400 minus ticks used minus 2: after
     * 150 ticks, 248 remain. From 398 ticks on, the budget clamps to 0.
     */
    private void performPause() {
        state = RecordState.PAUSE_RECORD;
        updatePauseViews();
        recorder.pasue();
        clearDisposables();
        maxDuration = Math.max(0, 400 - progress - 2); // 重新计算剩余的录制次数
    }

    /**
     * Hides every control except the take button while a clip is being captured.
     */
    private void showRecordingViews() {
        backButton.setVisibility(View.GONE);
        cameraButton.setVisibility(View.GONE);
        flashButton.setVisibility(View.GONE);
        beautyButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        takeButton.setVisibility(View.VISIBLE);
        takeButton.setBackgroundResource(R.drawable.record_take_recording_bg);
        completeButton.setVisibility(View.GONE);
    }

    /**
     * Emits one tick every 50 ms, at most maxDuration times, on the main thread. A fresh run uses
     * 400 ticks; a resumed run uses what performPause left. With a budget of 0, take completes at
     * once, so the recording finishes straight away.
     */
    private void startProgressTimer() {//开始前一定是处于默认状态或者暂停状态

        state = RecordState.RECORDING;
        Observable.interval(50, 50, TimeUnit.MILLISECONDS)
                .take(maxDuration)
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle(Lifecycle.Event.ON_DESTROY))
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registering the subscription lets performPause, cancel and onDestroy
                        // stop the timer through clearDisposables.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        progress++;
                        // The cast applies to progress before the integer division, so 7 ticks
                        // show as 3 and 400 ticks as 200.
                        progressBar.setProgress((int) progress / 2);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        clearDisposables();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d(TAG, "onComplete---" + progress);
                        completeRecord();
                        progressBar.setProgress(200);
                        clearDisposables();
                    }
                });
    }


    /**
     * Refreshes the flash button on the UI thread, because the camera and flash state may have
     * changed while paused.
     */
    public void initPreview() {
        RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<Object>() {
                                          @Override
                                          public void doOnUIThread() {
                                              updateFlashButton();
                                          }
                                      }
        );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null)
            needSetResult = getArguments().getBoolean(NEED_SET_RESULT_KEY, false);
        initView();
        initListener();
        // resetViews runs here, once views exist, so the screen starts in the idle layout.
        resetViews();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (OnVideoRecordCompleteListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(String.format("%s must implements OnVideoRecordCompleteListener",
                    context.toString()));
        }
    }

    /**
     * Unlike the back button, this deletes any recorded file and finishes without asking, whatever
     * the state.
     */
    public void onBackPressed() {
        deleteVideoFile();
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive while the activity is finishing are ignored.
        if (getActivity().isFinishing()) return;
        int i = v.getId();
        if (i == R.id.record_back) {
            onBackClicked();
        } else if (i == R.id.record_camera) {
            switchCamera();
        } else if (i == R.id.record_flash_mode) {
            toggleFlash();
        } else if (i == R.id.record_beauty) {
            showBeautyDialog();
        } else if (i == R.id.record_cancel) {
            cancelRecord();
        } else if (i == R.id.record_complete) {
            completeRecord();
        } else if (i == R.id.record_take) {
            // Only the take button is guarded against fast double taps, since each tap changes the
            // recording state.
            if (FastDoubleClickUtil.isFastDoubleClick())
                return;
            onTakeClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_small_video_record, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scaleAnimation != null)
            scaleAnimation.cancel();
        clearDisposables();
    }

    public void onDiaglogDismiss() {
        showTakeRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(TAG, "onPause");
        // A running recording is paused, not stopped, so the clip can continue after onResume.
        recorder.pausePreview();
        if (state.equals(RecordState.RECORDING))
            performPause();
    }

    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");
        recorder.resumePreview();
        initPreview();
        super.onResume();
    }

    public void setRecorder(StreamRecorderHandler recorder) {
        this.recorder = recorder;
    }

    /**
     * Nulls are checked because onDestroy calls this too.
     */
    private void clearDisposables() {
        if (disposables != null)
            disposables.clear();
    }

    /**
     * Does nothing when no recording has started yet (the path is still null) or the file is
     * already gone.
     */
    private void deleteVideoFile() {
        if (!TextUtils.isEmpty(videoSavePath)) {
            File tempVideoFile = new File(videoSavePath);
            if (tempVideoFile.exists())
                tempVideoFile.delete();
        }
    }

    private void hideTakeRoot() {
        takeRoot.setVisibility(View.GONE);
    }

    /**
     * With nothing recorded the screen closes directly. Otherwise a confirm dialog asks first, and
     * only the positive button deletes the file and closes; the negative button keeps the current
     * state.
     */
    private void onBackClicked() {
        if (state.equals(RecordState.DEAULT)) {
            getActivity().finish();
            deleteVideoFile();
            getActivity().finish();
        } else {
            new DialogUtils(getActivity())
                    .createConfirmDialog(1,
                            getActivity().getResources().getString(R.string.InfoAbout),
                            getActivity().getResources().getString(R.string.small_video_record_back_tip),
                            getActivity().getResources().getString(R.string.cancel),
                            getActivity().getResources().getString(R.string.confirm),
                            new DialogUtils.DialogListener() {
                                @Override
                                public void positive(int postion) {
                                    deleteVideoFile();
                                    getActivity().finish();
                                }

                                @Override
                                public void negative(int postion) {

                                }
                            }).show();

        }
    }

    private void switchCamera() {
        recorder.changeCamera();
    }

    /**
     * Throws away the current clip and returns to the idle state, so the next take starts a new
     * file with a full 400-tick budget.
     */
    private void cancelRecord() {
        deleteVideoFile();//删除视频文件
        recorder.stop();
        LogUtils.d(TAG, "performCancel=====mVideoSavePath---" + videoSavePath);
        resetRecordState();
    }

    private void resetRecordState() {
        state = RecordState.DEAULT;
        maxDuration = 400;
        progress = 0;
        resetViews();
    }

    private void toggleFlash() {
        recorder.changeFlashMode();
        updateFlashButton();
    }

    /**
     * Stops the recorder first so the file is final before its path is handed on.
     */
    private void completeRecord() {
        recorder.stop();

        if (needSetResult) {
            listener.onComplete(videoSavePath);
        } else {
            // If the publish plugin is missing, the plugin is loaded and the method returns. The
            // recorder is already stopped, and the state and screen stay as they are.
            if (!RePlugin.isPluginInstalled("small_video_plugin")) {
                ToastUtils.showToast("正在加载功能……");
                PluginManager.getInstance().loadPlugin("small_video_plugin");
                return;
            }

            // Opens the publish route with the saved path, then closes this screen if it is still
            // attached.
            V6Router.getInstance().build("/smallvideo/video_publish_activity")
                    .withString("video_path", videoSavePath)
                    .withSerializable("video_mode", "1")
                    .withString("video_record_uid", "")
                    .navigation();
            if (getActivity() != null)
                getActivity().finish();

        }
    }

    /**
     * Moves through the states: DISABLED shows a toast, RECORDING pauses, PAUSE_RECORD resumes the
     * recorder and timer, and DEAULT starts a new file after the scale animation.
     */
    private void onTakeClicked() {
        LogUtils.d(TAG, "performTake=====" + state);
        if (state.equals(RecordState.DISABLED)) {
                ToastUtils.showToast(getString(R.string.small_video_record_prepare));
                return;
        }
        if (state.equals(RecordState.RECORDING)) {
            performPause();
        } else if (state.equals(RecordState.PAUSE_RECORD)) {
            recorder.resume();
            showRecordingViews();
            startProgressTimer();
        } else {
            takeIcon.startAnimation(scaleAnimation);
            // The state stays DISABLED from this tap until the recorder reports its start, so taps
            // in between only show the toast.
            state = RecordState.DISABLED;
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each take gets a unique file name from the current time in milliseconds,
                    // inside a video folder under the package's small-video path.
                    videoSavePath = FileStoragePathConfig.getPackageRootFilePath() + PackageConfigUtils.getSmallVideoPath() + "video" + File.separator + System.currentTimeMillis() + ".mp4";
                    File tempVideoFile = new File(videoSavePath).getParentFile();
                    // The parent folder is created on demand so the recorder can write the file.
                    if (tempVideoFile != null && !tempVideoFile.exists())
                        tempVideoFile.mkdirs();
                    RecorderConfig config = new RecorderConfig(videoSavePath);
                    config.bitRate = 2 * 1000 * 1000;
                    config.setOutputformat(1);
                    // Any earlier session is stopped before the new config starts, so one recorder
                    // serves each take.
                    recorder.stop();
                    recorder.start(config, null);
                    takeButton.setBackgroundResource(R.drawable.record_take_recording_bg);
                    recorder.setFormatCallBack(new StreamRecorderHandler.FormatCallBack() {
                        @Override
                        public void onStart() {
                            // The recorder calls onStart off the UI thread, so the timer and views
                            // are switched over on it; startProgressTimer is what finally sets
                            // RECORDING.
                            RxSchedulersUtil.doOnUiThread(new RxSchedulersUtil.UITask<Object>() {
                                                              @Override
                                                              public void doOnUIThread() {
                                                                  startProgressTimer();
                                                                  showRecordingViews();
                                                              }
                                                          }
                            );
                        }
                    });
                    LogUtils.d(TAG, "performTake=====mVideoSavePath---" + videoSavePath);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    private void showTakeRoot() {
        takeRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the dialog only once and reuses it. The take controls stay hidden while the dialog
     * is open, and its dismiss listener shows them again.
     */
    private void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = BeautyDialog.newInstance(getActivity());
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDiaglogDismiss();
                }
            });
        }
        beautyDialog.show();
        hideTakeRoot();
    }


    private enum RecordState {
        DEAULT,//默认
        RECORDING,//录制中
        PAUSE_RECORD,//暂停录制
        /**
         * DISABLED covers the window between the first take tap and the recorder's start callback.
         */
        DISABLED;//点击中
    }

    /**
     * Must be implemented by the hosting activity; it receives the saved file path only when the
     * fragment was created with needSetResult true.
     */
    public interface OnVideoRecordCompleteListener {
        void onComplete(String videoSavePath);
    }
}
