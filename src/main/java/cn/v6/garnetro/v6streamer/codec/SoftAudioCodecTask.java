/*
 * Uses the same capture and threading scheme as the MediaCodec task, but encoding goes through a
 * native encoder held as a numeric handle from AudioNativeProcess. On the looper thread, message 1
 * creates the encoder, which fixes the frame size, then starts a capture thread whose reads are
 * sized to that frame. Message 2 stops capture and destroys the encoder, and message 3 does both
 * and quits the loop. Each encoded packet is copied into one reused ByteBuffer and passed to the
 * callback with a MediaCodec.BufferInfo; a byte chosen by sample rate overwrites the start of the
 * first packet.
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
import android.util.Log;

import cn.v6.garnetro.live.AudioNativeProcess;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.RecorderConfig;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class SoftAudioCodecTask extends Thread implements IAudioCodecTask {

    private static int sampleRate = 16000;
    private static int channelCount = 1;      //默认mono

    private final String tag = SoftAudioCodecTask.class.getName();

    private AudioRecord audioRecord;
    private byte[] pcmBuffer;
    private ICallBackAudio callback;
    private MediaCodec.BufferInfo bufferInfo;
    private volatile Handler handler = null;
    private volatile boolean released = false;
    private int gain = 1;
    private Thread recordThread;
    private long lastPts = 0;
    /**
     * One 40 KiB backing array, cleared and refilled for every packet, so the callback receives
     * the same buffer object each time.
     */
    private ByteBuffer outputBuffer = ByteBuffer.wrap(new byte[1024 * 40]);
    /**
     * A value of 0 means there is no encoder; encodeFrame then skips encoding and releaseEncoder
     * skips the destroy call.
     */
    private long encoderHandle = 0;
    /**
     * Set by the native encoder. It sizes both the PCM read buffer and encodedBuffer, and it is 0
     * whenever no encoder exists.
     */
    private int frameSize = 0;
    /**
     * Stays positive until the first packet is sent, then becomes -1 for the rest of the task's
     * life, since only the constructor sets it again.
     */
    private byte headerByte = 0x14;
    private byte[] encodedBuffer;

    public SoftAudioCodecTask() {
        initHeaderByte();
    }


    // 按采样率选定写入第一个编码包首字节的值
    private void initHeaderByte() {
        // Rates not listed keep the initial 0x14. With sampleRate fixed at 16000 in this class,
        // the 16000 branch is the one taken.
        switch (sampleRate) {
            case 8000:
                headerByte = (byte) 0x15;
                break;
            case 16000:
                headerByte = (byte) 0x14;
                break;
            case 32000:
                headerByte = (byte) 0x12;
                break;
            case 44100:
                headerByte = (byte) 0x12;
                break;
            case 44800:
                headerByte = (byte) 0x11;
                break;
        }
    }


    private long startTimeMs = 0;

    private void startCapture() {
        try {
            audioRecord = createAudioRecord();//通过audioRecord读取数据。方法在于通过线程，调用audioRecord.read方法
            audioRecord.startRecording();//开始录制音频

            recordThread = new Thread() {
                @Override
                public void run() {//开始录制音频，编码音频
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

    private void createEncoder() {//创建编码器
        releaseEncoder();//录音释放之前的编码器
        try {
            encoderHandle = AudioNativeProcess.audioEncCreate(sampleRate, channelCount, 16);//创建Audio编码器
            Log.d("******", "mSoftEncHandle " + encoderHandle);
            // Throwing sends control to the catch block, which releases everything and reports
            // onAudioCodecError.
            if (encoderHandle == 0) {//创建失败时
                LogUtils.e(tag, "audioEncCreate error : " + encoderHandle);
                frameSize = 0;
                throw new Exception();
            }

            frameSize = 0;
            bufferInfo = new MediaCodec.BufferInfo();
            // This MediaFormat is never configured on any encoder; it only describes the stream to
            // onAudioEncodeInit.
            MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, channelCount);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 48000);
            //音频编码最小输入值
            frameSize = AudioNativeProcess.getSamplesPerChannelNeededEncode(encoderHandle);
            encodedBuffer = new byte[frameSize];//创建frameSize编码后缓存
            callback.onAudioEncodeInit(format);//调用编码回调的初始化方法
        } catch (Exception e) {
            e.printStackTrace();
            releaseEncoder();
            callback.onAudioCodecError();
        }
    }

    public long getPts() {//获取时间戳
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
                switch (msg.what) {//状态判断
                    case 1:
                        createEncoder();//当case为1时，音频编码开始
                        // The order matters: createAudioRecord sizes pcmBuffer from the frameSize
                        // that createEncoder has just set.
                        startCapture();
                        break;
                    case 2:
                        releaseEncoder();//关闭编码器
                        break;
                    case 3:
                        releaseEncoder();
                        Looper.myLooper().quit();
                        break;
                }
            }
        };

        handler.sendEmptyMessage(1);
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
        start();//开始
    }

    @Override
    public void stopRecord() {//停止录制音频，交给handler线程处理
        // handler exists only once run() has started on this thread; a stop before then is
        // skipped.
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
        int minBufferSize = 2 * AudioRecord.getMinBufferSize(sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord ar = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
        // Each read fills at most one encoder frame. If createEncoder failed, frameSize is 0 and
        // the array is empty.
        pcmBuffer = new byte[frameSize];//创建对应的缓存
        return ar;
    }

    private void readAudioLoop() {
        while (!Thread.interrupted()) {
            LogUtils.e("fetchAudioFromDevice", "fetchAudioFromDevice---" + System.currentTimeMillis());
            int size = audioRecord.read(pcmBuffer, 0, pcmBuffer.length);//把数据放入buffer中
            if (size <= 0) {
                callback.onRecordError();
                break;
            }

            long v = 0;
            // Uses the same energy estimate as the MediaCodec task: squared 16-bit little-endian
            // samples, summed and divided by the byte count.
            for (int i = 0; i + 1 < size; i += 2) {
                v += ((short) ((pcmBuffer[i] & 0xff) | (pcmBuffer[i + 1] << 8))) * ((short) ((pcmBuffer[i] & 0xff) | (pcmBuffer[i + 1] << 8)));
            }
            double mean = v / (double) size;
            callback.onVolume(mean);

            byte[] bufferdata = new byte[size];
            for (int i = 0; i < bufferdata.length; i++) {
                // Gain 0 zeroes the copy when muted; the volume reported above still comes from
                // the raw samples.
                bufferdata[i] = (byte) (pcmBuffer[i] * gain);
            }


            encodeFrame(bufferdata);
        }
    }

    private void stopRecording() {
        // The capture thread is joined before the handle is destroyed, so encodeFrame never runs
        // on a destroyed encoder.
        if (recordThread != null && !recordThread.isInterrupted()) {
            recordThread.interrupt();
            try {
                recordThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        recordThread = null;

        if (audioRecord != null) {
            audioRecord.setRecordPositionUpdateListener(null);
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void releaseEncoder() {//释放编码器
        stopRecording();
        lastPts = 0;
        if (encoderHandle != 0) {
            AudioNativeProcess.audioEncDestory(encoderHandle);
            encoderHandle = 0;
            frameSize = 0;
        }
    }

    private void encodeFrame(byte[] pcmBuffer) {
        int ret = 0;
        if (encoderHandle != 0) {//不为0，则编码
            // Timestamps only increase: a repeat of 64000 after 64000 becomes 65000.
            long pts = getPts();
            if (pts != 0 && pts <= lastPts)
                pts = lastPts + 1000;

            lastPts = pts;
            ret = AudioNativeProcess.audioEncCode(encoderHandle, pcmBuffer, pcmBuffer.length, encodedBuffer, pts);
        }


        // ret is the encoded byte count, and it stays 0 without a handle; zero or less sends
        // nothing.
        if (ret <= 0) {
            return;
        }

        // Only the first packet sent has its first byte replaced.
        if (headerByte > 0) {
            encodedBuffer[0] = headerByte;
            headerByte = -1;
        }

        outputBuffer.clear();
        outputBuffer.put(encodedBuffer, 0, ret);
        // Position goes back to 0 so the consumer reads from the start. The limit is still the
        // capacity after clear and put, so bufferInfo.size carries the real length.
        outputBuffer.position(0);
        bufferInfo.offset = 0;
        bufferInfo.size = ret;


        callback.onEncodeAudio(outputBuffer, bufferInfo);

    }
}
