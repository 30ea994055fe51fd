/*
 * Captures 16 kHz mono 16-bit PCM from the microphone and encodes it to AAC at 48 kbps through a
 * MediaCodec. Volume, format and encoded packets go to an ICallBackAudio. The task is itself a
 * thread running a Looper: message 1 creates the encoder and then starts a separate capture
 * thread, message 2 tears both down, and message 3 tears down and quits the loop. Encoding and
 * draining run on the capture thread, while setup and teardown run on the looper thread. init must
 * come before startRecord, because handling message 1 always reports through the callback.
 */
package cn.v6.garnetro.v6streamer.codec;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.RecorderConfig;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class HardAudioCodecTask extends Thread implements IAudioCodecTask {

    private static int sampleRate = 16000;
    private static int channelCount = 1;      // 默认mono

    private final static String tag = HardAudioCodecTask.class.getSimpleName();

    private AudioRecord audioRecord;
    private byte[] pcmBuffer;
    private MediaCodec encoder;
    private ICallBackAudio callback;
    private MediaCodec.BufferInfo bufferInfo;
    /**
     * Assigned only on the looper thread inside run; it is volatile so that release and
     * stopRecord, called from other threads, see it.
     */
    private volatile Handler handler = null;
    private volatile boolean released = false;
    private int gain = 1;
    private Thread recordThread;
    /**
     * Last timestamp handed to the encoder, in microseconds; it is cleared to 0 whenever the
     * encoder is released.
     */
    private long lastPts = 0;
    private boolean encoderStarted = false;

    private long startTimeMs = 0;

    private void startCapture() {
        try {
            audioRecord = createAudioRecord();
            audioRecord.startRecording();

            recordThread = new Thread() {
                @Override
                public void run() {
                    try {
                        readAudioLoop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            recordThread.start();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onRecordError();
        }
    }

    /**
     * Releasing first also stops any running capture, so a repeated start leaves no old encoder or
     * recorder behind. On failure the error callback fires, but message 1 still starts capture,
     * and encodeFrame then drops every frame because encoder is null.
     */
    private void startEncoder() {
        releaseEncoder();
        try {
            encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
            bufferInfo = new MediaCodec.BufferInfo();

            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 48000);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            encoderStarted = true;
            callback.onAudioEncodeInit(format);
        } catch (Exception e) {
            e.printStackTrace();
            releaseEncoder();
            callback.onAudioCodecError();
        }
    }


    /**
     * Microseconds since the first call, which returns 0 and sets the start time; a call 250 ms
     * later returns 250000. startTimeMs is not cleared on release, so times continue across
     * restarts.
     */
    public long getPts() {
        if (startTimeMs == 0) {
            startTimeMs = System.currentTimeMillis();
            return 0;
        }

        return (System.currentTimeMillis() - startTimeMs) * 1000;
    }



    @Override
    public void init(ICallBackAudio callback) {
        this.callback = callback;
    }

    /**
     * Mute is stored as a gain of 0; the unmuted state is gain 1.
     */
    public boolean isMute() {
        return gain != 1;
    }

    @Override
    public void release() {
        released = true;
        Handler h = handler;
        if (h != null) {
            h.sendEmptyMessage(3);
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1://start
                        startEncoder();
                        startCapture();
                        break;
                    case 2:
                        releaseEncoder();
                        break;
                    case 3:
                        releaseEncoder();
                        Looper.myLooper().quit();
                        break;
                }
            }
        };

        handler.sendEmptyMessage(1);
        // A release before the handler existed only set the flag. Queuing 3 behind 1 here makes
        // the loop start and then shut down in that order.
        if (released) {
            handler.sendEmptyMessage(3);
        }
        Looper.loop();

    }

    @Override
    public void setMute(boolean mute) {
        gain = mute ? 0 : 1;
    }

    @Override
    public void startRecord(RecorderConfig conf) {
        // Thread.start may run only once per instance, so this task cannot be started a second
        // time.
        start();
    }

    @Override
    public void stopRecord() {
        if (handler != null) {
            handler.sendEmptyMessage(2);
        }

    }

    private AudioRecord createAudioRecord() {
        int channelConfig;
        if (channelCount == 1)
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
        else
            channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
        // The recorder gets twice the platform minimum, while each read uses at most 4096 bytes; a
        // minimum of 1280 would give 2560 for both.
        int minBufferSize = 2 * AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        pcmBuffer = new byte[Math.min(4096, minBufferSize)];
        return ar;
    }

    private void readAudioLoop() {
        while (!Thread.interrupted()) {
            LogUtils.e(tag, "fetchAudioFromDevice---" + System.currentTimeMillis());
            int size = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);
            if (size <= 0) {
                callback.onRecordError();
                break;
            }

            long v = 0;
            // Sums the squares of 16-bit little-endian samples, and the total is divided by the
            // byte count rather than the sample count. The bytes for samples 100 and -100 give v =
            // 20000 and mean 5000.
            for (int i = 0; i + 1 < size; i += 2) {
                v += ((short) ((pcmBuffer[i] & 0xff) | (pcmBuffer[i + 1] << 8))) * ((short) ((pcmBuffer[i] & 0xff) | (pcmBuffer[i + 1] << 8)));
            }
            double mean = v / (double) size;
            callback.onVolume(mean);

            byte[] bufferdata = new byte[size];
            for (int i = 0; i < bufferdata.length; i++) {
                // When muted, multiplying by gain 0 zeroes every byte, yet the volume above is
                // still measured from the unmuted samples.
                bufferdata[i] = (byte) (pcmBuffer[i] * gain);
            }


            encodeFrame(bufferdata);

        }
    }

    private void stopRecording() {
        // Joining here, before releaseEncoder touches the codec, matters because this thread is
        // the only caller of encodeFrame; once it has ended, no frame can reach a released codec.
        if (recordThread != null && !recordThread.isInterrupted()) {
            recordThread.interrupt();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        recordThread = null;

        if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void releaseEncoder() {
        stopRecording();
        lastPts = 0;
        if (encoder != null) {
            try {
                if (encoderStarted)
                    encoder.stop();
                encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }

            encoder = null;
            encoderStarted = false;
        }
    }

    private void encodeFrame(byte[] pcmBuffer) {
        if (encoder == null)
            return;

        ByteBuffer[] inputBuffers = encoder.getInputBuffers();
        ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
        // Waits with no timeout for a free input buffer.
        int index = encoder.dequeueInputBuffer(-1);
        if (index >= 0) {
            ByteBuffer buffer = inputBuffers[index];
            buffer.clear();
            buffer.put(pcmBuffer, 0, pcmBuffer.length);

            long pts = getPts();
            // Keeps timestamps increasing: 64000 arriving after 64000 becomes 65000.
            if (pts != 0 && pts <= lastPts)
                pts = lastPts + 1000;

            lastPts = pts;

            encoder.queueInputBuffer(index, 0, pcmBuffer.length, pts, 0);
        }

        index = 0;
        // Drains every ready output packet without waiting. Any negative index, including format
        // or buffer change notices, ends the loop for this frame.
        while (index >= 0) {
            index = encoder.dequeueOutputBuffer(bufferInfo, 0);
            ByteBuffer buffer = null;
            if (index >= 0) {
                buffer = outputBuffers[index];

                callback.onEncodeAudio(buffer, bufferInfo);
                // onEncodeAudio must consume the packet before returning, because the buffer goes
                // back to the codec right after.
                encoder.releaseOutputBuffer(index, false);
            }
        }
    }
}
