/*
 * Wraps ijkplayer playback in one of two modes. With an IjkVideoView, calls go to the view;
 * without one, the handler opens, starts and releases its own IjkMediaPlayer. setVideoPath stores
 * the path and source type, wires view listeners or opens the data source, then starts playback.
 * Player events fan out to the registered status listeners, and with source type 1, errors and
 * completion schedule a reload of the same path one second later. Construction loads the native
 * libraries and begins native profiling, and stop ends that profiling.
 */
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.example.application.Settings;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayerHandler {
    /**
     * Render mode constants; Config defaults mRendMode to SURFACE_RENDER.
     */
    public static final int SURFACE_RENDER = 0;

    public static final int TEXTURE_RENDER = 1;

    public static final int NO_RENDER = 2;

    private final static String TAG = "IjkPlayerHandler";

    /**
     * Read in openDataSource to decide whether a local file is fed through a media data source.
     */
    private Settings settings;

    private Context context;

    private IjkVideoView videoView;

    /**
     * Used only when there is no video view; null until openDataSource creates it and again after
     * releasePlayer.
     */
    private IMediaPlayer mediaPlayer = null;

    private Uri dataUri;

    /**
     * Notified on player events; addStatusListener keeps one entry per listener.
     */
    private List<IjKPlayerStatusListener> statusListeners = new ArrayList<>();

    /**
     * The no-argument constructor binds this Handler to the constructing thread's looper, so the
     * handler must be built on a thread that has one; retries run there.
     */
    private Handler uiHandler = new Handler();

    /**
     * Remembered so retryPlayback can reload the same source; stop clears it on a full teardown.
     */
    private String videoPath;

    private int sourceType = -1;

    /**
     * Used for the bare player, which reports onPlaying at audio rendering start, whereas view
     * mode reports it at video rendering start.
     */
    private IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int arg2) {
            Log.d(TAG, "OnInfoListener===" + what + "====");
            if (what == IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START) {
                for (IjKPlayerStatusListener listener : statusListeners) {
                    listener.onPlaying();
                }
            }
            return true;
        }
    };

    /**
     * Passes the field mediaPlayer rather than mp to listeners and returns true to mark the error
     * handled; openDataSource also calls it directly when opening fails.
     */
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            for (IjKPlayerStatusListener listener : statusListeners) {
                listener.onError(mediaPlayer, what, extra);
            }
            return true;
        }
    };

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {

            Log.e(TAG, "IMediaPlayer ---- onCompletion");
            for (IjKPlayerStatusListener listener : statusListeners) {
                listener.onPlayComplete();
            }
        }
    };

    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.d(TAG, "OnPreparedListener");
        }
    };

    /**
     * Keeps the application context so the handler does not hold the caller; a null config is
     * replaced with defaults before the view is initialized.
     */
    public IjkPlayerHandler(@NonNull IjkVideoView videoView, Context context, Config config) {
        this.context = context.getApplicationContext();
        this.videoView = videoView;
        this.videoView.initVideoView(this.context, config == null ? new Config() : config);
        initLibraries();
    }

    public IjkPlayerHandler(IjkVideoView videoView, Context context) {
        this(videoView, context, new Config());
    }

    /**
     * Leaves videoView null, which switches every method to the bare media player path.
     */
    public IjkPlayerHandler(Context context) {
        this.context = context.getApplicationContext();
        initLibraries();
    }

    public void setRenderCallBack(RenderCallback callBack) {
        if (videoView != null) {
            videoView.setRenderCallback(callBack);
        }
    }


    /**
     * In view mode the listeners are registered on every call, so a retry, which calls this method
     * again, registers them again.
     */
    public void setVideoPath(String path, int sourceType) {

        if (videoView != null) {
            videoPath = path;
            this.sourceType = sourceType;
            videoView.setVideoPath(path, sourceType);
            if (videoView != null) {
                videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                        Log.e(TAG, "error : " + what + "  extra : " + extra);
                        // Only MEDIA_ERROR_IJK_PLAYER errors reach listeners; any other what code
                        // is only logged and still reported as handled.
                        if (what == IMediaPlayer.MEDIA_ERROR_IJK_PLAYER) {
                            switch (extra){
                                // recording errors
                                case -7020:
                                case -7021:
                                case -7022:
                                case -7023:
                                case -7024:
                                case -7025:
                                    Log.e(TAG ,"\u5f55\u5236\u51fa\u9519...");
                                    // These codes go to onRecError only, with no retry and no
                                    // onError call.
                                    for (IjKPlayerStatusListener listener : statusListeners) {
                                        listener.onRecError(extra);
                                    }
                                    break;
                                default:
                                    // Any other ijk error on a source of type 1 schedules a reload
                                    // and still notifies onError.
                                    if (!TextUtils.isEmpty(videoPath) && IjkPlayerHandler.this.sourceType == 1) {
                                        retryPlayback();
                                    }
                                    for (IjKPlayerStatusListener listener : statusListeners) {
                                        listener.onError(iMediaPlayer, what, extra);
                                    }
                            }
                        }
                        return true;
                    }
                });
                videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        Log.e(TAG, "mVideoView---onCompletion : ");
                        // For source type 1, completion restarts the same path instead of
                        // reporting; e.g. type 0 calls onPlayComplete, type 1 reloads after one
                        // second.
                        if (!TextUtils.isEmpty(videoPath) && IjkPlayerHandler.this.sourceType == 1) {
                            retryPlayback();
                        } else {
                            for (IjKPlayerStatusListener listener : statusListeners) {
                                listener.onPlayComplete();
                            }
                        }
                    }
                });

                videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                        Log.e(TAG, "mVideoView---onInfo : " + what);
                        if (IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                            for (IjKPlayerStatusListener listener : statusListeners) {
                                listener.onPlaying();
                            }
                        }
                        return true;
                    }
                });

                videoView.setVideoSizeChangedListener(new IjkVideoView.VideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(int width, int height) {
                        for (IjKPlayerStatusListener listener : statusListeners) {
                            listener.onVideoSizeChange(width, height);
                        }
                    }
                });
            }

        } else {
            openDataSource(path);
        }
        // Start is issued right after the source is set in both modes; any exception is caught and
        // printed.
        play();
    }


    /**
     * Defaults to source type 1, which turns on automatic reloads after errors and completion.
     */
    public void setVideoPath(String path) {
        setVideoPath(path, 1);
    }

    private void play() {
        try {
            if (videoView != null) {
                videoView.start();
            } else {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addStatusListener(IjKPlayerStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    /**
     * Without a view this reads mediaPlayer directly, so a path must have been opened first.
     */
    public boolean isPlaying() {
        if (videoView != null) {
            return videoView.isPlaying();
        }
        return mediaPlayer.isPlaying();
    }

    /**
     * Recording calls forward to the view and log the result; without a view this returns -1, as
     * do open, pause and start, while the time query returns 0.
     */
    public int mu_record_close() {
        if (videoView != null) {
            int result = videoView.mu_record_close();
            Log.e(TAG, "mu_record_close : " + result);
            return result;
        }
        return -1;
    }

    public long mu_record_gettim() {
        if (videoView != null) {
            long tim = videoView.mu_record_gettim();
            Log.e(TAG, "mu_record_gettim---" + tim + "  tm : " + tim + "s");
            return tim;
        }
        return 0L;
    }

    public int mu_record_open(String path) {
        if (videoView != null) {
            int result = videoView.mu_record_open(path);
            Log.e(TAG, "mu_record_open --- path " + path + "  result : " + result);
            return result;
        }
        return -1;
    }

    public int mu_record_pause() {
        if (videoView != null) {
            int result = videoView.mu_record_pause();
            Log.e(TAG, "mu_record_pause : " + result);
            return result;
        }
        return -1;

    }

    public int mu_record_start() {
        if (videoView != null) {
            int result = videoView.mu_record_start();
            Log.e(TAG, "mu_record_start : " + result);
            return result;
        }
        return -1;

    }

    public void removeStatusListener(IjKPlayerStatusListener listener) {
        if (!statusListeners.isEmpty()) {
            statusListeners.remove(listener);
        }
    }

    public void stop() {
        stop(true);
    }

    /**
     * A full teardown happens when finishing or when the view has background play disabled.
     * Clearing videoPath makes any reload still pending in retryPlayback do nothing, since its run
     * checks the path first. Otherwise the view enters the background and keeps its source.
     */
    public void stop(boolean isFinished) {
        try {
            if (videoView != null) {
                if (isFinished || !videoView.isBackgroundPlayEnabled()) {
                    videoView.stopPlayback();
                    videoView.release(true);
                    videoView.stopBackgroundPlay();
                    videoPath = null;
                    if (uiHandler != null) {
                        uiHandler.removeCallbacks(null);
                    }
                } else {
                    videoView.enterBackground();
                }
            } else {
                releasePlayer();
            }
            // Runs on every stop call, ending the profiling that initLibraries began.
            IjkMediaPlayer.native_profileEnd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when no URI has been parsed yet; openDataSource sets dataUri first, so it gets
     * a new player.
     */
    private IMediaPlayer createMediaPlayer() {
        IjkMediaPlayer mediaPlayer = null;
        if (dataUri != null) {
            IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(3);
            mediaPlayer = ijkMediaPlayer;
        }
        return mediaPlayer;
    }

    /**
     * Runs from every constructor; loadLibrariesOnce avoids reloading the native libraries, and
     * Settings is built from the application context.
     */
    private void initLibraries() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        settings = new Settings(context);
    }

    /**
     * After 1000 ms on uiHandler, calls setVideoPath again with the stored path and type, which
     * also restarts playback.
     */
    private void retryPlayback() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(videoPath)) {
                    setVideoPath(videoPath, sourceType);
                }
            }
        }, 1000);
    }

    /**
     * Resets before releasing, clears the field so the next open builds a new player, and gives up
     * audio focus taken with the same null listener in openDataSource.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
        }
    }

    /**
     * The order matters: the old player is released before a new one is made, audio focus is
     * taken, listeners are set before the source so no event is missed, and preparation starts
     * last. An IOException or IllegalArgumentException is reported through errorListener as
     * MEDIA_ERROR_UNKNOWN.
     */
    private void openDataSource(String videoPath) {
        dataUri = Uri.parse(videoPath);
        releasePlayer();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


        try {
            mediaPlayer = createMediaPlayer();

            mediaPlayer.setDataSourceType(0);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnPreparedListener(preparedListener);

            final String scheme = dataUri.getScheme();
            // A file data source is used only on API 23+, with the setting on, and for a path with
            // no scheme or a "file" scheme; the File is built from the path part of the URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && settings.getUsingMediaDataSource()
                    && (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                FileMediaDataSource dataSource = new FileMediaDataSource(
                        new File(TextUtils.isEmpty(scheme) ? dataUri.toString() : dataUri.getPath()));
                mediaPlayer.setDataSource(dataSource);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mediaPlayer.setDataSource(context, dataUri, null);
            } else {
                mediaPlayer.setDataSource(dataUri.toString());
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; onPrepared only logs, and play has already asked the
            // player to start.
            mediaPlayer.prepareAsync();
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + dataUri, ex);
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + dataUri, ex);
            errorListener.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Callbacks run from the player listeners above; mp in onError can be null because
     * errorListener passes the mediaPlayer field.
     */
    public interface IjKPlayerStatusListener {
        void onPlaying();

        void onError(@Nullable IMediaPlayer mp, int what, int extra);

        void onPlayComplete();

        void onVideoSizeChange(int width, int height);

        void onRecError(int error);
    }

    /**
     * Passed to initVideoView; the defaults are surface rendering, no background play, not muted
     * and no async release.
     */
    public static class Config {
        public int mRendMode;
        public boolean mEnableBackgroundPlay;
        public boolean mMute;
        public boolean asyncRelease;

        public Config() {
            mRendMode = IjkPlayerHandler.SURFACE_RENDER;
            mEnableBackgroundPlay = false;
            mMute = false;
            asyncRelease = false;
        }
    }

    /**
     * Handed to the view by setRenderCallBack; with no view it is ignored.
     */
    public interface RenderCallback {
        void onSurfaceCreated(@NonNull IRenderView.ISurfaceHolder holder, int width, int height);

        void onSurfaceChange();

        void onSurfaceDestroyed(@NonNull IRenderView.ISurfaceHolder holder);
    }


}
