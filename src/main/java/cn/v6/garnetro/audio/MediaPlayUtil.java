/*
 * Wraps one Android MediaPlayer to stream audio from a URL and report progress to a
 * PlayerListener. setAudioUrl creates or resets the player and starts asynchronous preparation.
 * onPrepared records the duration and, if auto-play was requested, starts playback and schedules
 * the first progress tick. The handler then polls the position every 400 ms while it keeps
 * changing. Pause, stop, release and completion each reset lastPosition to -1 and cancel any
 * pending tick.
 */
package cn.v6.garnetro.audio;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

public class MediaPlayUtil implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener {
    /**
     * -1 means no position has been reported yet, so the first poll after any reset sees a
     * difference and notifies the listener.
     */
    private long lastPosition = -1;
    /**
     * Filled in onPrepared and passed unchanged with every progress callback.
     */
    private long duration;
    private MediaPlayer player;
    private PlayerListener listener;
    private boolean autoPlay = false;
    private static int progressMessageId = 11;

    @SuppressLint("HandlerLeak")
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (player != null) {
                long currentPosition = player.getCurrentPosition();
                // A tick is rescheduled only when the position moved. If two ticks 400 ms apart
                // read the same position, no further tick is posted, and updates stop until
                // onPrepared schedules a new one.
                if (lastPosition != currentPosition) {

                    lastPosition = currentPosition;

                    if (listener != null) {
                        listener.onPlaying(lastPosition, duration);
                    }

                    progressHandler.sendEmptyMessageDelayed(progressMessageId,
                            400);
                }
            }
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        lastPosition = -1;
        progressHandler.removeMessages(progressMessageId);

        if (listener != null) {
            listener.onPlayCompletion();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        duration = player.getDuration();

        if (listener != null) {
            listener.onPrepared(duration);
        }

        if (autoPlay) {
            player.start();

            // The first tick comes after 200 ms; every later tick is posted by the handler itself
            // at 400 ms intervals.
            progressHandler.sendEmptyMessageDelayed(progressMessageId, 200);

            if (listener != null) {
                listener.onPlayerStart(duration);
            }
        }
    }

    public void pause() {
        lastPosition = -1;

        if (player != null) {
            player.pause();
        }
        progressHandler.removeMessages(progressMessageId);
    }

    public void release() {
        lastPosition = -1;

        if (player != null) {
            player.release();
            player = null;
        }

        progressHandler.removeMessages(progressMessageId);

        if (listener != null) {
            // Listeners receive onPlayCompletion on release as well as at the natural end of
            // playback.
            listener.onPlayCompletion();
        }
    }

    public void setAudioUrl(String url, boolean autoPlay) {
        lastPosition = -1;

        progressHandler.removeMessages(progressMessageId);

        try {
            if (player == null) {
                player = new MediaPlayer();

            } else {
                // A reused player is reset so setDataSource can be called again from the idle
                // state.
                player.reset();
            }

            // Stored before preparation begins so that onPrepared reads the flag given with this
            // URL.
            this.autoPlay = autoPlay;

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.prepareAsync();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            player.reset();
        }
    }

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void stop() {
        lastPosition = -1;
        if (player != null) {
            player.stop();
        }
        progressHandler.removeMessages(progressMessageId);
    }

    public interface PlayerListener {
        void onPrepared(long duration);

        void onPlayerStart(long totalTime);

        void onPlaying(long position, long duration);

        void onPlayCompletion();
    }
}
