// Stand-in for ExoPlayer 2.11's SimpleExoPlayer (com.google.android.exoplayer2): plays a media source through
// android.media.MediaPlayer onto a TextureView, reporting state changes, errors, video size and first frame.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private final Context context;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<VideoListener> videoListeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private int playbackState = STATE_IDLE;
    private TextureView textureView;
    private Surface surface;

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            setSurface(new Surface(surfaceTexture));
            for (VideoListener listener : videoListeners) {
                listener.onSurfaceSizeChanged(width, height);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            for (VideoListener listener : videoListeners) {
                listener.onSurfaceSizeChanged(width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            setSurface(null);
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void setVideoTextureView(TextureView textureView) {
        clearVideoTextureView(this.textureView);
        this.textureView = textureView;
        if (textureView == null) {
            return;
        }
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        if (textureView.isAvailable()) {
            setSurface(new Surface(textureView.getSurfaceTexture()));
        }
    }

    public void clearVideoTextureView(TextureView textureView) {
        if (textureView != null && textureView == this.textureView) {
            textureView.setSurfaceTextureListener(null);
            this.textureView = null;
            setSurface(null);
        }
    }

    private void setSurface(Surface surface) {
        if (this.surface != null && this.surface != surface) {
            this.surface.release();
        }
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        // Listeners hear of this only while ready, and even when the flag is unchanged; ExoPlayer
        // reports onPlayerStateChanged whenever playWhenReady actually changes, in any state.
        if (mediaPlayer != null && (playbackState == STATE_READY)) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            notifyState(STATE_READY);
        }
    }

    public void prepare(MediaSource mediaSource) {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(surface);
        mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (playWhenReady) {
                    mp.start();
                }
                notifyState(STATE_READY);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyState(STATE_ENDED);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                for (VideoListener listener : videoListeners) {
                    // Rotation is always 0 and pixel ratio always 1 here, whereas ExoPlayer passes
                    // the video's unapplied rotation and pixel aspect ratio.
                    listener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    for (VideoListener listener : videoListeners) {
                        listener.onRenderedFirstFrame();
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail("MediaPlayer error " + what + ", " + extra);
                return true;
            }
        });
        Map<String, String> headers = mediaSource instanceof ExtractorMediaSource
                ? ((ExtractorMediaSource) mediaSource).getHeaders() : Collections.<String, String>emptyMap();
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri(), headers);
            notifyState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A failure here reaches onPlayerError synchronously, inside the prepare call;
            // ExoPlayer reports errors later, asynchronously.
            fail(e.getMessage());
        }
    }

    private void fail(String message) {
        ExoPlaybackException error = new ExoPlaybackException(message);
        for (EventListener listener : listeners) {
            listener.onPlayerError(error);
        }
        notifyState(STATE_IDLE);
    }

    private void notifyState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    public void stop() {
        releaseMediaPlayer();
        if (playbackState != STATE_IDLE) {
            notifyState(STATE_IDLE);
        }
    }

    public void release() {
        releaseMediaPlayer();
        setSurface(null);
        listeners.clear();
        videoListeners.clear();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
