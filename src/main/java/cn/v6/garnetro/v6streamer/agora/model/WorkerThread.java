/*
 * Runs a Looper thread that owns the Agora RtcEngine and serialises calls to it. run creates the
 * handler and the engine, then sets the ready flag; callers start the thread and may block in
 * waitForReady. Each public setter wraps its engine call in runOnWorker, which posts it to the
 * worker queue so calls execute in submission order. Several setters also record the applied
 * values in the shared EngineConfig. exit leaves the channel, destroys the engine and quits the
 * Looper, ending run.
 */
package cn.v6.garnetro.v6streamer.agora.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.v6.garnetro.v6library.utils.LogUtils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.VideoCanvas;

/***********************************************************
 **
 ** 声网引擎工作线程：引擎的调用都在此线程上执行
 **
 **********************************************************/
public class WorkerThread extends Thread {

    private static final String TAG = "*******WorkerThread";

    private final Context mContext;

    /**
     * Null until run starts; while it is null, runOnWorker runs tasks inline.
     */
    private Handler mWorkerHandler;

    /**
     * Guarded by this and set once, after the engine has been created.
     */
    private boolean mReady;

    private RtcEngine mRtcEngine;

    private final EngineConfig mEngineConfig = new EngineConfig();

    private final AgoraEngineEventHandler mEngineEventHandler = new AgoraEngineEventHandler();

    public WorkerThread(Context context) {
        this.mContext = context;
    }

    @Override
    public void run() {
        // The Looper must exist before the Handler that binds to it.
        Looper.prepare();
        mWorkerHandler = new Handler();
        // The engine is created on this thread before callers waiting in waitForReady are
        // released.
        ensureRtcEngineReadyLock();
        synchronized (this) {
            mReady = true;
            notifyAll();
        }
        Looper.loop();
        LogUtils.d(TAG, "exit");
    }

    public final synchronized void waitForReady() {
        // Rechecks every 20 ms and after notifyAll; an interrupt is printed and the wait
        // continues.
        while (!mReady) {
            try {
                wait(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在工作线程上执行；工作线程上调用时立即执行
     */
    private void runOnWorker(Runnable runnable) {
        // Runs inline on the worker itself, and also before run has created the handler, so early
        // calls execute on the caller's thread.
        if (Thread.currentThread() == this || mWorkerHandler == null) {
            runnable.run();
        } else {
            mWorkerHandler.post(runnable);
        }
    }

    private RtcEngine ensureRtcEngineReadyLock() {
        // Created on first use with its events routed to mEngineEventHandler; later calls return
        // the same engine.
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(mContext, "", mEngineEventHandler.mRtcEventHandler);
        }
        return mRtcEngine;
    }

    public RtcEngine getRtcEngine() {
        // Runs on the calling thread, so it can create the engine there if run has not done so
        // yet.
        return ensureRtcEngineReadyLock();
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public AgoraEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public void initRadio() {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().enableAudio();
                mEngineConfig.mEnableLocalAudio = true;
            }
        });
    }

    public void joinChannel(final String channelKey, final String channel, final String optionalInfo, final int uid) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Recorded before joining, so getEngineConfig reflects the channel as soon as this
                // task runs.
                mEngineConfig.mChannel = channel;
                mEngineConfig.mUid = uid;
                ensureRtcEngineReadyLock().joinChannel(channelKey, channel, optionalInfo, uid);
                LogUtils.d(TAG, "joinChannel " + channel + " " + uid);
            }
        });
    }

    public void leaveChannel(final String channel) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // The engine may already be gone after exit; the config is reset either way.
                if (mRtcEngine != null) {
                    mRtcEngine.leaveChannel();
                }
                mEngineConfig.reset();
                LogUtils.d(TAG, "leaveChannel " + channel);
            }
        });
    }

    public void renewChannelKey(final String channelKey) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().renewToken(channelKey);
            }
        });
    }

    public void setClientRole(final int role, final String permissionKey) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().setClientRole(role);
                mEngineConfig.mClientRole = role;
            }
        });
    }

    public void setVideoProfile(final int videoProfile, final boolean swapWidthAndHeight) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().setVideoProfile(videoProfile, swapWidthAndHeight);
                mEngineConfig.mVideoProfile = videoProfile;
            }
        });
    }

    public void setVideoProfileEx(final int width, final int height, final int frameRate, final int bitrate) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Unlike setVideoProfile, these values are not stored in EngineConfig.
                ensureRtcEngineReadyLock().setVideoProfile(width, height, frameRate, bitrate);
            }
        });
    }

    public void setAudioProfile(final int profile, final int scenario) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().setAudioProfile(profile, scenario);
            }
        });
    }

    public void enableAudio(final boolean enable) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                mEngineConfig.mEnableLocalAudio = enable;
                // Disabling mutes the local stream rather than stopping audio; the flag records
                // the requested state.
                ensureRtcEngineReadyLock().muteLocalAudioStream(!enable);
            }
        });
    }

    public void muteLocalAudioStream(final boolean muted) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                // Leaves mEnableLocalAudio unchanged.
                ensureRtcEngineReadyLock().muteLocalAudioStream(muted);
            }
        });
    }

    public void setupRemoteVideo(final VideoCanvas remote) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().setupRemoteVideo(remote);
            }
        });
    }

    public void setLiveTranscoding(final LiveTranscoding transcoding) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().setLiveTranscoding(transcoding);
            }
        });
    }

    public void addPublishStreamUrl(final String url, final boolean transcodingEnabled) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().addPublishStreamUrl(url, transcodingEnabled);
            }
        });
    }

    public void removePublishUrl(final String url) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ensureRtcEngineReadyLock().removePublishStreamUrl(url);
            }
        });
    }

    /**
     * 离开频道、销毁引擎并结束线程
     */
    public void exit() {
        // Posted like the other tasks, so work queued earlier still runs first.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (mRtcEngine != null) {
                    mRtcEngine.leaveChannel();
                    RtcEngine.destroy();
                    // Cleared so leaveChannel skips the engine and a later
                    // ensureRtcEngineReadyLock creates a new one.
                    mRtcEngine = null;
                }
                if (mWorkerHandler != null) {
                    // Quitting ends Looper.loop in run; posts made afterwards are not delivered.
                    mWorkerHandler.getLooper().quit();
                }
            }
        });
    }
}
