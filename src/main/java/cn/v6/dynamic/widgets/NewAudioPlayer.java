/*
 * Plays one audio clip at a time for a DynamicItemBean, and one changePlayAid call covers
 * switching, replaying, pausing and resuming. load asks a WeiboAudioEngine for the path, the
 * answer is posted as message 101, and readyPlay then builds a MediaPlayer and prepares it
 * asynchronously. MediaPlayer callbacks on this object advance playerState and start playback once
 * it is prepared. The NewAudioPlayCallback hears loading, playing, pause, resume, buffering,
 * duration, completion, stop and errors, each with the current bean. clean drops the player and
 * handler, while destroy reports stopped first.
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

import cn.v6.dynamic.bean.DynamicItemBean;
import cn.v6.dynamic.engine.WeiboAudioEngine;
import cn.v6.dynamic.listener.NewAudioPlayCallback;
import cn.v6.garnetro.v6library.base.WeakHandler;

import java.io.IOException;

/**
 * 播放音频处理类
 */

public class NewAudioPlayer implements OnBufferingUpdateListener,
        OnPreparedListener,
        OnCompletionListener,
        OnErrorListener {
    public static final int LOADING = 102;
    private MediaPlayer mediaPlayer;
    // 1 idle, 2 initialized, 3 preparing, 4 prepared, 5 started, 6 paused, 8 completed, 9 released, 10 error, 11 resumed
    private int playerState = -1;
    /**
     * Set at the first 100 percent update, after which buffering updates are not forwarded.
     */
    private boolean bufferingComplete = false;
    /**
     * Stays -1 until onPrepared reads the length from the player.
     */
    private int duration = -1;
    private NewAudioPlayerHandler handler;
    private WeiboAudioEngine audioEngine = null;
    private String audioId;
    /**
     * Filled by the engine result; readyPlay does nothing while it is null or empty.
     */
    private String audioPath;
    private int engineResult;
    private NewAudioPlayCallback callback;
    private DynamicItemBean itemBean;

    /**
     * Loading begins during construction, so callback.loading fires before the constructor
     * returns.
     */
    public NewAudioPlayer(String audioId, NewAudioPlayCallback callback, DynamicItemBean itemBean) {
        this.audioId = audioId;
        this.callback = callback;
        this.itemBean = itemBean;
        load();
    }

    private void resetPlayback() {
        duration = -1;
        bufferingComplete = false;
    }

    /**
     * Builds the player only if none exists, routes all four listeners here and marks it idle (1);
     * an exception is printed and leaves playerState unchanged.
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
                e.printStackTrace();
            }
        }
    }

    /**
     * Nulling the field and setting 9 makes pause, resume and isPlaying see no player until
     * readyPlay builds another.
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
     * Example: choosing clip A while B plays stops B without a stopped report, sends changeMusic
     * with B's bean and loads A. Choosing the same clip after it has finished (8) reloads it, and
     * choosing it while it plays pauses it. Otherwise resume is tried, which acts only on a paused
     * player (6), so a repeat call during loading or preparing does nothing.
     */
    public void changePlayAid(String audioId, DynamicItemBean itemBean) {
        if (!audioId.equals(this.audioId)) {
            onStop(false);
            callback.changeMusic(this.itemBean);
            this.audioId = audioId;
            this.itemBean = itemBean;
            load();
        } else {
            if (playerState == 8) {
                this.audioId = audioId;
                this.itemBean = itemBean;
                load();
            } else if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                pause();
            } else {
                resume();
            }
        }
    }

    /**
     * clean sets the handler to null, and load builds it again before requesting a path.
     */
    protected void checkHandler() {
        if (handler == null)
            handler = new NewAudioPlayerHandler(this);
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
     * Stopping first reports stopped with the current bean before clean tears down the handler.
     */
    public void destroy() {
        onStop(true);
        clean();
    }

    public int getAudioPlayerState() {
        return playerState;
    }

    /**
     * This only sends the request, and its answer arrives in the CallBack built by
     * initAudioEngine, which load creates first.
     */
    protected void getPlayUrl() {
        audioEngine.getAudioResource(audioId);
    }

    /**
     * Returns false whenever there is no player, including after release.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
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
            callback.onPlayComplete(itemBean);
        }
    }

    /**
     * Returning false lets MediaPlayer call onCompletion next, so an error also ends in state 8
     * with onPlayComplete.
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
            callback.stopped(itemBean);
        }
    }

    /**
     * Accepts both a first start (5) and a resume (11), since resume marks the player 11 rather
     * than 5.
     */
    public void pause() {
        if (mediaPlayer != null
                && (playerState == 5
                || playerState == 11)) {
            pausePlayer();
        }
    }

    /**
     * Called only from message 101. A released player is replaced here by a fresh idle one, which
     * the retry in startPreparing relies on.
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
     * Restarts only a paused player (6), marking it 11 and reporting resume rather than playing.
     */
    public void resume() {
        if (mediaPlayer != null && playerState == 6) {
            playerState = 11;
            mediaPlayer.start();
            callback.resume(itemBean);
        }
    }

    /**
     * The handler must exist before the engine answers, and the engine is made once and reused by
     * later loads.
     */
    private void load() {
        if (callback != null) {
            callback.loading(itemBean);
        }
        checkHandler();
        if (audioEngine == null) {
            initAudioEngine();
        }
        getPlayUrl();
    }

    /**
     * Also checks isPlaying, so pause is reported only when the player was really running.
     */
    private void pausePlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playerState = 6;
            callback.pause(itemBean);
        }
    }

    private void initAudioEngine() {
        audioEngine = new WeiboAudioEngine(new WeiboAudioEngine.CallBack() {

            @Override
            public void result(String audioPath, int code) {
                // The path reaches readyPlay through the handler, so preparation runs on the
                // handler's looper. A null handler means clean() has run, so the result is dropped.
                if (handler == null) {
                    return;
                }
                NewAudioPlayer.this.audioPath = audioPath;
                engineResult = code;
                handler.sendEmptyMessage(101);
            }

            @Override
            public void handleErrorInfo(String value, String ex) {
                if (callback != null)
                    callback.handleErrorInfo(value, ex, itemBean);
            }


            @Override
            public void error(int code) {
                if (callback != null)
                    callback.error(code, itemBean);
            }

        });
    }

    /**
     * Only an idle player (1) accepts a data source. Otherwise the player is released and 101 is
     * posted again, so the next readyPlay builds a fresh idle player and prepares it. If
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
     * Used only by onPrepared, because resume starts the player directly and reports resume
     * instead.
     */
    private void startPlayback(MediaPlayer mp) {
        if (mp != null) {
            mp.start();
            playerState = 5;
            if (callback != null) {
                callback.playing(itemBean);
            }
        }
    }

    /**
     * Hands each message it handles back to the player's dispatchMessage.
     */
    private static class NewAudioPlayerHandler extends WeakHandler<NewAudioPlayer> {

        public NewAudioPlayerHandler(NewAudioPlayer playerRef) {
            super(playerRef);
        }

        @Override
        public void onHandleMessage(NewAudioPlayer from, Message msg) {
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
