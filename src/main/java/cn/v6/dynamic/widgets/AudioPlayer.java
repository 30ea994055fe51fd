/*
 * Plays one audio clip at a time for a WeiBoListMsgBean. The constructor and changePlayAid call
 * load, which asks a WeiboAudioEngine for the clip's path. The engine's answer is posted as
 * message 101, and readyPlay then builds a MediaPlayer and prepares it asynchronously. MediaPlayer
 * callbacks on this object move playerState forward and start playback once it is prepared. The
 * AudioPlayCallback hears loading, playing, buffering, duration, completion, stop and errors, each
 * with the current bean. clean drops the player and handler, while destroy reports stopped first.
 */
package cn.v6.dynamic.widgets;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Message;
import android.text.TextUtils;

import cn.v6.dynamic.bean.WeiBoListMsgBean;
import cn.v6.dynamic.engine.WeiboAudioEngine;
import cn.v6.dynamic.listener.AudioPlayCallback;
import cn.v6.garnetro.v6library.base.WeakHandler;

import java.io.IOException;

/**
 * 播放音频处理类
 */

public class AudioPlayer implements OnBufferingUpdateListener,
        OnPreparedListener,
        OnCompletionListener,
        OnErrorListener {
    public static final int LOADING = 102;
    private MediaPlayer mediaPlayer;
    // 1 idle, 2 initialized, 3 preparing, 4 prepared, 5 started, 6 paused, 8 completed, 9 released, 10 error
    private int playerState = -1;
    /**
     * Set at the first 100 percent update, after which buffering updates are no longer forwarded.
     */
    private boolean bufferingComplete = false;
    /**
     * Stays -1 until onPrepared reads the length from the player, and resetPlayback puts it back
     * to -1.
     */
    private int duration = -1;
    private AudioPlayerHandler handler;
    private WeiboAudioEngine audioEngine = null;
    private String audioId;
    /**
     * Filled by the engine result; readyPlay skips preparation while it is null or empty.
     */
    private String audioPath;
    private AudioPlayCallback callback;
    private WeiBoListMsgBean msgBean;

    /**
     * Loading starts during construction, so callback.loading fires before the constructor
     * returns.
     */
    public AudioPlayer(String audioId, AudioPlayCallback callback, WeiBoListMsgBean msgBean) {
        this.audioId = audioId;
        this.callback = callback;
        this.msgBean = msgBean;
        load();
    }

    private void resetPlayback() {
        duration = -1;
        bufferingComplete = false;
    }

    /**
     * Builds the player only when none exists, routes all four listeners here and marks it idle
     * (1); a swallowed exception leaves playerState unchanged.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                playerState = 1;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Nulling the field and setting 9 makes pause and resume do nothing until readyPlay builds a
     * new player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer tempPointer = mediaPlayer;
            tempPointer.release();
            mediaPlayer = null;
            playerState = 9;
        }
    }

    /**
     * With the same id, the call is ignored unless the player is released (9) or playing (5), in
     * which case the clip is loaded again from the start. With a new id and a different bean, the
     * current clip stops without a stopped report and changeMusic gets the old bean. A new id with
     * the same bean skips the stop, and startPreparing later releases the old player because it is
     * no longer idle.
     */
    public void changePlayAid(String audioId, WeiBoListMsgBean msgBean) {
        if (audioId.equals(this.audioId)
                && (playerState != 9 && playerState != 5)) {
            return;
        }
        if (!audioId.equals(this.audioId) && msgBean != this.msgBean) {
            onStop(false);
            callback.changeMusic(this.msgBean);
        }
        this.audioId = audioId;
        this.msgBean = msgBean;
        load();
    }

    /**
     * clean sets the handler to null, so load creates it again before any path result needs
     * posting.
     */
    protected void checkHandler() {
        if (handler == null)
            handler = new AudioPlayerHandler(this);
    }

    /**
     * Removing queued messages and dropping the handler turns a pending 101 into a no-op.
     */
    public void clean() {
        releaseMediaPlayer();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Stopping first reports stopped with the current bean before clean removes the handler.
     */
    public void destroy() {
        onStop(true);
        clean();
    }

    public int getAudioPlayerState() {
        return playerState;
    }

    /**
     * This only sends the request, and the answer arrives in the CallBack built by
     * initAudioEngine, which load creates first.
     */
    protected void getPlayUrl() {
        audioEngine.getAudioResource(audioId);
    }

    /**
     * Example: updates of 30, 100 and 100 reach the callback as 30 and 100, because the first 100
     * sets the latch.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (mp != null) {
            if (!bufferingComplete && callback != null) {
                callback.onBufferingUpdate(percent);
            }
            if (!bufferingComplete && percent == 100)
                bufferingComplete = true;
        }
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        this.playerState = 8;
        if (callback != null) {
            callback.overTime(msgBean);
        }
    }

    /**
     * Returning false lets MediaPlayer call onCompletion next, so an error also ends in state 8
     * with overTime.
     */
    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        this.playerState = 10;
        return false;
    }

    /**
     * Playback starts as soon as preparation ends, and the length in ms is read afterwards, so
     * playing fires before reportDuration.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        this.playerState = 4;
        if (mp != null) {
            startPlayback(mp);
            duration = mp.getDuration();
            if (callback != null) {
                callback.reportDuration(duration);
            }
        }
    }

    /**
     * The flag decides whether stopped is reported; changePlayAid passes false and reports
     * changeMusic instead.
     */
    public void onStop(boolean clean) {
        releaseMediaPlayer();
        resetPlayback();
        if (clean && callback != null) {
            callback.stopped(msgBean);
        }
    }

    /**
     * Acts only while playing (5), so a call during loading or preparing is ignored.
     */
    public void pause() {
        if (mediaPlayer != null && playerState == 5) {
            pausePlayer();
        }
    }

    /**
     * Called only from message 101. A released player is replaced here by a new idle one, which is
     * what lets the retry in startPreparing succeed.
     */
    protected void readyPlay() {
        if (mediaPlayer == null) {
            initMediaPlayer();
        }
        if (!TextUtils.isEmpty(audioPath)) {
            startPreparing(audioPath);
        }
    }

    /**
     * Only a paused player (6) restarts, and startPlayback sets state 5 and reports playing again.
     */
    public void resume() {
        if (mediaPlayer != null && playerState == 6) {
            startPlayback(mediaPlayer);
        }
    }

    /**
     * Order matters: the handler must exist before the engine answers, and the engine is created
     * once and reused by later loads.
     */
    private void load() {
        if (callback != null) {
            callback.loading(msgBean);
        }
        checkHandler();
        if (audioEngine == null) {
            initAudioEngine();
        }
        getPlayUrl();
    }

    private void pausePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            playerState = 6;
        }
    }

    private void initAudioEngine() {
        audioEngine = new WeiboAudioEngine(new WeiboAudioEngine.CallBack() {

            @Override
            public void result(String audioPath, int code) {
                // The path reaches readyPlay through the handler, so preparation runs on the
                // handler's looper rather than inside the engine callback.
                // No handler means the player was cleaned up; the late result is dropped.
                if (handler == null) {
                    return;
                }
                AudioPlayer.this.audioPath = audioPath;
                handler.sendEmptyMessage(101);
            }

            @Override
            public void handleErrorInfo(String value, String ex) {
                if (callback != null)
                    callback.handleErrorInfo(value, ex, msgBean);
            }


            @Override
            public void error(int code) {
                if (callback != null)
                    callback.error(code, msgBean);
            }

        });
    }

    /**
     * Only an idle player (1) accepts a data source. In any other state the player is released and
     * 101 is posted again, so the next readyPlay builds a fresh idle player and prepares it. If
     * setDataSource throws the state stays 1, if prepareAsync throws it stays 2, and no retry is
     * made.
     */
    private void startPreparing(String path) {
        if (playerState == 1) {
            try {
                mediaPlayer.setDataSource(path);
                playerState = 2;
                mediaPlayer.prepareAsync();
                playerState = 3;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            releaseMediaPlayer();
            checkHandler();
            handler.sendEmptyMessage(101);
        }
    }

    /**
     * Shared by onPrepared and resume, and each start reports playing with the current bean.
     */
    private void startPlayback(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
            playerState = 5;
            if (callback != null) {
                callback.playing(msgBean);
            }
        }
    }

    /**
     * Hands each message it handles back to the player's dispatchMessage.
     */
    private static class AudioPlayerHandler extends WeakHandler<AudioPlayer> {

        public AudioPlayerHandler(AudioPlayer playerRef) {
            super(playerRef);
        }

        @Override
        public void onHandleMessage(AudioPlayer from, Message msg) {
            from.dispatchMessage(msg);
        }
    }

    // 100 fetches the audio url, 101 prepares playback
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 100:
                getPlayUrl();
                break;
            case 101:
                readyPlay();
                break;
        }
    }
}
