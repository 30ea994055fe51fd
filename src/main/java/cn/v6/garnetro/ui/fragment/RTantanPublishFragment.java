/*
 * Shows a random lyric for the sing or speak type, records the user's voice against it, lets them
 * play it back, uploads it and then offers a share dialog before closing the activity. Recording,
 * playback and upload go through CardHelper, which reports back through the CardViewCallback and
 * MediaRecorderListener methods here. The playing and recording flags, plus recordTime from a 10
 * ms timer, decide which of three layouts (idle, recording, recorded) is shown. The order matters:
 * onCreate reads the type and builds the helpers before onCreateView binds the views and fires the
 * first lyrics request.
 */
package cn.v6.garnetro.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VoiceLyricsBean;
import cn.v6.garnetro.dialog.BannerShareDialog;
import cn.v6.garnetro.interfaces.CardViewCallback;
import cn.v6.garnetro.listener.MediaRecorderListener;
import cn.v6.garnetro.manager.CardHelper;
import cn.v6.garnetro.request.VoiceCardListRequest;
import cn.v6.garnetro.v6library.base.BaseFragment;
import cn.v6.garnetro.v6library.bean.RShareBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.permission.PermissionManager;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.v6library.widget.MyLoadingProrgessBar;
import cn.v6.garnetro.v6library.widget.RoundProgressBar;

import com.common.base.image.V6ImageView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;

/**
 * 发布唱一句/说一句卡片的界面
 *
 */
public class RTantanPublishFragment extends BaseFragment implements View.OnClickListener, CardViewCallback, MediaRecorderListener {

    private TextView contentView;

    /**
     * Progress is in milliseconds; bindViews sets its max to 30000 to match recordTime.
     */
    private RoundProgressBar durationBar;
    private ImageView operationView;
    private TextView durationView;
    private TextView songSingerView;
    private V6ImageView avatarView;
    private TextView myVoiceView;
    private TextView hintView;
    private TextView startRecordView;
    private TextView reRecordView;
    private TextView uploadView;
    MyLoadingProrgessBar loadingBar;

    private String audioPath;//本地录音文件地址

    private DecimalFormat durationFormat;
    private boolean playing = false;//播放中
    private boolean recording;//录制中
    /**
     * Length of the current clip in milliseconds. It is copied from recordTime when recording
     * stops and replaced by the player's total in onPlaying, so onPlayCompletion can reset the
     * label to the full length.
     */
    private long recordedDuration;
    /**
     * Milliseconds, advanced in 10 ms steps by the timer in startRecording.
     */
    private long recordTime;//实时录制的时间
    /**
     * Timer from startRecording; it is disposed before a new one starts and when recording stops,
     * so two timers never drive the UI at once.
     */
    private Disposable timerSubscription;
    public static final String TYPE_SING = "1";//唱
    public static final String TYPE_SPEAK = "2"; //说
    public static final String INTENT_TYPE = "type";
    /**
     * Either TYPE_SING or TYPE_SPEAK. It picks the record file name, the hint texts and the share
     * texts, and it filters lyric responses.
     */
    private String type;
    private VoiceCardListRequest lyricsRequest;
    private String lyricsId; //歌词ID
    private CardHelper cardHelper;
    /**
     * Id returned by a successful upload; showShareDialog finishes the activity without a dialog
     * when it is empty.
     */
    private String publishedId;
    /**
     * Set once the views are bound. showIdleUi and showRecordedUi check it because
     * setUserVisibleHint and the timer can call them before onCreateView has run.
     */
    private boolean viewReady = false;
    private boolean permissionGranted;
    /**
     * Set when a share is clicked; the dismiss listener shows a "cancelled" toast only while it is
     * still false.
     */
    private boolean shared = false;

    /**
     * The type travels in the arguments so it survives the fragment being recreated; onCreate
     * reads it back.
     */
    public static RTantanPublishFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(INTENT_TYPE, type);
        RTantanPublishFragment cardFragment = new RTantanPublishFragment();
        cardFragment.setArguments(args);
        return cardFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(INTENT_TYPE);
            LogUtils.d("晨风", "类型  mCurrentType ：" + type);
        }
        // Has to run here, before onCreateView, because bindViews calls
        // lyricsRequest.getRandomLyrics and initListener uses cardHelper.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tantan_publish, container, false);
        bindViews(v);
        initListener();
        viewReady = true;
        return v;
    }

    private void initData() {
        durationFormat = new DecimalFormat("00");
        lyricsRequest = new VoiceCardListRequest();
        cardHelper = new CardHelper();
        setRecordFileName();
        // Registering makes CardHelper call onRecorderFinish with the saved file path.
        cardHelper.registRecordListener(this);
        lyricsRequest.setGetRandomLyricsCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<VoiceLyricsBean>() {
            @Override
            public void onSucceed(VoiceLyricsBean voiceLyricsBean) {
                hideLoading();
                // Loading is hidden first, so a reply for the other type (for example a "2" reply
                // on a "1" page) still clears the spinner but changes nothing else.
                if (!type.equals(voiceLyricsBean.getType())) {
                    return;
                }
                lyricsId = voiceLyricsBean.getId();
                // Only the first lyric line is shown.
                contentView.setText(voiceLyricsBean.getLyrics().get(0));
                // With a singer name the label reads as song plus singer through a format string;
                // without one it shows only the song name.
                if (!TextUtils.isEmpty(voiceLyricsBean.getSinger_name())) {
                    songSingerView.setText(getString(R.string.tantan_song_and_singer, voiceLyricsBean.getMusic_mame(),
                            voiceLyricsBean.getSinger_name()));
                } else {
                    songSingerView.setText(voiceLyricsBean.getMusic_mame());
                }
            }

            @Override
            public void error(Throwable throwable) {
                hideLoading();
                HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
            }

            @Override
            public void handleErrorInfo(String errCode, String msg) {
                hideLoading();
                HandleErrorUtils.handleVoiceErrorResult(errCode, msg, getActivity());
            }

            @Override
            public Activity getShowActivity() {
                return getActivity();
            }
        }));
    }

    private void initListener() {
        cardHelper.setCallback(this);
        reRecordView.setOnClickListener(this);
        myVoiceView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        operationView.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page stops any recording, releases the player and puts the layout back to
        // idle, so no audio keeps running on a hidden page.
        if (!isVisibleToUser) {
            releasePlayback();
            showIdleUi();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_re_record://重新录音
                showIdleUi();
                break;
            case R.id.tv_upload://上传录音
                showLoading();
                // Shows the spinner until CardHelper answers through publishVoiceSucess, error or
                // handleErrorInfo, which all hide it.
                cardHelper.startUpload(audioPath, type, lyricsId, "");
                break;
            case R.id.iv_operation_record: //开始/结束录制
                toggleRecording();
                break;
            case R.id.tv_my_voice:
                togglePlayback();
                break;
            case R.id.iv_change: //换一句
                // Asking for a new lyric is blocked while recording, so the clip always matches
                // the lyric on screen.
                if (lyricsRequest != null && !recording) {
                    showLoading();
                    lyricsRequest.getRandomLyrics(type);
                }
                break;
        }
    }

    /**
     * Flips between start and release. The flag is also cleared by onPlayCompletion, so a tap
     * after playback ends starts it again.
     */
    private void togglePlayback() {
        if (playing) {//从播放中点击
            playing = false;
            cardHelper.releaseMediaPlayer();
        } else {//从结束状态点击
            playing = true;
            LogUtils.e("晨风", "开始播放  mAudioPath：" + audioPath);
            cardHelper.startPlayAudio(audioPath);
        }
    }

    /**
     * Used by onPause and by setUserVisibleHint. It ends a recording in progress first, which also
     * snapshots its length.
     */
    private void releasePlayback() {
        if (recording) {
            stopRecording();
        }
        playing = false;
        if (cardHelper != null) {
            cardHelper.releaseMediaPlayer();
        }
    }

    /**
     * Unlike releasePlayback this calls stopPlay rather than releaseMediaPlayer, and it does not
     * touch recording.
     */
    private void stopPlaying() {
        playing = false;
        cardHelper.stopPlay();
    }

    /**
     * The timer is disposed first so no later tick can change recordTime after recordedDuration
     * copies it.
     */
    private void stopRecording() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        recording = false;
        recordedDuration = recordTime;
        showRecordedUi();
        if (cardHelper != null) {
            cardHelper.stopRecord(false);
        }
    }

    /**
     * Order: drop the old timer, show the recording layout, stop playback, reset the file name and
     * listener for this type, start the recorder, then start a fresh timer.
     */
    private void startRecording() {
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        recording = true;
        showRecordingUi();
        stopPlaying();
        setRecordFileName();
        cardHelper.registRecordListener(this);
        cardHelper.startRecord();
        // Emits 0 to 3099, one value every 10 ms, on a new thread, observed on the main thread;
        // onBackpressureLatest keeps only the newest tick if the main thread falls behind.
        timerSubscription = Flowable.intervalRange(0, 3100, 0, 10, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        showRecordedUi();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Tick count times 10 gives milliseconds, for example tick 250 gives 2500
                        // ms.
                        recordTime = aLong * 10L;
                        durationBar.setProgress((int) recordTime);
                        // Only whole seconds update the label. At tick 1500 (15000 ms) it shows
                        // "15"; at tick 3000 (30000 ms) recording stops, which is the 30 s cap.
                        if (recordTime >= 1000 && recordTime % 1000 == 0) {
                            if (recordTime / 1000 >= 30) {
                                stopRecording();
                            }
                            if (durationView != null && !getActivity().isFinishing()) {
                                durationView.setText(getString(R.string.tantan_duration, durationFormat.format(recordTime / 1000)));
                            }
                        }
                    }
                });
    }

    /**
     * Resets the progress bar and the "00" label and shows the start-record button and hints.
     */
    private void showIdleUi() {
        if (!viewReady) {
            return;
        }
        operationView.setVisibility(View.VISIBLE);
        operationView.setImageResource(R.drawable.ic_tantan_start_record);
        durationBar.setVisibility(View.GONE);
        durationBar.setProgress(0);
        uploadView.setVisibility(View.GONE);
        reRecordView.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        myVoiceView.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        durationView.setText(getString(R.string.tantan_duration, "00"));
        startRecordView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the stop icon and the progress bar and hides the upload, re-record and playback
     * controls.
     */
    private void showRecordingUi() {
        operationView.setVisibility(View.VISIBLE);
        operationView.setImageResource(R.drawable.ic_tantan_stop_record);
        durationBar.setVisibility(View.VISIBLE);
        uploadView.setVisibility(View.GONE);
        reRecordView.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        myVoiceView.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        startRecordView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the record controls and shows upload, re-record, avatar and a playback label with the
     * clip length.
     */
    private void showRecordedUi() {
        if (!viewReady) {
            return;
        }
        operationView.setVisibility(View.GONE);
        durationBar.setVisibility(View.GONE);
        durationBar.setProgress(0);
        uploadView.setVisibility(View.VISIBLE);
        reRecordView.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        myVoiceView.setVisibility(View.VISIBLE);
        // Whole seconds, for example 12340 ms gives 12, shown as "12".
        myVoiceView.setText(getString(R.string.tantan_duration, durationFormat.format(recordTime / 1000)));
        durationView.setVisibility(View.GONE);
        durationView.setText(getString(R.string.tantan_duration, "00"));
        hintView.setVisibility(View.GONE);
        startRecordView.setVisibility(View.GONE);
        // The avatar is loaded only when the user has a picture; otherwise the view keeps whatever
        // image it had.
        if (!TextUtils.isEmpty(UserInfoUtils.getUserBean().getPicuser())) {
            avatarView.setImageURI(UserInfoUtils.getUserBean().getPicuser());
        }
    }

    /**
     * Any type other than TYPE_SING, null included, records to the speak file name.
     */
    private void setRecordFileName() {
        if (TYPE_SING.equals(type)) {
            cardHelper.setRecordName("sing.mp3");
        } else {
            cardHelper.setRecordName("speak.mp3");
        }
    }

    @Override
    public void onRecorderFinish(int result, String amrSavePath) {
        this.audioPath = amrSavePath;
        cardHelper.setAudioPath(amrSavePath);
    }

    @Override
    public boolean checkRecordTime() {//录制时间过短
        if (recordTime / 1000 < 5) {
            ToastUtils.showToast("录音时长过短");
            showIdleUi();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Left empty: the progress bar is driven by the timer in startRecording.
     */
    @Override
    public void setMaxProgerssBar(int max) {
    }

    /**
     * The label shows the playback position in whole seconds, and the total replaces
     * recordedDuration.
     */
    @Override
    public void onPlaying(long time, long timeTotal) {
        recordedDuration = timeTotal;
        showDuration(time);
    }

    private void showDuration(long time) {
        if (myVoiceView != null) {
            myVoiceView.setText(getString(R.string.tantan_duration, durationFormat.format(time / 1000)));
        }
    }

    /**
     * Puts the label back to the full clip length and allows the next tap to play again.
     */
    @Override
    public void onPlayCompletion() {
        playing = false;
        showDuration(recordedDuration);
    }

    @Override
    public void initProgerssBar() {
    }

    @Override
    public void initTimer() {
    }

    @Override
    public void stopTimer() {
    }

    @Override
    public void showLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void error(int code) {
        hideLoading();
        HandleErrorUtils.showErrorToast(code);
    }

    @Override
    public void handleErrorInfo(String errCode, String msg) {
        hideLoading();
        HandleErrorUtils.handleVoiceErrorResult(errCode, msg, getActivity());
    }

    @Override
    public void publishVoiceSucess(String id, final String message) {
        publishedId = id;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtils.showToast(message);
                showShareDialog();
            }
        });
    }

    /**
     * Builds share texts by type and shows the dialog. Closing it in any way finishes the
     * activity, with a "cancelled" toast if no share was clicked.
     */
    private void showShareDialog() {
        if (TextUtils.isEmpty(publishedId)) {
            getActivity().finish();
            return;
        }
        RShareBean shareBean = new RShareBean();
        if (TYPE_SING.equals(type)) {
            shareBean.setDialogTitle("邀请好友接唱");
            shareBean.setTitle("来哈密，接唱我的卡片吧");
            shareBean.setContent("我在哈密发布了唱一句，邀请你接唱我的下半句哟");
        } else {
            shareBean.setDialogTitle("邀请好友回复");
            shareBean.setTitle("来哈密，回复我的卡片吧");
            shareBean.setContent("我在哈密发布了说一句，邀请你快来回复我卡片哟");
        }
        shareBean.setShareImageurl("http://cdn.example/tao/i/j0/085225cd664d976ca8bcbcb11d315c5c.png");
        // The link is the H5 base plus "share/sing/" plus the published id, for both types.
        shareBean.setmShareUrl(UrlStrs.URL_RADIO_H5 + "share/sing/" + publishedId);
        BannerShareDialog shareDialog = new BannerShareDialog(getActivity(), shareBean);
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!shared) {
                    ToastUtils.showToast("分享取消");
                }
                getActivity().finish();
            }
        });
        shareDialog.setCallback(new BannerShareDialog.BannerShareDialogCallback() {
            @Override
            public void clickShare() {
                shared = true;
            }
        });
        shareDialog.show();
    }

    /**
     * Looks up every view and sets type-dependent visibility and text, then caps the bar at 30 s
     * and requests the first lyric.
     */
    private void bindViews(View rootView) {
        contentView = rootView.findViewById(R.id.tv_content);
        TextView hintVoiceView = rootView.findViewById(R.id.tv_hint_voice); //提示唱或者说
        songSingerView = rootView.findViewById(R.id.tv_song_and_singer);
        avatarView = rootView.findViewById(R.id.sdv_avatar);
        myVoiceView = rootView.findViewById(R.id.tv_my_voice);
        hintView = rootView.findViewById(R.id.tv_hint);
        durationBar = rootView.findViewById(R.id.pb_duration);
        operationView = rootView.findViewById(R.id.iv_operation_record);
        startRecordView = rootView.findViewById(R.id.tv_start_record);
        durationView = rootView.findViewById(R.id.tv_duration);
        reRecordView = rootView.findViewById(R.id.tv_re_record);
        uploadView = rootView.findViewById(R.id.tv_upload);
        loadingBar = rootView.findViewById(R.id.pb_loading);
        View hintSpeak = rootView.findViewById(R.id.tv_speak_hint);
        hintSpeak.setVisibility(TYPE_SPEAK.equals(type) ? View.VISIBLE : View.GONE);
        songSingerView.setVisibility(TYPE_SING.equals(type) ? View.VISIBLE : View.GONE);
        hintVoiceView.setText(getString(TYPE_SING.equals(type) ? R.string.tantan_sing : R.string.tantan_speak));
        // 30 s in milliseconds, the same unit as recordTime and the 30 s stop in the timer.
        int maxTime = 30 * 1000;//最大时长
        durationBar.setMax(maxTime);
        showIdleUi();
        View btnChange = rootView.findViewById(R.id.iv_change);
        btnChange.setOnClickListener(this);
        lyricsRequest.getRandomLyrics(type);
    }

    /**
     * 录制状态改变
     */
    private void toggleRecording() {
        // Permission is checked on every tap; only when it is granted does the tap stop a running
        // recording or start a new one.
        PermissionManager.checkStorageAndRecordPermission(getActivity(), new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                // Set here and cleared on denial, but no code here reads it.
                permissionGranted = true;
                if (recording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }

            @Override
            public void onDenied() {
                ToastUtils.showToast("请开启录音和存储权限");
                permissionGranted = false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cardHelper.releaseMediaPlayer();
        cardHelper.unRegistRecordListener(this);
    }
}
