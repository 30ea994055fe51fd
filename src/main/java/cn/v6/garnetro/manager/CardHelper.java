/*
 * Records, plays and publishes short voice clips for a card view, and reports progress and results
 * to one CardViewCallback. Recording runs through the shared LameMp3Manager, which hands the
 * finished mp3 path back through onRecorderFinish. Playback runs through one MediaPlayUtil whose
 * listener keeps the playing flag and the duration field current. Publishing takes two steps:
 * startUpload sends the file through RUploadAudioRecordPresenter, and a successful upload triggers
 * a publish request carrying the returned voice URL. The recording and playing flags keep
 * recording and playback apart: playback requests are ignored while recording, and startRecord
 * stops playback first.
 */
package cn.v6.garnetro.manager;

import android.text.TextUtils;

import cn.v6.garnetro.audio.MediaPlayUtil;
import cn.v6.garnetro.bean.PublishVoiceBean;
import cn.v6.garnetro.bean.UploadVoiceBean;
import cn.v6.garnetro.interfaces.CardViewCallback;
import cn.v6.garnetro.interfaces.IPublishVoiceInterface;
import cn.v6.garnetro.interfaces.RUploadAudioRecordInterface;
import cn.v6.garnetro.listener.MediaRecorderListener;
import cn.v6.garnetro.presenter.PublishVoicePresenter;
import cn.v6.garnetro.presenter.RUploadAudioRecordPresenter;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class  CardHelper implements MediaRecorderListener,
        RUploadAudioRecordInterface, IPublishVoiceInterface.IPublishVoiceView {
    private static final String TAG = CardHelper.class.getSimpleName();
    /**
     * 是否播放
     */
    private boolean playing = false;
    /**
     * 是否录制
     */
    private boolean recording = false;
    /**
     * 音频录制路径
     */
    private String audioPath;
    /**
     * 音频播放工具类
     */
    private MediaPlayUtil mediaPlayUtil;
    /**
     * 网络语音url
     */
    private String netVoiceUrl;
    /**
     * 音频时长
     */
    private int duration;
    /**
     * 最长录制时间
     */
    private int maxRecordTime = 15 * 1000;

    /**
     * 回调
     */
    private CardViewCallback callback;

    /**
     * Set only by the two-argument startPlayAudio and told when a clip is prepared or finishes;
     * the one-argument overload leaves it unchanged, so an earlier listener still receives later
     * events.
     */
    private CardViewCallback.PlayAudioCallback playAudioCallback;

    public CardHelper() {
        // Registration happens here, so this helper receives recorder events from the shared
        // LameMp3Manager from construction until unRegistRecordListener removes it.
        initComponents();
    }

    @Override
    public void onRecorderFinish(int mediaLength, String mp3File_path) {
        audioPath = mp3File_path;
        // The finished recording is loaded with the flag false, whereas both startPlayAudio
        // overloads pass true.
        mediaPlayUtil.setAudioUrl(mp3File_path, false);

        LogUtils.e("小明", "onRecorderFinish-------audioPath:" + mp3File_path);
    }

    public void setMinRecordTime(int minRecordTime) {
    }

    private void initComponents() {
        mediaPlayUtil = new MediaPlayUtil();
        uploadPresenter = new RUploadAudioRecordPresenter();
        initListeners();
    }

    private void initListeners() {
        LameMp3Manager.instance.registMediaRecorderListener(this);
        uploadPresenter.setUploadVoiceListener(this);
        /**
         * 播放工具类监听
         */
        mediaPlayUtil.setListener(new MediaPlayUtil.PlayerListener() {
            @Override
            public void onPrepared(long duration) {
                setPlayState(true);
                // The long is narrowed to int and kept until the next prepare;
                // uploadAudioFileSuccess divides it by 1000, so a stored 12500 is published as
                // "12". The published duration is therefore that of whichever clip the player
                // prepared last.
                CardHelper.this.duration = (int) duration;
                if (playAudioCallback!=null){
                    playAudioCallback.onPrepared();
                }
            }

            @Override
            public void onPlayCompletion() {
                LogUtils.e(TAG,"--播放完毕---onCompletion----");
                setPlayState(false);
                if (callback!=null){
                    callback.onPlayCompletion();
                }

                if (playAudioCallback!=null){
                    playAudioCallback.onPlayCompletion();
                }
            }

            @Override
            public void onPlayerStart(long time) {
                // Here duration is the helper's field, not the onPrepared parameter, so a start
                // before any clip has prepared with a positive length leaves the flag and the
                // progress bar untouched.
                if (duration > 0) {
                    playing = true;
                    if (callback != null) {
                        // Playback reuses maxRecordTime as the progress maximum (15000 by
                        // default), not the clip's own length.
                        callback.setMaxProgerssBar(maxRecordTime);
                        callback.initProgerssBar();
                        callback.initTimer();
                    }
                }
            }

            @Override
            public void onPlaying(long max,long now) {
                if (callback!=null){
                    callback.onPlaying(max,now);
                }
            }
        });
    }

    /**
     * 开始录制
     */
    public void startRecord() {
        resetForRecord();
        LameMp3Manager.instance.startRecorder();
        recording = true;
    }

    public void stopPlay(){
        // The player is stopped only when the flag says something is playing, but the timer is
        // stopped on every call that has a callback.
        if(playing){
            if(mediaPlayUtil!=null){
                mediaPlayUtil.stop();
            }
            setPlayState(false);
        }

        if (callback != null) {
            callback.stopTimer();
        }
    }

    /**
     * A true checkRecordTime or a slide cancel discards the take. Only the remaining case calls
     * stopRecorder. With no callback, only the slide cancel decides between cancel and stop.
     */
    public void stopRecord(boolean isSlideCancel) {
        if (recording) {
            if (callback != null) {
                callback.stopTimer();
                if (callback.checkRecordTime()) {
                    LameMp3Manager.instance.cancelRecorder();
                } else {
                    if (isSlideCancel) {
                        LameMp3Manager.instance.cancelRecorder();
                    } else {
                        LameMp3Manager.instance.stopRecorder();
                    }
                }
            } else if (isSlideCancel) {
                LameMp3Manager.instance.cancelRecorder();
            } else {
                LameMp3Manager.instance.stopRecorder();
            }
            // A call made while not recording does nothing, so a second stop has no effect on the
            // recorder.
            recording = false;
        }
    }

    /**
     * 开始播放列表录音文件
     * @param url
     */
    public void startPlayAudio(String url,CardViewCallback.PlayAudioCallback playAudioCallback) {
        // The listener is stored before the recording check, so even a request ignored during
        // recording replaces the previous listener.
        this.playAudioCallback = playAudioCallback;
        if (recording) return;
        stopPlay();
        if (!TextUtils.isEmpty(url)) {
            // This overload leaves the playing flag to onPrepared, whereas the one-argument
            // overload sets it before loading.
            mediaPlayUtil.setAudioUrl(url, true);
        } else {
            ToastUtils.showToast("播放失败");
        }
    }
    /**
     * 开始播放录制的文件
     */
    public void startPlayAudio(String url) {
        if (recording) return;
        stopPlay();
        if (!TextUtils.isEmpty(url)) {
            // Setting the flag before loading means a stopPlay issued before the player has
            // prepared still calls stop on it.
            setPlayState(true);
            mediaPlayUtil.setAudioUrl(url, true);
        } else {
            ToastUtils.showToast("播放失败");
        }
    }

    /**
     * 释放播放器
     */
    public void releaseMediaPlayer() {
        // The flag is cleared first, so later stopPlay calls skip the player's stop; the
        // MediaPlayUtil reference itself is kept.
        setPlayState(false);
        if(mediaPlayUtil!=null){
            mediaPlayUtil.release();
        }

        if (callback != null) {
            callback.stopTimer();
        }
    }

    /**
     * 录制前停止播放并重置进度
     */
    private void resetForRecord() {
        // stopPlay stops the player when playing and always stops the timer; playing is then
        // cleared.
        stopPlay();
        playing = false;
        if (callback != null) {
            // Recording and playback share the progress range taken from maxRecordTime, so
            // setMaxRecordTime must be called before startRecord to affect it.
            callback.setMaxProgerssBar(maxRecordTime);
            callback.initProgerssBar();
            callback.initTimer();
        }
    }

    public void unRegistRecordListener(MediaRecorderListener listener) {
        LameMp3Manager.instance.unRegistMediaRecorderListener(listener);
        // Besides the given listener, this also removes the helper itself, so onRecorderFinish
        // stops updating audioPath; registRecordListener adds only the given listener and does not
        // register the helper again.
        LameMp3Manager.instance.unRegistMediaRecorderListener(this);
    }

    public void registRecordListener(MediaRecorderListener listener) {
        LameMp3Manager.instance.registMediaRecorderListener(listener);
    }

    ///////////////////////////////上传录制的mp3/////////////////////////////
    private RUploadAudioRecordPresenter uploadPresenter;
    public void startUpload(String voiceFilePath, String type, String lyricsId, String replyId) {
        if (!TextUtils.isEmpty(voiceFilePath)) {
            // Playback is released before uploading. The loading view shown next stays up until
            // error, handleErrorInfo, errorCode or publishVoiceSucess hides it.
            releaseMediaPlayer();
            if (callback != null) {
                callback.showLoading();
            }
            UploadVoiceBean uploadVoiceBean = new UploadVoiceBean();
            uploadVoiceBean.setVoiceFilePath(voiceFilePath);
            uploadVoiceBean.setType(type);
            uploadVoiceBean.setLyricsId(lyricsId);
            uploadVoiceBean.setReplyId(replyId);
            uploadPresenter.uploadAudioFile(uploadVoiceBean);
        } else {
            // An empty or null path stops here with a toast and no callback calls.
            ToastUtils.showToast("请录制音频文件");
        }
    }

    @Override
    public void error(int result) {
        // Without a callback, an upload failure is dropped and nothing is retried.
        if (callback != null) {
            callback.hideLoading();
            callback.error(result);
        }
    }

    @Override
    public void handleErrorInfo(String type, String errorInfo) {
        if (callback != null) {
            callback.hideLoading();
            callback.handleErrorInfo(type, errorInfo);
        }
    }

    @Override
    public void uploadAudioFileSuccess(Object datas) {
        // Only an UploadVoiceBean continues the chain; its type, lyrics id and reply id are copied
        // from the upload result into the publish request.
        if (datas instanceof UploadVoiceBean) {
            UploadVoiceBean bean = (UploadVoiceBean) datas;
            netVoiceUrl = bean.getNetVoiceUrl();
            if (publishPresenter == null) {
                // The publish presenter is made on the first successful upload and reused for
                // later ones.
                publishPresenter = new PublishVoicePresenter(this);
            }
            PublishVoiceBean publishVoiceBean = new PublishVoiceBean();
            publishVoiceBean.setDuration(String.valueOf(duration/1000));
            publishVoiceBean.setVoiceUrl(netVoiceUrl);
            publishVoiceBean.setType(bean.getType());
            publishVoiceBean.setLyricsId(bean.getLyricsId());
            publishVoiceBean.setReplyId(bean.getReplyId());
            publishPresenter.publishVoice(publishVoiceBean);
        }
    }


    public void setRecordName(String recordName) {
        // The name is stored on the shared LameMp3Manager, not on this helper.
        LameMp3Manager.instance.setmRecordName_mp3(recordName);
    }


    @Override
    public void uploadAudioUrlSuccess(Object datas) {

    }

    ///////////////////////////////发布录制的mp3/////////////////////////////
    private IPublishVoiceInterface.IPublishVoicePresenter publishPresenter;

    @Override
    public void errorCode(int result) {
        if (callback != null) {
            callback.hideLoading();
            callback.error(result);
        }
    }

    @Override
    public void publishVoiceSucess(String datas, String src) {
        if (callback != null) {
            callback.hideLoading();
            callback.publishVoiceSucess(datas, src);
        }
    }


    public void setCallback(CardViewCallback callback) {
        this.callback = callback;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
        // Like onRecorderFinish, this loads the path with the flag false, and it replaces the path
        // that getAudioPath returns for upload.
        mediaPlayUtil.setAudioUrl(audioPath, false);
    }

    public boolean getIsPlay() {
        return playing;
    }


    public void setPlayState(boolean isPlaying) {
       // Only the flag changes; the player is neither started nor stopped.
       this.playing = isPlaying;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        // The new limit is read at the next startRecord or playback start; a progress bar already
        // set up keeps its old maximum.
        this.maxRecordTime = maxRecordTime;
    }
}
