// Stand-in for ijkplayer's example IjkVideoView (tv.danmaku.ijk.media.example.widget.media): plays a path through
// IjkMediaPlayer (so android.media.MediaPlayer) onto a TextureView, with background play as its config says.
// Stream recording (mu_record_*) is not available: those calls answer -1.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoView extends FrameLayout implements IRenderView {

    public interface VideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    private Context mAppContext;
    private IjkPlayerHandler.Config mConfig = new IjkPlayerHandler.Config();
    private IjkMediaPlayer mMediaPlayer;
    private TextureView mTextureView;
    private Surface mSurface;
    private IjkPlayerHandler.RenderCallback mRenderCallback;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private VideoSizeChangedListener mVideoSizeChangedListener;

    private final ISurfaceHolder mSurfaceHolder = new ISurfaceHolder() {
        @Override
        public IRenderView getRenderView() {
            return IjkVideoView.this;
        }

        @Override
        public Surface openSurface() {
            return mSurface;
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initVideoView(Context context, IjkPlayerHandler.Config config) {
        mAppContext = context.getApplicationContext();
        mConfig = config;
        removeAllViews();
        mTextureView = null;
        if (config.mRendMode == IjkPlayerHandler.NO_RENDER) {
            return;
        }
        mTextureView = new TextureView(getContext());
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                mSurface = new Surface(surface);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(mSurface);
                }
                if (mRenderCallback != null) {
                    mRenderCallback.onSurfaceCreated(mSurfaceHolder, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (mRenderCallback != null) {
                    mRenderCallback.onSurfaceChange();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                if (mRenderCallback != null) {
                    mRenderCallback.onSurfaceDestroyed(mSurfaceHolder);
                }
                mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return mTextureView;
    }

    public void setRenderCallback(IjkPlayerHandler.RenderCallback callback) {
        mRenderCallback = callback;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setVideoSizeChangedListener(VideoSizeChangedListener listener) {
        mVideoSizeChangedListener = listener;
    }

    /** Opens path at once; sourceType is handed to the player. */
    public void setVideoPath(String path, int sourceType) {
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setDataSourceType(sourceType);
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new IjkMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
                if (mVideoSizeChangedListener != null) {
                    mVideoSizeChangedListener.onVideoSizeChanged(width, height);
                }
            }
        });
        if (mConfig.mMute) {
            mMediaPlayer.setVolume(0f, 0f);
        }
        mMediaPlayer.setSurface(mSurface);
        try {
            mMediaPlayer.setDataSource(mAppContext != null ? mAppContext : getContext(), Uri.parse(path), null);
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mMediaPlayer, IMediaPlayer.MEDIA_ERROR_IJK_PLAYER, IMediaPlayer.MEDIA_ERROR_UNKNOWN);
            }
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void stopPlayback() {
        release(true);
    }

    /**
     * clearTargetState is ignored, and this only resets and frees the player. ijkplayer's example
     * view also marks its state idle, clears the target state when asked, and abandons audio
     * focus.
     */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public boolean isBackgroundPlayEnabled() {
        return mConfig.mEnableBackgroundPlay;
    }

    /** Keeps playing with no picture while the screen is away. */
    public void enterBackground() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
    }

    /**
     * The body is empty, so background play is not stopped here. ijkplayer's example view instead
     * clears the player held by its MediaPlayerService.
     */
    public void stopBackgroundPlay() {
    }

    public int mu_record_open(String path) {
        return -1;
    }

    public int mu_record_start() {
        return -1;
    }

    public int mu_record_pause() {
        return -1;
    }

    public int mu_record_close() {
        return -1;
    }

    public long mu_record_gettim() {
        return 0L;
    }
}
