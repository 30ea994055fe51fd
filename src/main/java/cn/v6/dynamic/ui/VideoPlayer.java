/*
 * Plays a video on a SurfaceView through an Android MediaPlayer, getting the stream URL from
 * WeiboVideoEngine and fetching it again on a timer. The constructor registers a surface callback
 * and schedules two fixed-delay tasks that post to the handler: one sends RELOAD_URL, the other
 * reports the position. An engine result stores playUrl and posts ERROR, which runs readyPlay;
 * openUrl then either prepares an idle player or releases the current one and posts ERROR again,
 * so a fresh player is built. onPrepared resumes at a saved or sought position unless the screen
 * is stopped, and state gates which player calls are made.
 */
package cn.v6.dynamic.ui;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import cn.v6.dynamic.engine.WeiboVideoEngine;
import cn.v6.dynamic.listener.VideoPlayerCallback;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.io.IOException;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener {
    // 未初始化
    public static final int STATE_IDLE = 0x1;
    // 调用setDataSource()后
    public static final int STATE_INITIALIZED = 0x2;
    // 调用prepareAsync()后
    public static final int STATE_PREPARING = 0x3;
    // 准备完成
    public static final int STATE_PREPARED = 0x4;
    // 调用start()
    public static final int STATE_STARTED = 0x5;
    // 调用pause()
    public static final int STATE_PAUSED = 0x6;
    // 调用stop()
    public static final int STATE_STOPPED = 0x7;
    // 播放完成
    public static final int STATE_COMPLETED = 0x8;
    // 调用release()后
    public static final int STATE_END = 0x9;
    // 异常
    public static final int STATE_ERROR = 0xa;

    /**
     * Both message codes drive normal flow, not just failures: RELOAD_URL asks the engine for a
     * new URL, and ERROR rebuilds the player and opens playUrl.
     */
    private static final int RELOAD_URL = 100;
    private static final int ERROR = 101;
    /**
     * With the pre-increment in reconnect, failures 1 to 5 each send RELOAD_URL and the sixth
     * calls retryError; a successful result sets the count back to 0.
     */
    private static final int RECONNECTION_MAX_COUNT = 5;
    private String playUrl;

    private String videoId;
    // 播放器状态
    private int state = -1;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;

    // 是否暂停
    private boolean paused = false;
    private TimerTask reloadTask;
    private TimerTask reportTask;
    private WeiboVideoEngine videoEngine;
    // 处理定时任务和重新播放的消息
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 重新获取url
                case RELOAD_URL:
                    requestVideoResource();
                    if (callback != null) {
                        callback.reGetPlayUrl();
                    }
                    break;
                case ERROR:
                    readyPlay();
                    break;
                default:
                    break;
            }
        }
    };
    private VideoPlayerCallback callback;
    /**
     * Two threads, one for each fixed-delay task. clean sets this to null, and result() checks for
     * null so it can ignore URLs that arrive after clean.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
    private int duration;
    private Runnable positionReporter = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && (state == STATE_STARTED || state == STATE_PAUSED || state == STATE_PREPARED)) {
                if (callback != null) {
                    callback.reportCurrentTime(mediaPlayer.getCurrentPosition());
                }
            }
        }
    };
    private int reconnectCount = 0;
    private SeekBar seekBar;
    /**
     * Position in milliseconds saved just before a player is released; startPlayback seeks to it
     * when it is nonzero.
     */
    private int lastPosition = 0;
    private boolean hasLastPosition = false;
    /**
     * While true, a prepared player is not started and openUrl does not save the position.
     */
    private boolean screenStopped = false;
    // 监听surfaceView状态
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder arg0) {
            // Only creates the player here; playback waits until an engine URL posts ERROR.
            readyMediaPlayer();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder arg0) {

        }

        @Override
        public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

        }

    };
    /**
     * Duration is taken from the first prepare only, so later reloads keep the first value.
     */
    private boolean durationReported = false;
    /**
     * seekTime is the caller-supplied time of the latest seek and releaseTime is when a position
     * was last saved; startPlayback compares them to choose between the sought and saved
     * positions.
     */
    private long seekTime = 0;
    private long releaseTime = 0;
    private int seekPosition = 0;

    /**
     * setup runs here, so the first RELOAD_URL is posted at once, with zero initial delay.
     */
    public VideoPlayer(String videoId, SurfaceView surfaceView, VideoPlayerCallback callback, SeekBar seekBar) {
        this.videoId = videoId;
        this.surfaceView = surfaceView;
        this.callback = callback;
        this.seekBar = seekBar;
        setup();
    }

    /**
     * Releases the player if there is one. It always stops both timers and drops queued messages
     * so no reload or reopen follows.
     */
    public void clean() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_END;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public int getPlayerState() {
        return state;
    }

    public boolean isHasLastPosition() {
        return hasLastPosition;
    }

    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        if (mediaPlayer != null && duration != 0) {
            float sliderPercent = (percent / 100f);
            // Works in seconds: with duration 120000 ms and percent 50, the result is 120000 * 0.5
            // / 1000 = 60.
            int secondProgress = (int) (duration * sliderPercent / 1000);
            seekBar.setSecondaryProgress(secondProgress);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Loops playback: state becomes COMPLETED and start() sets it back to STARTED. Any other
        // state, such as ERROR, ends here.
        if (state == STATE_STARTED && callback != null) {
            state = STATE_COMPLETED;
            callback.overTime();
            start();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer also call onCompletion, which does nothing because
        // state is now ERROR; the ERROR message rebuilds a player.
        state = STATE_ERROR;
        if (mp != null) {
            mp.release();
            handler.sendEmptyMessage(ERROR);
            if (callback != null) {
                callback.retryError();
            }
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        state = STATE_PREPARED;
        if (callback != null && !durationReported) {
            duration = mediaPlayer.getDuration();
            callback.reportDuration(duration);
            durationReported = true;
        }
        startPlayback(mediaPlayer);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Clears the pending seek so a later startPlayback falls back to lastPosition; playback
        // resumes only if setPause(false) is in effect.
        seekTime = 0;
        seekPosition = 0;
        if (mp != null && !paused) {
            startPlayer(mp);
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    protected synchronized void readyMediaPlayer() {
        // Only builds a player when none exists; STATE_IDLE is what lets openUrl take its prepare
        // branch.
        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                state = STATE_IDLE;
            } catch (Exception e) {

            }
        }
    }

    protected void readyPlay() {
        if (mediaPlayer == null) {
            readyMediaPlayer();
        }
        // With no URL fetched yet, the player stays idle until an engine result arrives.
        if (!TextUtils.isEmpty(playUrl)) {
            openUrl(playUrl);
        }
    }

    protected void reconnect() {
        if (++reconnectCount <= RECONNECTION_MAX_COUNT) {
            handler.sendEmptyMessage(RELOAD_URL);
        } else {
            if (callback != null) {
                callback.retryError();
            }
        }
    }

    /**
     * 设置停屏状态，取消停屏时继续播放
     */
    public void screenStop(boolean stopped) {
        screenStopped = stopped;
        if (!stopped) {
            if (mediaPlayer != null) {
                // A player prepared while the screen was stopped was never started, so it starts
                // now. In any other state, posting ERROR sends openUrl down its release branch,
                // which saves the position and rebuilds the player.
                if (state == STATE_PREPARED) {
                    startPlayback(mediaPlayer);
                } else {
                    handler.sendEmptyMessage(ERROR);
                }
            }
        }
    }

    /**
     * 播放器相应拖动位置
     *
     * @param seekPosition 目标播放位置
     * @param seekMillions 拖动发生的时间
     */
    public void seek(int seekPosition, long seekMillions) {
        seekTime = seekMillions;
        this.seekPosition = seekPosition;
        // In other states the values are only stored, and startPlayback uses them after the next
        // prepare.
        if (mediaPlayer != null && (state == STATE_STARTED || state == STATE_PAUSED || state == STATE_PREPARED || state == STATE_COMPLETED)) {
            mediaPlayer.seekTo(seekPosition);
        }
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // Playback has resumed, so the saved position no longer applies.
            hasLastPosition = false;
            state = STATE_STARTED;
            notifyPlaying();
        }
    }

    private void requestVideoResource() {
        videoEngine.getVideoResource(videoId);
    }

    private void setup() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        reloadTask = new TimerTask() {

            @Override
            public void run() {
                handler.sendEmptyMessage(RELOAD_URL);
            }
        };
        reportTask = new TimerTask() {
            @Override
            public void run() {
                // Posting at the front of the queue keeps reports on time even when other messages
                // are waiting.
                handler.postAtFrontOfQueue(positionReporter);
            }
        };
        if (videoEngine == null) {
            createEngine();
        }
        // The URL is fetched again every 480000 ms and the position is reported every 500 ms; a
        // TimerTask runs here as a plain Runnable.
        scheduler.scheduleWithFixedDelay(reloadTask, 0, 480000, TimeUnit.MILLISECONDS);
        scheduler.scheduleWithFixedDelay(reportTask, 0, 500, TimeUnit.MILLISECONDS);
    }

    private void notifyPlaying() {
        if (callback != null) {
            callback.playing();
        }
    }

    private void seekToLastPosition(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            seekPlayer(mediaPlayer, lastPosition);
        }
    }

    private void createEngine() {
        videoEngine = new WeiboVideoEngine(new WeiboVideoEngine.CallBack() {

            @Override
            public void handleErrorInfo(String errcode, String errmsg) {
                reconnect();
                if (callback != null) {
                    callback.handleErrorInfo(errcode, errmsg);
                }
            }

            @Override
            public void result(String url) {
                LogUtils.e("VideoPlayer", "url : " + url);
                if (scheduler == null) {
                    return;
                }
                // A successful fetch resets the failure count, so the retry limit applies only to
                // consecutive failures.
                reconnectCount = 0;
                playUrl = url;
                handler.sendEmptyMessage(ERROR);
            }

            @Override
            public void error(int code) {
                reconnect();
                if (callback != null) {
                    callback.error(code);
                }
            }
        });
    }

    private void openUrl(String url) {
        // 已初始化
        if (state == STATE_IDLE) {
            try {
                mediaPlayer.setDataSource(url);
                state = STATE_INITIALIZED;
                mediaPlayer.prepareAsync();
                state = STATE_PREPARING;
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
            // 记录当前播放位置
            if (screenStopped == false && (state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED)) {
                lastPosition = mediaPlayer.getCurrentPosition();
                releaseTime = System.currentTimeMillis();
                hasLastPosition = true;
            }
            // The player is dropped and the ERROR message leads to readyPlay, which builds a new
            // idle player that then takes the prepare branch above.
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_END;
            boolean needNotify = false;
            if (!needNotify) {
                handler.sendEmptyMessage(ERROR);
            }
        }
    }

    private void startPlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            hasLastPosition = false;
            state = STATE_STARTED;
            notifyPlaying();
        }
    }

    private void startPlayback(MediaPlayer mediaPlayer) {
        // With lastPosition 30000 and seekTime 0, the player seeks to 30000. If a seek happened
        // after the last release, seekPosition wins. onSeekComplete then starts playback, and with
        // no saved position playback starts directly.
        if (lastPosition != 0) {
            if (!screenStopped) {
                if (seekTime == 0 || seekTime < releaseTime) {
                    seekToLastPosition(mediaPlayer);
                } else {
                    seekPlayer(mediaPlayer, seekPosition);
                }
            }
        } else if (!screenStopped) {
            startPlayer(mediaPlayer);
        }
    }

    /**
     * Seeks to whichever position it is given, not only the saved one.
     */
    private void seekPlayer(MediaPlayer mediaPlayer, int lastPosition) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(lastPosition);
        }
    }
}
