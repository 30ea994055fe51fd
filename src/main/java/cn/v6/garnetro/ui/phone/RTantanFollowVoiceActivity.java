/*
 * Screen where the user hears a voice card's clip, records their own take of its lyric (sung or
 * spoken) for up to 30 seconds, plays it back and uploads it. onCreate reads the card from the
 * Intent, builds a CardHelper that plays and records audio and a VoiceCardListRequest that fetches
 * a random lyric, binds the views, then shows the lyric and starts the clip. The record button
 * goes through a permission check and toggles between startRecording and stopRecording, with an
 * RxJava interval timing the take in 10 ms ticks. Three view states (ready, recording and
 * finished) are switched by showReadyToRecordUi, showRecordingUi and showRecordFinishedUi.
 * Meanwhile isPlayingSong, isPlayingMyVoice and isRecording track what the shared CardHelper is
 * doing.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.VoiceCardBean;
import cn.v6.garnetro.bean.VoiceLyricsBean;
import cn.v6.garnetro.interfaces.CardViewCallback;
import cn.v6.garnetro.listener.MediaRecorderListener;
import cn.v6.garnetro.manager.CardHelper;
import cn.v6.garnetro.request.VoiceCardListRequest;
import cn.v6.garnetro.v6library.base.BaseFragmentActivity;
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
 * 跟唱/跟念界面
 */
public class RTantanFollowVoiceActivity extends BaseFragmentActivity implements CardViewCallback,
        MediaRecorderListener, View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView lyricOneView;
    private TextView lyricTwoView;
    private TextView songAndSingerView;
    private TextView hintVoiceView;
    private TextView speakHintView;
    private TextView speakView;
    private ImageView songOperationView;

    private TextView startRecordView;
    private TextView durationView;
    private ImageView recordOperationView;
    private TextView reRecordView;
    private TextView uploadView;
    private TextView myVoiceView;
    private TextView changeView;
    private TextView hintView;
    private V6ImageView avatarView;
    private RoundProgressBar durationProgressBar;
    private MyLoadingProrgessBar loadingProgressBar;

    /**
     * Length in ms shown on the own-voice label when it is not playing. It is set from the last
     * onPlaying maxTime, and from recordDuration when a take stops.
     */
    private long totalDuration;
    private boolean isPlayingSong = false;
    private boolean isPlayingMyVoice = false;

    /**
     * True when the card's voice_type is "1": sing mode, with two lyric lines plus song and
     * singer. Otherwise speak mode, with a single line in speakView. Fixed once in initView.
     */
    private boolean isSing;
    private String voiceType;
    private VoiceCardListRequest cardListRequest;
    private String lyricsId;
    private String voiceId;
    private VoiceCardBean voiceCard;
    private CardHelper cardHelper;
    private Disposable recordTimer;
    /**
     * Elapsed take length in ms; always a multiple of 10 because it is the tick count times 10.
     */
    private long recordDuration;
    private boolean hasRecordPermission;
    private boolean isRecording;
    /**
     * Path reported by onRecorderFinish; played by the own-voice button and also set on CardHelper
     * for upload.
     */
    private String recordedPath;
    private DecimalFormat durationFormat;

    /**
     * Passes the card under its class name as key; readCardFromIntent reads the same key with
     * getSerializableExtra, so the two must stay in step.
     */
    public static void startSelf(Activity activity, VoiceCardBean data) {
        Intent intent = new Intent(activity, RTantanFollowVoiceActivity.class);
        intent.putExtra(VoiceCardBean.class.getName(), data);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tantan_follow_voice);

        // Order matters: initView derives isSing from the voiceCard read here, and setupContent
        // needs both the helper from initData and the views from initView.
        readCardFromIntent();
        initData();
        initView();
        setupContent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cardHelper is created in initData during onCreate, so it is non-null here. The timer is
        // disposed so later ticks no longer touch views after the screen is gone.
        cardHelper.releaseMediaPlayer();
        cardHelper.unRegistRecordListener(this);
        if (recordTimer != null) {
            recordTimer.dispose();
            recordTimer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends an active take and stops playback. The flags are cleared so the
        // next toggle starts playback instead of trying to stop it.
        if (isRecording) {
            stopRecording();
        }
        if (cardHelper != null) {
            cardHelper.releaseMediaPlayer();
        }
        isPlayingMyVoice = false;
        isPlayingSong = false;
    }

    private void initData() {
        durationFormat = new DecimalFormat("00");
        cardListRequest = new VoiceCardListRequest();
        cardHelper = new CardHelper();
        // File name for the recording; startRecording replaces it with "my_voice.mp3" before each
        // take.
        cardHelper.setRecordName("mysing.mp3");
        cardHelper.setCallback(this);
        cardHelper.registRecordListener(this);
        // One callback serves both the initial speak-mode fetch and the change button; every
        // branch hides the loading indicator.
        cardListRequest.setGetRandomLyricsCallback(new ObserverCancelableImpl<VoiceLyricsBean>(new ShowRetrofitCallBack<VoiceLyricsBean>() {
            @Override
            public void onSucceed(VoiceLyricsBean lyricsBean) {
                hideLoading();
                // The fetched line overwrites the card's lyric, singer, song and type fields.
                // isSing and voiceType keep the values read when the screen opened; lyricsId
                // follows the fetched line.
                if (voiceCard != null && lyricsBean != null) {
                    voiceCard.setLyrics_id(lyricsBean.getId());
                    lyricsId = voiceCard.getLyrics_id();
                    voiceCard.setLyrics_text(lyricsBean.getLyrics());
                    voiceCard.setSinger(lyricsBean.getSinger_name());
                    voiceCard.setMusic_mame(lyricsBean.getMusic_mame());
                    voiceCard.setVoice_type(lyricsBean.getType());
                    if (isSing) {
                        showLyrics();
                    } else {
                        // Speak mode shows only the first returned line; an empty or null list
                        // leaves the previous text in place.
                        if (speakView != null && lyricsBean.getLyrics() != null && lyricsBean.getLyrics().size() > 0) {
                            speakView.setText(lyricsBean.getLyrics().get(0));
                        }
                    }
                    // Restarts the card's voice_url clip; the fetch rewrites the lyric fields but
                    // not voice_url.
                    playSong();
                }
            }

            @Override
            public void error(Throwable throwable) {
                hideLoading();
                HandleErrorUtils.getSystemErrorMsgByRetrofit(throwable);
            }

            @Override
            public Activity getShowActivity() {
                return mActivity;
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                hideLoading();
                HandleErrorUtils.handleVoiceErrorResult(code, msg, RTantanFollowVoiceActivity.this);
            }
        }));
    }

    private void initView() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_common_trans_back);
        titleView = (TextView) findViewById(R.id.tv_common_trans_title);
        lyricOneView = (TextView) findViewById(R.id.tv_lyric_1);
        lyricTwoView = (TextView) findViewById(R.id.tv_lyric_2);
        speakHintView = (TextView) findViewById(R.id.tv_speak_hint);
        speakView = (TextView) findViewById(R.id.tv_speak);
        hintVoiceView = (TextView) findViewById(R.id.tv_hint_voice);
        songOperationView = (ImageView) findViewById(R.id.iv_operation_song);
        songAndSingerView = (TextView) findViewById(R.id.tv_song_and_singer);
        changeView = (TextView) findViewById(R.id.tv_change);
        avatarView = (V6ImageView) findViewById(R.id.sdv_avatar);
        myVoiceView = (TextView) findViewById(R.id.tv_my_voice);
        hintView = (TextView) findViewById(R.id.tv_hint);
        durationProgressBar = (RoundProgressBar) findViewById(R.id.pb_duration);
        recordOperationView = (ImageView) findViewById(R.id.iv_operation_record);
        startRecordView = (TextView) findViewById(R.id.tv_start_record);
        durationView = (TextView) findViewById(R.id.tv_duration);
        reRecordView = (TextView) findViewById(R.id.tv_re_record);
        uploadView = (TextView) findViewById(R.id.tv_upload);
        loadingProgressBar = (MyLoadingProrgessBar) findViewById(R.id.pb_loading);

        backLayout.setOnClickListener(this);
        songOperationView.setOnClickListener(this);
        recordOperationView.setOnClickListener(this);
        changeView.setOnClickListener(this);
        reRecordView.setOnClickListener(this);
        uploadView.setOnClickListener(this);
        myVoiceView.setOnClickListener(this);

        titleView.getPaint().setFakeBoldText(true);
        // The max is in milliseconds, matching recordDuration, so 30000 fills the ring at 30
        // seconds.
        durationProgressBar.setMax(30000);
        if (voiceCard != null) {
            voiceType = voiceCard.getVoice_type();
            // Any voice_type other than "1", including null, puts the screen in speak mode.
            isSing = "1".equals(voiceCard.getVoice_type());

            songAndSingerView.setVisibility(isSing ? View.VISIBLE : View.GONE);
            lyricOneView.setVisibility(isSing ? View.VISIBLE : View.GONE);
            lyricTwoView.setVisibility(isSing ? View.VISIBLE : View.GONE);
            speakHintView.setVisibility(isSing ? View.GONE : View.VISIBLE);
            speakView.setVisibility(isSing ? View.GONE : View.VISIBLE);
            hintVoiceView.setText(getString(isSing ? R.string.tantan_sing : R.string.tantan_speak));
            if (isSing) {
                titleView.setText(getString(R.string.tantan_follow_sing));
            } else {
                titleView.setText(getString(R.string.tantan_follow_replay));
            }
        }
    }

    private void readCardFromIntent() {
        Intent intent = getIntent();
        // A null card leaves lyricsId and voiceId null; initView then skips its mode setup, so
        // voiceType stays null and isSing stays false.
        VoiceCardBean data = (VoiceCardBean) intent.getSerializableExtra(VoiceCardBean.class.getName());
        voiceCard = data;
        if (voiceCard != null) {
            lyricsId = voiceCard.getLyrics_id();
            voiceId = voiceCard.getId();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_common_trans_back) {
            finish();
        } else if (id == R.id.iv_operation_song) {
            toggleSongPlay();
        } else if (id == R.id.tv_change) {
            requestRandomLyrics();
        } else if (id == R.id.tv_re_record) {
            showReadyToRecordUi();
        } else if (id == R.id.tv_upload) {
            showLoading();
            // Upload reads back the path set on CardHelper by onRecorderFinish, along with the
            // voice type from the open, the lyric id as updated by the latest fetch, and the card
            // id. The result arrives through publishVoiceSucess or the error callbacks.
            cardHelper.startUpload(cardHelper.getAudioPath(), voiceType, lyricsId, voiceId);
        } else if (id == R.id.iv_operation_record) {
            // The same button starts and stops a take; which of the two happens is decided only
            // after the permission check grants access.
            requestRecordPermission();
        } else if (id == R.id.tv_my_voice) {
            toggleMyVoicePlay();
        }
    }

    /**
     * Fills up to two lyric lines; a one-line list leaves the second view unchanged. The song
     * label uses the combined song-and-singer string only when a singer is present, and otherwise
     * just the song name.
     */
    private void showLyrics() {
        if (voiceCard != null && voiceCard.getLyrics_text() != null) {
            if (voiceCard.getLyrics_text().size() > 0) {
                if (lyricOneView != null) {
                    lyricOneView.setText(voiceCard.getLyrics_text().get(0));
                }
            }

            if (voiceCard.getLyrics_text().size() > 1) {
                if (lyricTwoView != null) {
                    lyricTwoView.setText(voiceCard.getLyrics_text().get(1));
                }
            }

            if (songAndSingerView != null) {
                if (!TextUtils.isEmpty(voiceCard.getSinger())) {
                    songAndSingerView.setText(getString(R.string.tantan_song_and_singer, voiceCard.getMusic_mame(), voiceCard.getSinger()));
                } else {
                    songAndSingerView.setText(voiceCard.getMusic_mame());
                }

            }
        }
    }

    private void setupContent() {
        // Sing mode already has its lyric on the card. Speak mode asks for a random line with type
        // "2" and fills speakView when the line returns.
        if (isSing) {
            showLyrics();
        } else {
            cardListRequest.getRandomLyrics("2");
        }
        // Must come before playSong: showReadyToRecordUi calls stopPlayback, which would cut the
        // clip off if it ran afterwards.
        showReadyToRecordUi();
        // 默认播放
        playSong();
    }

    /**
     * Clears both play flags and stops CardHelper playback, but leaves the song icon as it is.
     */
    private void stopPlayback() {
        isPlayingMyVoice = false;
        isPlayingSong = false;
        cardHelper.stopPlay();
    }

    /**
     * The four timer and progress callbacks are empty; on this screen the progress ring and time
     * label are driven by recordTimer in startRecording.
     */
    @Override
    public void initProgerssBar() {

    }

    @Override
    public void setMaxProgerssBar(int time) {
    }

    @Override
    public void initTimer() {

    }

    @Override
    public void stopTimer() {

    }

    @Override
    public void onPlayCompletion() {
        // Own-voice playback ended: show its full length from the last maxTime rather than the
        // last progress tick.
        if (isPlayingMyVoice) {
            updateMyVoiceDuration(totalDuration);
        }
        resetSongPlayIcon();
        isPlayingSong = false;
        isPlayingMyVoice = false;
    }

    @Override
    public void onPlaying(long currentTime, long maxTime) {
        // Kept for every playback, song or own voice, so totalDuration ends up as the length of
        // whatever played last.
        totalDuration = maxTime;
        if (isPlayingMyVoice) {
            updateMyVoiceDuration(currentTime);
        }
    }

    @Override
    public void onRecorderFinish(int flg, String path) {
        // flg is ignored. The path is stored both here and on CardHelper, and the upload reads it
        // back from CardHelper.
        recordedPath = path;
        cardHelper.setAudioPath(recordedPath);
    }

    @Override
    public void publishVoiceSucess(String succMsg, String myWealt) {
        ToastUtils.showToast(succMsg);
        finish();
    }

    @Override
    public boolean checkRecordTime() {
        // Whole seconds come from integer division. 4999 ms gives 4, so the take is too short and
        // the screen returns to the ready state. 30999 ms gives 30 and passes. 31000 ms gives 31
        // and stops the take. It returns true in both cases that act, and false for 5 to 30
        // seconds.
        if (recordDuration / 1000L < 5) {
            ToastUtils.showToast("录音时长过短");
            showReadyToRecordUi();
            return true;
        } else if (recordDuration / 1000L > 30) {
            // 自动结束录音
            stopRecording();
            return true;
        }
        return false;
    }

    @Override
    public void error(int errId) {
        HandleErrorUtils.showErrorToast(errId);
    }

    @Override
    public void handleErrorInfo(String errorCode, String errorInfo) {
        HandleErrorUtils.handleVoiceErrorResult(errorCode, errorInfo, this);
    }

    @Override
    public void showLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingProgressBar != null) {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 请求一句歌词
     */
    private void requestRandomLyrics() {
        if (cardListRequest == null) {
            return;
        }
        // Ignored during a take, so the lyric on screen stays as it is while recording.
        if (isRecording) {
            return;
        }
        showLoading();
        // Stops the current clip first; onSucceed calls playSong once the new line arrives.
        resetSongPlayIcon();
        cardHelper.releaseMediaPlayer();
        cardListRequest.getRandomLyrics(isSing ? "1" : "2");
    }

    private void resetSongPlayIcon() {
        isPlayingSong = false;
        songOperationView.setImageResource(R.drawable.icon_sing_audio_play);
    }

    private void toggleSongPlay() {
        if (isRecording) {
            return;
        }
        // Switching to the song ends own-voice tracking and resets that label to the full length.
        isPlayingMyVoice = false;
        updateMyVoiceDuration(totalDuration);

        if (isPlayingSong) {
            resetSongPlayIcon();
            cardHelper.releaseMediaPlayer();
        } else {
            playSong();
        }
    }

    private void toggleMyVoicePlay() {
        // Both sources play through the one CardHelper, so the song icon and flag are reset before
        // own-voice playback replaces or stops the clip.
        resetSongPlayIcon();

        if (isPlayingMyVoice) {
            cardHelper.releaseMediaPlayer();
            isPlayingMyVoice = false;
        } else {
            cardHelper.startPlayAudio(recordedPath);
            isPlayingMyVoice = true;
        }
    }

    private void playSong() {
        isPlayingSong = true;
        if (songOperationView != null) {
            songOperationView.setImageResource(R.drawable.ic_tantan_pause);
        }
        if (cardHelper != null && voiceCard != null && voiceCard.getVoice_url() != null) {
            cardHelper.startPlayAudio(voiceCard.getVoice_url());
        }
    }

    /**
     * Finished state hides the record button and ring, and shows the upload, re-record and
     * own-voice controls with the user's avatar. The ring and time label are reset to zero for the
     * next take.
     */
    private void showRecordFinishedUi() {
        recordOperationView.setVisibility(View.GONE);

        durationProgressBar.setVisibility(View.GONE);
        durationProgressBar.setProgress(0);

        uploadView.setVisibility(View.VISIBLE);
        reRecordView.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        avatarView.setImageURI(UserInfoUtils.getUserBean().getPicuser());
        myVoiceView.setVisibility(View.VISIBLE);
        // Shows the take length in whole seconds; for example 12340 ms gives "12".
        myVoiceView.setText(getString(R.string.tantan_duration, durationFormat.format(recordDuration / 1000L)));
        durationView.setVisibility(View.GONE);
        durationView.setText(getString(R.string.tantan_duration, "00"));
        hintView.setVisibility(View.GONE);
        startRecordView.setVisibility(View.GONE);

        changeView.setVisibility(View.GONE);
        if (isSing) {
            // Sing mode keeps the second line emphasised, as it was during the take.
            highlightLyric(true);
        }
    }

    /**
     * 微调到下一句
     *
     * @param isSinging 是否开始唱
     */
    private void highlightLyric(boolean isSinging) {
        // true makes line two the current one: line one shrinks to 13, takes the colour with a 4d
        // alpha prefix and drops bold, while line two grows to 17 in full colour and bold. false
        // swaps them back.
        lyricOneView.setTextSize(isSinging ? 13 : 17);
        lyricOneView.setTextColor(isSinging ? Color.parseColor("#4d25252a") : Color.parseColor("#25252a"));
        lyricOneView.getPaint().setFakeBoldText(!isSinging);

        lyricTwoView.setTextSize(isSinging ? 17 : 13);
        lyricTwoView.setTextColor(isSinging ? Color.parseColor("#25252a") : Color.parseColor("#4d25252a"));
        lyricTwoView.getPaint().setFakeBoldText(isSinging);
    }

    /**
     * 准备录制
     */
    private void showReadyToRecordUi() {
        // The ready state is reached on open, on re-record, and from checkRecordTime when a take
        // is too short; it stops any playback first.
        stopPlayback();

        recordOperationView.setVisibility(View.VISIBLE);
        recordOperationView.setImageResource(R.drawable.ic_tantan_start_record);
        durationProgressBar.setVisibility(View.GONE);
        durationProgressBar.setProgress(0);
        uploadView.setVisibility(View.GONE);
        reRecordView.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        myVoiceView.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        durationView.setText(getString(R.string.tantan_duration, "00"));
        startRecordView.setVisibility(View.VISIBLE);
        changeView.setVisibility(View.GONE);
        if (isSing) {
            highlightLyric(false);
        }
    }

    private void showRecordingUi() {
        recordOperationView.setVisibility(View.VISIBLE);
        recordOperationView.setImageResource(R.drawable.ic_tantan_stop_record);
        // The song icon shows play because startRecording ends the clip through stopPlayback.
        songOperationView.setImageResource(R.drawable.icon_sing_audio_play);

        durationProgressBar.setVisibility(View.VISIBLE);
        uploadView.setVisibility(View.GONE);
        reRecordView.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
        myVoiceView.setVisibility(View.GONE);
        hintView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        startRecordView.setVisibility(View.VISIBLE);
        changeView.setVisibility(View.GONE);
        if (isSing) {
            highlightLyric(true);
        }
    }

    private void updateMyVoiceDuration(long currentDuration) {
        if (myVoiceView != null) {
            // Two-digit whole seconds; for example 9500 ms gives "09".
            myVoiceView.setText(getString(R.string.tantan_duration, durationFormat.format(currentDuration / 1000L)));
        }
    }

    private void startRecording() {
        // Disposes any earlier timer so two subscriptions never write recordDuration at once.
        if (recordTimer != null) {
            recordTimer.dispose();
        }
        // Set first, so the song and change handlers ignore clicks, and the record button's next
        // grant stops the take instead of starting one.
        isRecording = true;
        showRecordingUi();
        stopPlayback();
        cardHelper.registRecordListener(this);
        cardHelper.setRecordName("my_voice.mp3");
        cardHelper.startRecord();

        // 每10毫秒计时一次
        recordTimer = Flowable.intervalRange(0L, 3100,
                0L, 10L, TimeUnit.MILLISECONDS)
                .onBackpressureLatest()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        showRecordFinishedUi();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recordDuration = aLong * 10L;
                        durationProgressBar.setProgress((int) recordDuration);
                        // The label updates only on whole seconds. At count 3000, recordDuration
                        // reaches 30000 and the take stops at 30 seconds.
                        if (recordDuration >= 1000 && (recordDuration % 1000) == 0) {
                            if (recordDuration / 1000 >= 30) {
                                stopRecording();
                            }
                            durationView.setText(getString(R.string.tantan_duration, durationFormat.format(recordDuration / 1000L)));
                        }
                    }
                });
    }

    private void stopRecording() {
        // Cancels the ticker so recordDuration freezes at the stopped length.
        if (recordTimer != null) {
            recordTimer.dispose();
        }
        isRecording = false;
        // The own-voice label and onPlayCompletion use this value until playback reports its own
        // length.
        totalDuration = recordDuration;
        LogUtils.e("小明", "mCurrentDuration:" + recordDuration);
        showRecordFinishedUi();
        // The UI switches to finished before the recorder is stopped; the file path comes back
        // through onRecorderFinish.
        cardHelper.stopRecord(false);
    }

    private void requestRecordPermission() {
        PermissionManager.checkStorageAndRecordPermission(RTantanFollowVoiceActivity.this, new PermissionManager.PermissionListener() {
            @Override
            public void onGranted() {
                hasRecordPermission = true;
                if (isRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }

            @Override
            public void onDenied() {
                // Denial only shows a toast and clears the flag; no take starts and isRecording is
                // unchanged.
                ToastUtils.showToast("请开启录音和存储权限");
                hasRecordPermission = false;
            }
        });
    }
}
