/*
 * Encodes video and pushes the encoded packets to NativeManager, paced against the audio clock.
 * The constructor clamps fps and, only when a codec exists, starts a render worker and two
 * threads. SyncThread repeatedly calls tickFrames, which asks the worker to draw so the video
 * frame count follows the audio timestamp. DrainThread moves queued packets to NativeManager about
 * every 10 ms. onOutputBuffer turns codec output into packets, putting SPS and PPS in front of key
 * frames, and queues them under queueLock. offerFrame forwards frames while ready, and flush stops
 * everything, releases the worker and surface, and resets timing.
 */
package com.garnetro.v6live;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

public class MediaCodecVideoEncoder
implements VideoSink {
    private static final String TAG = "c";
    private static final int DEFAULT_FPS = 15;
    private static final int MAX_FPS = 60;
    int fps;
    int width;
    int height;
    int bitrate;
    MediaCodec codec;
    Surface surface;
    private RenderController worker;
    /**
     * Sized for one 4:2:0 YUV frame, width*height*3/2 bytes (1280x720 gives 1,382,400). Every
     * packet is built in it, so SPS, PPS and the frame data together must fit.
     */
    private byte[] frameBuffer = null;
    /**
     * Parameter sets placed before each key frame. Both must be set before the first key frame
     * arrives, since their lengths are read unconditionally.
     */
    byte[] spsBytes = null;
    byte[] ppsBytes = null;
    /**
     * frameCount counts ticks since startTimeMillis (0 means not started), and nextFrameTimeMillis
     * is the earliest time for the next tick. frameIndex is the video position in frames, and
     * pushedFrameCount is the index sent with each packet.
     */
    private long frameCount = 0;
    private long startTimeMillis = 0;
    private long nextFrameTimeMillis = 0;
    private int frameIntervalMs;
    private int frameIndex = 0;
    private int pushedFrameCount = 0;
    private Thread syncThread;
    private final Object waitLock = new Object();
    private boolean running = false;
    private boolean ready = false;
    private int waitTimeoutMs = 1;
    private final Object queueLock = new Object();
    /**
     * Guarded by queueLock; onOutputBuffer fills it and DrainThread empties it.
     */
    private Queue<EncodedPacket2> pendingFrames = new ArrayDeque<EncodedPacket2>();
    private boolean drainRunning = false;
    private Thread drainThread;
    private NativeManager nativeManager = NativeManager.getInstance();

    MediaCodecVideoEncoder(EncoderConfig config) {
        int frameSize = config.width * config.height;
        this.frameBuffer = new byte[frameSize * 3 / 2];
        this.fps = config.fps;
        this.width = config.width;
        this.height = config.height;
        this.bitrate = config.bitrate;
        // Clamps fps to 1..60, with non-positive values becoming 15.
        if (this.fps <= 0) {
            this.fps = DEFAULT_FPS;
        }
        if (this.fps > MAX_FPS) {
            this.fps = MAX_FPS;
        }
        // Integer division: 15 fps gives a 66 ms interval and a 33 ms wait, and 60 fps gives 16 ms
        // for both. After clamping the wait is never below 16 ms, so SyncThread never passes 0 to
        // wait, which would block until notified.
        this.frameIntervalMs = 1000 / this.fps;
        this.waitTimeoutMs = this.fps <= 30 ? this.frameIntervalMs / 2 : this.frameIntervalMs;
        this.isReady();
        // The worker and threads start only when a codec exists; otherwise ready stays false and
        // offerFrame drops every frame.
        if (this.codec != null) {
            this.worker = new RenderController(this.surface, this.fps);
            this.worker.setOutputSize(this.width, this.height);
            this.running = true;
            this.syncThread = new SyncThread();
            this.syncThread.start();
            this.drainRunning = true;
            this.drainThread = new DrainThread();
            this.drainThread.start();
            this.ready = true;
        }
    }

    private void enqueue(EncodedPacket2 packet) {
        synchronized (this.queueLock) {
            this.pendingFrames.add(packet);
        }
    }

    // Keeps the video frame index in step with the audio clock, catching up when video falls behind.
    private void tickFrames() {
        if (!this.ready) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first tick seeds frameIndex from the audio clock: 2000 ms of audio at 15 fps gives
        // frame 30.
        if (this.startTimeMillis == 0) {
            this.frameIndex = this.nativeManager.getAudioTimestamp() * this.fps / 1000;
            this.startTimeMillis = now;
        }
        if (now < this.nextFrameTimeMillis) {
            return;
        }
        ++this.frameCount;
        // The deadline comes from the start time and tick count rather than adding the interval
        // each time, so rounding does not build up: at 15 fps ticks fall at +66, +133 and +200.
        this.nextFrameTimeMillis = this.startTimeMillis + this.frameCount * 1000L / (long)this.fps;
        long nextVideoMs = (long)(this.frameIndex * 1000) / (long)this.fps;
        int audioTs = this.nativeManager.getAudioTimestamp();
        // Skips drawing when video already leads audio by an interval or more. At 15 fps frame 31
        // is 2066 ms, and with audio at 2000 ms the test 2066 >= 66 + 2000 holds.
        if (nextVideoMs >= (long)(this.frameIntervalMs + audioTs)) {
            return;
        }
        this.advanceFrame();
        // After one draw, keeps drawing while audio leads by a full interval; a lead of a second
        // or more jumps instead. With audio at 5000 ms and frameIndex 31 (2066 ms), frameIndex
        // becomes 74 and pushedFrameCount matches it. The next advance reaches frame 75, which is
        // 5000 ms, and the loop ends.
        while ((long)audioTs >= nextVideoMs + (long)this.frameIntervalMs) {
            if ((long)audioTs >= nextVideoMs + 1000L) {
                this.frameIndex = (int)((long)audioTs * (long)this.fps / 1000L) - 1;
                this.pushedFrameCount = this.frameIndex;
            }
            this.advanceFrame();
            nextVideoMs = (long)(this.frameIndex * 1000) / (long)this.fps;
        }
    }

    private void renderFrame() {
        this.worker.requestDraw();
    }

    private void advanceFrame() {
        ++this.frameIndex;
        this.worker.requestDraw();
    }

    private int getAudioTimestamp() {
        return this.nativeManager.getAudioTimestamp();
    }

    private boolean hasCodec() {
        return this.codec != null;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Holds queueLock for the whole drain, so onOutputBuffer waits while packets go to
     * NativeManager. Each packet is tagged with pushedFrameCount, which then goes up by one.
     */
    private void drainPendingFrames() {
        synchronized (this.queueLock) {
            while (!this.pendingFrames.isEmpty()) {
                EncodedPacket2 packet = this.pendingFrames.poll();
                if (packet == null) continue;
                this.nativeManager.pushEncodedVideoData(packet.data, packet.size, packet.keyFrame, this.pushedFrameCount);
                ++this.pushedFrameCount;
            }
        }
    }

    @Override
    public void stop() {
    }

    final void onOutputBuffer(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo) {
        EncodedPacket2 packet;
        outputBuffer.get(this.frameBuffer, bufferInfo.offset, bufferInfo.size);
        // An end-of-stream buffer produces no packet.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            return;
        }
        boolean keyFrame = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        LengthHeaderWriter.writeLengthHeader(this.frameBuffer, bufferInfo.size);
        int totalSize = bufferInfo.size;
        // Key frames are sent with SPS and PPS in front of the frame data.
        if (keyFrame) {
            int spsLen = this.spsBytes.length;
            int ppsLen = this.ppsBytes.length;
            int headerLen = spsLen + ppsLen;
            // Moves the frame data right by the header length before the parameter sets are
            // written in front. arraycopy within one array acts as if through a temporary copy, so
            // the overlap is handled. With 20-byte SPS and 8-byte PPS, a 5000-byte frame ends up
            // at 28..5027 and totalSize is 5028.
            System.arraycopy(this.frameBuffer, 0, this.frameBuffer, spsLen + ppsLen, bufferInfo.size);
            System.arraycopy(this.spsBytes, 0, this.frameBuffer, 0, spsLen);
            System.arraycopy(this.ppsBytes, 0, this.frameBuffer, spsLen, ppsLen);
            totalSize += headerLen;
        }
        packet = new EncodedPacket2(this.frameBuffer, totalSize, keyFrame);
        synchronized (this.queueLock) {
            this.pendingFrames.add(packet);
        }
    }

    /**
     * Hands the frame to the render worker only while ready; otherwise it returns false and the
     * frame is dropped.
     */
    @Override
    public final boolean offerFrame(V6VideoFrame frame) {
        if (!this.ready) {
            return false;
        }
        this.worker.sendFrame(frame);
        return true;
    }

    /**
     * Stops in a fixed order. ready is cleared so offerFrame rejects frames. SyncThread is woken
     * from its wait and joined before the worker is released, because tickFrames calls the worker;
     * DrainThread is stopped after that. Clearing the timing fields makes the next first tick
     * reseed frameIndex from the audio clock.
     */
    @Override
    public void flush() {
        this.ready = false;
        this.running = false;
        synchronized (this.waitLock) {
            this.waitLock.notifyAll();
        }
        if (this.syncThread != null) {
            try {
                this.syncThread.join();
            }
            catch (InterruptedException ex) {}
            this.syncThread = null;
        }
        if (this.worker != null) {
            this.worker.release();
            this.worker = null;
        }
        this.drainRunning = false;
        if (this.drainThread != null) {
            try {
                this.drainThread.join();
            }
            catch (InterruptedException ex) {}
            this.drainThread = null;
        }
        this.frameCount = 0;
        this.startTimeMillis = 0;
        this.nextFrameTimeMillis = 0;
        this.frameIndex = 0;
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
    }

    /**
     * Loops until running is cleared, calling tickFrames and then waiting up to waitTimeoutMs;
     * notifyAll from flush cuts the wait short.
     */
    private final class SyncThread
    extends Thread {
        private SyncThread() {
        }

        @Override
        public final void run() {
            while (MediaCodecVideoEncoder.this.running) {
                MediaCodecVideoEncoder.this.tickFrames();
                try {
                    synchronized (MediaCodecVideoEncoder.this.waitLock) {
                        MediaCodecVideoEncoder.this.waitLock.wait(MediaCodecVideoEncoder.this.waitTimeoutMs);
                    }
                }
                catch (InterruptedException ex) {
                    // empty catch block
                }
            }
        }
    }

    /**
     * Moves queued packets to NativeManager about every 10 ms until drainRunning is cleared.
     */
    private final class DrainThread
    extends Thread {
        private DrainThread() {
        }

        @Override
        public final void run() {
            while (MediaCodecVideoEncoder.this.drainRunning) {
                MediaCodecVideoEncoder.this.drainPendingFrames();
                try {
                    Thread.sleep(10L);
                }
                catch (InterruptedException ex) {
                    // empty catch block
                }
            }
        }
    }
}
