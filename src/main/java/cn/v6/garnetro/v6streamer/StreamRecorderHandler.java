/*
 * Drives a recording or publishing session around three parts: a camera display that encodes
 * video, an audio encoding task, and one output sink per session, which is either an MP4
 * MediaMuxer or an FLV writer. start picks the sink from RecorderConfig. The encoders then report
 * their formats through onVideoInit and onAudioEncodeInit and push encoded samples through
 * onCodecVideoData and onEncodeAudio, and stop tears the sink down. Every method that touches the
 * sink, the track indexes or the frame cache synchronizes on lock, so a sink is never swapped
 * while a sample is being written. The MP4 muxer starts only after both tracks are added, and
 * video frames that arrive earlier are cached.
 */
package cn.v6.garnetro.v6streamer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.v6.garnetro.live.AudioCodecTask;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.codec.IAudioCodecTask;
import cn.v6.garnetro.v6streamer.codec.SimpleAudioCodecFactory;
import cn.v6.garnetro.v6streamer.codec.VideoAudioCodecTask;
import cn.v6.garnetro.v6streamer.codec.VideoCodec;
import cn.v6.garnetro.v6streamer.flv.IFrameControl;
import cn.v6.garnetro.v6streamer.flv.SimpleSrsFlv;
import cn.v6.garnetro.v6streamer.flv.SrsFlvInterface;
import cn.v6.garnetro.v6streamer.flv.SrsHttpFlv;
import cn.v6.garnetro.v6streamer.live.LiveTimeUtils;
import cn.v6.garnetro.v6streamer.opengl.CallbackCatchPhoto;

import com.taldevo.display.BaseCameraDisplay;
import com.taldevo.display.CameraDisplay;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** 推流处理 */
public class StreamRecorderHandler extends BaseStreamRecorderHandler implements VideoCodec.CallBackVideoCodec, ICallBackAudio {

    private final static String logTag = StreamRecorderHandler.class.getSimpleName();

    /**
     * Audio-only constructor: videoCallBack is still null here, so initAudioCodec picks the simple
     * audio codec, and start later writes through SimpleSrsFlv because there is no camera display.
     */
    public StreamRecorderHandler(StreamAudioCallBack audioCallBack) {
        initAudioCodec(audioCallBack, false);
    }

    public StreamRecorderHandler(StreamVideoCallBack videoCallBack, StreamAudioCallBack audioCallBack,
                                 StreamVideoParm parm) {
        // The camera display is built only when every parameter it needs is present; otherwise the
        // handler has no video, and the camera methods that check cameraDisplay do nothing.
        if (parm != null && videoCallBack != null && parm.glSurfaceView != null && parm.activity != null
                && parm.hashMap != null) {
            this.videoCallBack = videoCallBack;
            cameraDisplay = new CameraDisplay(parm.activity, parm.glSurfaceView, this);
            cameraDisplay.setCodecCallBack(this);
        }
        // videoCallBack must already be assigned before this call, because initAudioCodec uses it
        // to choose between the video-paired audio tasks and the simple one; with a null parm no
        // audio task is created at all.
        if (parm != null) {
            initAudioCodec(audioCallBack, parm.isSmallVideo);
        }
    }

    public interface StreamAudioCallBack {

        void onAudioCodecError();

        void onVolume(double db);
    }

    public interface FormatCallBack {
        void onStart();
    }

    private StreamAudioCallBack audioCallBack;


    // 视频编码
    private CameraDisplay cameraDisplay;
    // 音频编码
    private IAudioCodecTask audioCodecTask = null;
    // 录制接口
    private StreamVideoCallBack videoCallBack;
    /**
     * Guards the sink (muxer or flvWriter), both track indexes, the muxerStarted handshake and the
     * frame cache across start, stop and the encoder callbacks.
     */
    private final Object lock = new Object();
    private int audioTrack;
    private int videoTrack;
    private SrsFlvInterface flvWriter;
    /**
     * Counts tracks added to the muxer; the call that brings it to 2 (video plus audio) starts the
     * muxer, and stop resets it to 0 for the next session.
     */
    private AtomicInteger trackCounter = new AtomicInteger(0);
    private MediaMuxer muxer;
    private volatile boolean muxerStarted = false;
    private FormatCallBack formatCallBack;
    /**首次发的是sps pps 保存后 不发*/
    private boolean pendingFirstFrame = false;
    /**
     * Copies of video frames encoded before the muxer started, paired by index with
     * cachedBufferInfos and flushed in order before the first live frame.
     */
    private List<ByteBuffer> cachedBuffers = new ArrayList<>();
    private List<MediaCodec.BufferInfo> cachedBufferInfos = new ArrayList<>();

    @Override
    BaseCameraDisplay getCameraDisplay() {
        return cameraDisplay;
    }

    @Override
    StreamVideoCallBack getCallBack() {
        return videoCallBack;
    }

    /** 拍照 */
    public void catchPhoto(CallbackCatchPhoto callbackCatchPhoto) {
        // Needs cameraDisplay, which exists only when the video constructor received all its
        // parameters.
        cameraDisplay.getVideoCodec().catchPhoto(callbackCatchPhoto);
    }

    @Override
    public void changeCamera() {
        if (cameraDisplay != null) {
            cameraDisplay.onChangeCamera();
        }
    }

    @Override
    public void changeFlashMode() {
        if (cameraDisplay != null) {
            cameraDisplay.mCameraProxy.changeFlashMode();
        }
    }


    public AudioCodecable getAudioCodecable() {
        // Returns null when the audio task does not implement AudioCodecable or has already been
        // released.
        if (audioCodecTask instanceof AudioCodecable) {
            return (AudioCodecable) audioCodecTask;
        }
        return null;
    }

    @Override
    public boolean isFlashModeOn() {
        if (cameraDisplay != null) {
            return cameraDisplay.mCameraProxy.isFlashModeOn();
        }
        return false;
    }

    @Override
    public boolean isFrontCamera() {
        if (cameraDisplay != null) {
            return cameraDisplay.mCameraProxy.isFrontCamera();
        }
        return false;
    }

    @Override
    public void onAudioCodecError() {
        audioCallBack.onAudioCodecError();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onAudioEncodeInit(MediaFormat format) {
        synchronized (lock) {
            LogUtils.d(logTag, "onAudioEncodeInit--" + muxer);
            // On the MP4 path this adds the audio track; whichever of this and onVideoInit runs
            // second sees the count reach 2. Example: video format arrives first (count 1, no
            // start), audio second (count 2), so the muxer starts here. formatCallBack fires, and
            // only then is muxerStarted set. Without a muxer the track goes to the FLV writer, if
            // one exists.
            if (muxer != null) {
                audioTrack = muxer.addTrack(format);
                trackCounter.incrementAndGet();
                if (2 == trackCounter.get()) {
                    LogUtils.d(logTag, "onAudioEncodeInit--");
                    muxer.start();
                    if (formatCallBack != null) {
                        formatCallBack.onStart();
                    }
                    muxerStarted = true;
                }
            } else if (flvWriter != null) {
                audioTrack = flvWriter.addTrack(format);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onCodecVideoData(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        synchronized (lock) {
            if (muxer != null) {
                // A muxer that has not started cannot take samples, so frames go to saveFirstFrame
                // instead; once it has started, any cached frames are written first, then the
                // current one.
                if (muxerStarted) {
                    try {
                        if (pendingFirstFrame) {
                            LogUtils.d(logTag, "onCodecVideoData : write first Frame : " + cachedBuffers.size());
                            for (int i = 0; i < cachedBuffers.size(); i++) {
                                ByteBuffer cachedBuffer = cachedBuffers.get(i);
                                MediaCodec.BufferInfo cachedBi = cachedBufferInfos.get(i);
                                muxer.writeSampleData(videoTrack, cachedBuffer, cachedBi);
                            }
                            // Clearing the cache and the flag makes the flush happen once per
                            // session.
                            cachedBuffers.clear();
                            cachedBufferInfos.clear();
                            pendingFirstFrame = false;
                        }
                        muxer.writeSampleData(videoTrack, bb, bi);
                    } catch (Exception e) {
                        LogUtils.d(logTag, "onCodecVideoData--" + e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.d(logTag, "onCodecVideoData : isMP4Start : " + muxerStarted);
                    saveFirstFrame(bb, bi);
                }
            }
            // Checked independently of the muxer branch, so a frame goes to the FLV writer
            // whenever one exists.
            if (flvWriter != null) {
                try {
                    flvWriter.writeSampleData(videoTrack, bb, bi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged() {
        if (cameraDisplay != null) {
            cameraDisplay.onConfigurationChanged(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onEncodeAudio(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        synchronized (lock) {
            // Audio samples reaching the MP4 path before the muxer starts are dropped, not cached;
            // only video has a cache.
            if (muxer != null) {
                if (muxerStarted) {
                    try {
                        muxer.writeSampleData(audioTrack, bb, bi);
                    } catch (Exception e) {
                        LogUtils.d(logTag, "onEncodeAudio--" + e.getMessage());
                        e.printStackTrace();
                    }
                }
            } else if (flvWriter != null) {
                try {
                    flvWriter.writeSampleData(audioTrack, bb, bi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRecordError() {
        // Recording errors are reported through the same onAudioCodecError callback as codec
        // errors.
        audioCallBack.onAudioCodecError();
    }

    @Override
    public void onRestartPreview() {
        super.onRestartPreview();
        // 切换前后置，设置为镜像
        setMirror(isFrontCamera(), true);
    }

    @Override
    public void onVideoCodecError() {
        if (videoCallBack != null) {
            videoCallBack.onVideoCodecError();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onVideoInit(MediaFormat videoFormat) {
        synchronized (lock) {
            LogUtils.d(logTag, "onVideoInit--" + muxer);
            if (muxer != null) {
                videoTrack = muxer.addTrack(videoFormat);
                trackCounter.incrementAndGet();
                if (2 == trackCounter.get()) {
                    LogUtils.d(logTag, "onVideoInit--");
                    muxer.start();
                    if (formatCallBack != null) {
                        formatCallBack.onStart();
                    }
                    muxerStarted = true;
                }
            } else if (flvWriter != null) {
                videoTrack = flvWriter.addTrack(videoFormat);
            }
        }
    }

    @Override
    public void onVolume(double db) {
        audioCallBack.onVolume(db);
    }

    /**
     * Pauses video publishing; audio is paused only for VideoAudioCodecTask, and other audio tasks
     * keep running. Needs cameraDisplay.
     */
    public void pasue() {
        cameraDisplay.getVideoCodec().pausePublish();
        if (audioCodecTask instanceof VideoAudioCodecTask) {
            ((VideoAudioCodecTask) audioCodecTask).pauseRecord();
        }
    }

    /**
     * Releases the audio task and destroys the camera display; the sink is closed by stop, not
     * here.
     */
    public void release() {
        if (audioCodecTask != null) {
            audioCodecTask.release();
            audioCodecTask = null;
        }
        if (cameraDisplay != null) {
            cameraDisplay.destroy();
        }
    }

    public void resume() {
        cameraDisplay.getVideoCodec().resumePublish();
        if (audioCodecTask instanceof VideoAudioCodecTask) {
            ((VideoAudioCodecTask) audioCodecTask).resumeRecord();
        }
    }

    public void setFormatCallBack(FormatCallBack formatCallBack) {
        this.formatCallBack = formatCallBack;
    }

    public void setMirror(boolean isopen, boolean isDrawMirror) {
        if (cameraDisplay != null) {
            cameraDisplay.setMirror(isopen, isDrawMirror);
        }
    }

    public void setMute(boolean mute) {
        // Needs an audio task: none exists after release, or when the video constructor got a null
        // parm.
        audioCodecTask.setMute(mute);
    }

    public void start(RecorderConfig recorderConfig, IFrameControl frameControl) {
        synchronized (lock) {
            // 开始
            if (flvWriter != null) {
                // An FLV writer left from an earlier start is released, so each session has a
                // single sink.
                flvWriter.release();
                flvWriter = null;
            }
            // Audio starts before the sink below is created. Because this method holds lock,
            // format and sample callbacks from encoder threads wait until the sink is set.
            audioCodecTask.startRecord(recorderConfig);
            if (cameraDisplay != null && videoCallBack != null) {
                LiveTimeUtils.init();
                cameraDisplay.startPublish(recorderConfig);
                // The sink depends on video and path. With video and an empty path it is
                // SrsHttpFlv without a file path. With video, a path and output format 1 it is an
                // MP4 MediaMuxer on API 18 and up. With video, a path and any other format it is
                // SrsHttpFlv writing to that path. Without video it is SimpleSrsFlv to the path.
                if (TextUtils.isEmpty(recorderConfig.getPath())) {
                    flvWriter = new SrsHttpFlv("", 0);
                    startFlvWriter(frameControl);
                } else {
                    // mp4
                    if (1 == recorderConfig.getOutputformat()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            try {
                                // If creating the muxer throws, no sink is set and the callbacks
                                // drop every sample; on success pendingFirstFrame turns on caching
                                // of pre-start video frames.
                                muxer = new MediaMuxer(recorderConfig.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                                pendingFirstFrame = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        flvWriter = new SrsHttpFlv("", 0, recorderConfig.getPath());
                        startFlvWriter(frameControl);
                    }
                }
            } else {
                flvWriter = new SimpleSrsFlv("", 0, recorderConfig.getPath());
                startFlvWriter(frameControl);
            }
        }
    }

    public void stop() {
        // Reset so that the next session's first two track additions start a fresh muxer.
        trackCounter.set(0);
        // The encoders are stopped before lock is taken; the sink itself is closed only inside the
        // lock, so it never goes away in the middle of a write.
        if (audioCodecTask != null) {
            audioCodecTask.stopRecord();
        }
        if (cameraDisplay != null) {
            cameraDisplay.stopPublish();
        }
        synchronized (lock) {
            LogUtils.e("Publish", "releaseCodec-----1");
            if (muxer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    // MediaMuxer.stop is legal only after start, so it is skipped when fewer than
                    // two tracks were added; exceptions are swallowed so that release and the
                    // state reset still run.
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (Exception e) {
                }
                try {
                    muxer.release();
                } catch (Exception e) {
                }
                muxer = null;
                muxerStarted = false;
                // Resetting the flag and the cache keeps frames from one session out of the next.
                pendingFirstFrame = false;
                cachedBuffers.clear();
                cachedBufferInfos.clear();
            }
            if (flvWriter != null) {
                flvWriter.release();
                flvWriter = null;
            }
            LogUtils.e("Publish", "releaseCodec-----2");
        }
    }

    private void initAudioCodec(StreamAudioCallBack audioCallBack, boolean isSmallvideo) {
        this.audioCallBack = audioCallBack;
        // With no video the simple audio codec is used; with video, isSmallvideo picks
        // VideoAudioCodecTask (the only task that pause and resume affect) over AudioCodecTask.
        if (videoCallBack == null) {
            audioCodecTask = SimpleAudioCodecFactory.createSimpleAudioCodec();
        } else {
            if (isSmallvideo) {
                audioCodecTask = new VideoAudioCodecTask();
            } else {
                audioCodecTask = new AudioCodecTask();
            }
        }
        audioCodecTask.init(this);
    }

    /** 启动flv写入 */
    private void startFlvWriter(IFrameControl frameControl) {
        flvWriter.setFrameControl(frameControl);
        try {
            flvWriter.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(16)
    private void saveFirstFrame(ByteBuffer bb, MediaCodec.BufferInfo bi) {
        if (!pendingFirstFrame)
            return;
        // The low five bits of the byte at index 4 are the H.264 NAL unit type that follows a
        // four-byte start code; types 7 and 8 (SPS and PPS) are skipped. Example: 0x67 & 31 = 7 is
        // skipped, while 0x65 & 31 = 5 is cached.
        byte nextByte = bb.get(4);
        LogUtils.d(logTag, "saveMp4FirstFrame : is first : " + nextByte);
        int firstmax = nextByte & 31;
        if (firstmax == 7 || firstmax == 8) {
            LogUtils.d(logTag, "saveMp4FirstFrame : sps pps ignore");
            return;
        } else {
            LogUtils.d(logTag, "saveMp4FirstFrame : save I P B");
            // Copies both the data and its info, so the cached frame no longer depends on the
            // encoder's buffer.
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.size = bi.size;
            info.flags = bi.flags;
            info.offset = bi.offset;
            info.presentationTimeUs = bi.presentationTimeUs;
            ByteBuffer destBuffer= ByteBuffer.allocate(info.size);
            destBuffer.put(bb);
            cachedBuffers.add(destBuffer);
            cachedBufferInfos.add(info);
            pendingFirstFrame = true;
        }
    }
}
