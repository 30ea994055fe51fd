/*
 * Records microphone PCM, mixes it with optional background music through AudioNativeProcess,
 * encodes the result as AAC with MediaCodec and passes each encoded buffer to an ICallBackAudio.
 * init starts this object as a Looper thread, and startRecord, stopRecord and release only post
 * messages, so setup and teardown run one at a time on that thread. While recording, one worker
 * thread reads the mic, runs the native processing and queues frames. A second worker drains the
 * queue into the encoder. The effect, volume and music methods act on the static
 * AudioNativeProcess.mAudioHandle, which createAudioRecord sets and stopRecording resets to 0.
 */
package cn.v6.garnetro.live;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;
import cn.v6.garnetro.v6streamer.ICallBackAudio;
import cn.v6.garnetro.v6streamer.MusicEvent;
import cn.v6.garnetro.v6streamer.RecorderConfig;
import cn.v6.garnetro.v6streamer.codec.AreaBuffer;
import cn.v6.garnetro.v6streamer.codec.AudioCodecable;
import cn.v6.garnetro.v6streamer.codec.IAudioCodecTask;
import cn.v6.garnetro.v6streamer.live.LiveTimeUtils;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;

@SuppressLint("NewApi")
public class AudioCodecTask extends Thread implements AudioCodecable,IAudioCodecTask{

	private static final String TAG = AudioCodecTask.class.getSimpleName();
	private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
	private static final int SAMPLE_RATE = 44100;
	/**
	 * Message codes handled by the Handler created in run().
	 */
	private static final int START = 1;
	private static final int STOP = 2;
	private static final int RELEASE = 3;
	private ICallBackAudio callback;
	
    private MediaCodec encoder;
    private AudioRecord audioRecord;
    /**
     * Written by playMusic on the caller's thread and read by recordLoop; because they are static,
     * every instance shares them.
     */
    private static volatile String musicUrl;
    /**
     * A value of 1 tells the record thread to rebuild the music demuxer from musicUrl before its
     * next mix pass, and the record thread then sets it back to 0.
     */
    private static volatile int musicSwitchPending;
    /**
     * Sized to three ANS chunks in createAudioRecord, so splitChunks cuts each read into three
     * doANS calls.
     */
    private byte[] recordBuffer;
    private Handler handler = null;
    /**
     * Released once run() has built the handler, so the message-posting methods find a non-null
     * handler after init returns.
     */
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private Thread encodeThread;
    private Thread recordThread;
    /**
     * Loop flags for the two worker threads; stopRecording also interrupts the workers, so they do
     * not rely on these flags alone to stop.
     */
    private boolean recording;
    private boolean encoding;
    /**
     * Holds at most 10 frames; recordLoop uses offer, which drops a frame instead of blocking when
     * the queue is full.
     */
    private final BlockingQueue<AudioFrame> frameQueue = new ArrayBlockingQueue<AudioFrame>(10);
    private BufferInfo bufferInfo;
    /**
     * Lets stopEncoder call stop() only on a codec that actually started; a codec that failed
     * earlier is only released.
     */
    private boolean encoderStarted = false;
    private boolean muteSound = false;
    
    private long lastPresentationMs = 0;
    /**
     * Collects processed PCM between the queue and the encoder; encodeLoop takes 4096-byte slices
     * from it until get returns null.
     */
    private final AreaBuffer pcmBuffer = new AreaBuffer(52920);
    /**
     * Presentation time of the last queued input, used to keep timestamps increasing; stopEncoder
     * resets it to 0.
     */
    private long lastPts;
	/**
	 * Chunk length returned by openANS; it sets the size of recordBuffer and the split size used
	 * in recordLoop.
	 */
	private int ansBufferSize;
    /**
     * Stereo streaming track that plays the music bytes fetched in recordLoop; it is built in
     * createAudioRecord.
     */
    private AudioTrack audioTrack;
    
    
	/**
	 * 关闭麦克风和音乐音量
	 */
	private void muteVolumes() {
		// Both adjust methods return at once while the native handle is not initialized, so muting
		// has no effect before recording starts.
		adjustMicVolume(0);
		adjustMusicVolume(0);
	}
	
	/**
	 * 根据配置应用麦克风和音乐音量
	 */
	private void applyVolumes() {
		// Fallback levels used while sound is disabled; in that state adjustMusicVolume ignores
		// its argument, so only the mic value is applied.
		int mic_vol = 79;
		int music_vol = 84;
		if(AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)){
			mic_vol = (Integer) SharedPreferencesUtils.get(0, "mic_volume", 100);
			music_vol = (Integer) SharedPreferencesUtils.get(0, "music_volume", 42);
		}
		// With the preference defaults, mic 100 becomes 127 (100 × 1.27) and music 42 becomes 50
		// (42 × 1.2 = 50.4, truncated).
		adjustMicVolume(mic_vol);
		adjustMusicVolume(music_vol);
	}
    
	
	@SuppressWarnings("deprecation")
	private void startRecording() {
		try {
			// createAudioRecord also builds audioTrack and the native handle, so it must run
			// before audioTrack.play() and before either worker reads them.
			audioRecord = createAudioRecord();
			audioRecord.startRecording();
			audioTrack.play();
			// Flags are set before the threads start; otherwise both loops would test false and
			// exit at once.
			recording = true;
			encoding = true;
			recordThread = new Thread() {
				public void run() {
					try {
						recordLoop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			recordThread.start();
			encodeThread = new Thread() {
				public void run() {
					try {
						encodeLoop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			encodeThread.start();
		} catch (Exception e) {
			// Any failure here, including one in native setup, is reported through onRecordError;
			// the workers may not have started.
			e.printStackTrace();
			callback.onRecordError();
		}
	}
	
    private void startEncoder() {
        // Tears down any earlier session, including the recording threads, so a repeated START
        // begins from a clean state.
        stopEncoder();
        try {
            encoder = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE);
            bufferInfo = new BufferInfo();
            // 44.1 kHz, two channels, 48 kbit/s AAC.
            MediaFormat audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE, SAMPLE_RATE, 2);
            audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 48000);
            encoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            encoderStarted = true;
            // The callback gets the format only after the codec has started without error.
            callback.onAudioEncodeInit(audioFormat);
        } catch (Exception e) {
            e.printStackTrace();
            stopEncoder();
            callback.onAudioCodecError();
        }
    }
    
    @Override
    public void init(ICallBackAudio callBack) {
    	this.callback = callBack;
    	start();
    	// Waits for the handler without giving up on interrupts, then sets the interrupt flag
    	// again so the caller can still see that it was interrupted.
    	boolean interrupted = false;
    	while (true) {
    		try {
    			handlerReady.await();
    			break;
    		} catch (InterruptedException e) {
    			interrupted = true;
    		}
    	}
    	if (interrupted) {
    		Thread.currentThread().interrupt();
    	}
	}
    
    @Override
    public void run() {
        Looper.prepare();
        // All control messages run one at a time on this thread, so START, STOP and RELEASE never
        // overlap.
        handler = new Handler(){
        	@Override
        	public void handleMessage(Message msg) {
        		switch (msg.what) {
        		case START:
        			startEncoder();
        			startRecording();
        			break;
        		case STOP:
        			stopEncoder();
        			break;
				case RELEASE:
					stopEncoder();
					// Quitting the Looper ends run() and this thread; the handler does not deliver
					// messages posted after this.
					Looper.myLooper().quit();
					break;
        		default:
        			break;
        		}
        	}
        };
        handlerReady.countDown();
        Looper.loop();
    }
    
    /**
     * 启动录音和编码
     * @param config 编码配置
     */
    @Override
    public void startRecord(RecorderConfig config) {
    	// Returns right away, before recording has begun; config is not read.
    	handler.sendEmptyMessage(START);
	}
    
    /**
     * 停止录音和编码
     */
    @Override
    public void stopRecord() {
    	handler.sendEmptyMessage(STOP);
    }
    /**
     * 释放录音和编码资源
     */
    @Override
    public void release() {
    	handler.sendEmptyMessage(RELEASE);
    }
    
    private AudioRecord createAudioRecord(){
    	// Twice the platform minimum, for 16-bit mono at 44.1 kHz.
    	int bufferSizeInBytes = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
    	AudioRecord record = new AudioRecord(AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes);
    	ansBufferSize = AudioNativeProcess.openANS(0.7f);
    	LogUtils.e("test", "ansBuffer -> " + ansBufferSize);
    	// Three ANS chunks per read, for example 960 bytes when openANS returns 320.
    	recordBuffer = new byte[ansBufferSize * 3];
    	int parameterBuffer = AudioNativeProcess.init(
				new AudioNativeProcess.AudioParameter[] {
				new AudioNativeProcess.AudioParameter(1, 4, SAMPLE_RATE),
				new AudioNativeProcess.AudioParameter(2, 4, SAMPLE_RATE)
				}
		,2,false);
      // Stored statically, so every instance and the static onMusicOver act on this handle.
      AudioNativeProcess.mAudioHandle = parameterBuffer;
      AudioNativeProcess.setProcessTracks(AudioNativeProcess.mAudioHandle, 1);
      AudioNativeProcess.setLoopPlayMusic(AudioNativeProcess.mAudioHandle, true);
      // Sound starts disabled, so the initSoundParameters call that follows applies the fallback
      // volumes unless muteSound is set.
      AudioNativeProcess.setSoundEnabled(AudioNativeProcess.mAudioHandle, false);
      initSoundParameters();
      int bufferSizeOutBytes = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_STEREO,AudioFormat.ENCODING_PCM_16BIT)*2;
      audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,SAMPLE_RATE,AudioFormat.CHANNEL_OUT_STEREO,AudioFormat.ENCODING_PCM_16BIT,bufferSizeOutBytes,AudioTrack.MODE_STREAM); 
    	return record;
    }
    
	private void stopRecording(){
		// Flags are cleared and each worker is interrupted and joined before the recorder, track
		// and native handle are released below, so no worker still uses them; join waits for any
		// read in progress to return.
		recording = false;
		encoding = false;
		if (recordThread != null && !recordThread.isInterrupted()) {
			recordThread.interrupt();
			try {
				recordThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		recordThread = null;
		if (encodeThread != null && !encodeThread.isInterrupted()) {
			encodeThread.interrupt();
			try {
				encodeThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		encodeThread = null;
		if(audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED){
			audioRecord.setRecordPositionUpdateListener(null);
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
		}
		if(audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED){
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		// The handle is reset to 0 so that this release and closeANS run only once for each
		// handle.
		if (AudioNativeProcess.mAudioHandle != 0) {
			AudioNativeProcess.release(AudioNativeProcess.mAudioHandle);
			AudioNativeProcess.mAudioHandle = 0;
			AudioNativeProcess.closeANS();
		}
		// Drops queued frames so a later session does not encode old audio.
		frameQueue.clear();
	}
    
    private void stopEncoder() {
    	stopRecording();
    	// Reset so timestamps in the next session are not pushed past the old session's last
    	// value.
    	lastPts = 0;
        if (encoder != null) {
            try {
            	if(encoderStarted){
            		encoder.stop();
            	}
            	encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            encoder = null;
            encoderStarted = false;
        }
    }
    
    private void recordLoop() throws InterruptedException{
    	while(!Thread.interrupted() && recording){
    		// A length of 0 or less, such as an error code, ends the loop through the else branch.
    		int length = audioRecord.read(recordBuffer, 0, recordBuffer.length);
			if (length > 0) {
				if(AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)){
					// Each chunk goes through doANS and the results are joined in order, for
					// example three 320-byte chunks into one 960-byte buffer.
					byte[] ansBuffer = new byte[ansBufferSize * 3];
					int destPos = 0;
					byte[][] splitArray = splitChunks(recordBuffer, ansBufferSize);
					for (byte[] bs : splitArray) {
						byte[] ret = AudioNativeProcess.doANS(bs);
						System.arraycopy(ret, 0, ansBuffer, destPos, ret.length);
						destPos += ret.length;
					}
					AudioNativeProcess.setSoundData(AudioNativeProcess.mAudioHandle, 0, ansBuffer, ansBuffer.length);
				}else {
					AudioNativeProcess.setSoundData(AudioNativeProcess.mAudioHandle, 0, recordBuffer, recordBuffer.length);
				}
				// The track count is reset to 1 on every pass and raised to 2 only when music data
				// is mixed below.
				AudioNativeProcess.setProcessTracks(AudioNativeProcess.mAudioHandle, 1);
				// The demuxer is rebuilt on this thread, between reads, so it is never switched in
				// the middle of a mix pass.
				if(musicSwitchPending == 1){
					AudioNativeProcess.releaseMusicDemuxer(AudioNativeProcess.mAudioHandle);
					AudioNativeProcess.initMusicDemuxer(AudioNativeProcess.mAudioHandle,musicUrl);
					musicSwitchPending = 0;
				}
				if(AudioNativeProcess.isMusicEnabled(AudioNativeProcess.mAudioHandle)){
					if (AudioNativeProcess.isMusicDemuxerInitialized(AudioNativeProcess.mAudioHandle)) {
						byte[] musicData = AudioNativeProcess.getMusicData(AudioNativeProcess.mAudioHandle);
						if (musicData != null) {
							// Music is mixed in as track 1 only when sound is enabled, but it is
							// written to audioTrack in either case.
							if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
								AudioNativeProcess.setSoundData(AudioNativeProcess.mAudioHandle, 1, musicData, musicData.length);
								AudioNativeProcess.setProcessTracks(AudioNativeProcess.mAudioHandle, 2);
							}
							audioTrack.write(musicData, 0, musicData.length);
						}
					}
				}
				byte[] mProcessAudio = AudioNativeProcess.processAudio(AudioNativeProcess.mAudioHandle);
				// Non-blocking; the frame is dropped when the queue already holds 10.
				frameQueue.offer(new AudioFrame(mProcessAudio));
			} else {
				break;
			}
    	}
    }
    
    
    /**
     * Wraps the given array as it is; the bytes are not copied.
     */
    class AudioFrame {
        public final byte[] data;

        public AudioFrame(byte[] data) {
            this.data = data;
        }
    }
    
	private void encodeLoop() throws InterruptedException {
		while (!Thread.interrupted() && encoding) {
			// An interrupt during sleep throws InterruptedException, which ends the loop through
			// the catch in the encode thread.
			Thread.sleep(12);
			AudioFrame frame = frameQueue.poll();
			if (frame != null) {
				pcmBuffer.put(frame.data);
				byte[] mBreakStash;
				// Each queued frame is appended to pcmBuffer, then encoded in 4096-byte slices for
				// as long as get returns one.
				while ((mBreakStash = pcmBuffer.get(4096)) != null) {
					encodeFrame(new AudioFrame(mBreakStash));
				}
			} 
		}
	}
	
	private void encodeFrame(AudioFrame frame){
        if(encoder != null){
        	ByteBuffer[] inputBuffers = encoder.getInputBuffers();
            ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
            // A timeout of -1 waits with no limit for a free input buffer.
            int inputBufferIndex= encoder.dequeueInputBuffer(-1); 
            if (inputBufferIndex >= 0) { 
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex]; 
                inputBuffer.clear();
                inputBuffer.put(frame.data,0,frame.data.length);
                long pts = LiveTimeUtils.getPts();
                // A timestamp that does not advance is replaced. For example, with last 5,000,000
                // and new 4,990,000, the queued value becomes 5,001,000. A value of 0 skips this
                // check.
                if(pts != 0 && pts <= lastPts){
                	LogUtils.e(TAG, "lastPts-> " + lastPts + "pts -> " + pts);
                	pts = lastPts + 1000;
                }
                lastPts = pts;
                encoder.queueInputBuffer(inputBufferIndex, 0, frame.data.length, pts, 0); 
            }
            int index = -1;
            // The zero timeout drains only the output that is ready now. Negative status codes,
            // such as a format change, also end the loop.
            while ((index = encoder.dequeueOutputBuffer(bufferInfo, 0)) >= 0) {
            	ByteBuffer outPutBuffer = outputBuffers[index];
            	lastPresentationMs = bufferInfo.presentationTimeUs/1000;
            	// The buffer is handed back to the codec right after this call, so the callback
            	// must use its contents during the call.
            	callback.onEncodeAudio(outPutBuffer, bufferInfo);
                encoder.releaseOutputBuffer(index, false);
            }
        }
	}
	
	
	private byte[][] splitChunks(byte[] source,int dataLength){
		double chunkLength = Double.parseDouble(""+ dataLength);
		// Rounds up: 960 bytes with 320-byte chunks gives 3. For 1000 bytes it gives 4, and
		// copyOfRange pads the last chunk (960 to 1280) with 280 zero bytes.
		int countChunks = (int) Math.ceil(source.length / chunkLength);
		byte[][] result = new byte[countChunks][];
		for (int i = 0; i < countChunks; i++) {
			int startIndex = (int) (i * chunkLength );
			int endIndex = (int) (startIndex + chunkLength);
			if(endIndex == source.length){
				endIndex = source.length;
			}
			byte[] scheme =  Arrays.copyOfRange(source, startIndex,endIndex );
			result[i] = scheme;
		}
		return result;
	}

	/**
	 * 初始化音乐，音效，混响参数
	 */
	@Override
	public void initSoundParameters() {
		// Reverb parameters are reset first, then the volumes are applied according to the mute
		// flag.
		AudioNativeProcess.initReverbParameter(AudioNativeProcess.mAudioHandle);
		//判断是否全局静音
		if(muteSound){
			LogUtils.e("mMuteSound -> ", "" + muteSound);
			muteVolumes();
		} else {
			applyVolumes();
		}
	}

	/**
	 * 设置全局静音
	 */
	@Override
	public void setMuteSound(boolean MuteSound) {
		// Stored even before the handle exists, so initSoundParameters applies it when
		// createAudioRecord runs.
		this.muteSound = MuteSound;
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		if(MuteSound) {
			muteVolumes();
			// When muting, observers are told after the volumes are zeroed; when unmuting, they
			// are told before the volumes are restored.
			EventManager.getDefault().nodifyObservers(new MusicEvent(7), "");
		}else{
			EventManager.getDefault().nodifyObservers(new MusicEvent(8), "");
			applyVolumes();
		}
	}

	@Override
	public void setMute(boolean Mute) {

	}

	@Override
	public void openSound() {
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		if(AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle))
			return;
		// Sound is enabled before initSoundParameters so that applyVolumes reads the saved
		// preference levels.
		AudioNativeProcess.setSoundEnabled(AudioNativeProcess.mAudioHandle, true);
		//打开声音-->是否需要初始化音效
		initSoundParameters();
		AudioNativeProcess.SOUND_STATUS=3;
		/************** 打开音效 **************/
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.SOUND_STATUS), "");
	}

	@Override
	public boolean querySoundStatus() {
		return AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle);
	}

	@Override
	public void closeSound() {
		if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		if (!AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
			return;
		}

		// Reverb is closed after sound is disabled, and then initSoundParameters applies the
		// fallback volumes.
		AudioNativeProcess.setSoundEnabled(AudioNativeProcess.mAudioHandle, false);
		AudioNativeProcess.SOUND_STATUS = 4;
		/************** 关闭音效 **************/
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.SOUND_STATUS), "");

		// 混响先关闭
		if (AudioNativeProcess.isReverberationEnabled(AudioNativeProcess.mAudioHandle)) {
			closeReverberation();
		}
		initSoundParameters();
	}

	@Override
	public void openReverberation() {
		if (!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;

		//音效未打开时不开启混响
		if (!AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {
			return;
		}
		// Fixed reverb settings; the four values below are applied every time reverb is opened.
		AudioNativeProcess.setReverberationEnabled(AudioNativeProcess.mAudioHandle, true);
		AudioNativeProcess.setSoundSize(AudioNativeProcess.mAudioHandle, 0.5f);
		AudioNativeProcess.setSoundDepth(AudioNativeProcess.mAudioHandle, 0.5f);
		AudioNativeProcess.setSoundGain(AudioNativeProcess.mAudioHandle, 0.6f);
		AudioNativeProcess.setSoundEcho(AudioNativeProcess.mAudioHandle, 0.0f);
		AudioNativeProcess.REVERBERATION_STATUS=5;
		/************** 打开混响 **************/
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.REVERBERATION_STATUS), "");
	}

	@Override
	public boolean queryReverberationStatus() {
		return AudioNativeProcess.isReverberationEnabled(AudioNativeProcess.mAudioHandle);
	}
	

	@Override
	public void closeReverberation() {
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		// Unlike openReverberation, this does not check whether sound is enabled.
		AudioNativeProcess.setReverberationEnabled(AudioNativeProcess.mAudioHandle, false);
		AudioNativeProcess.REVERBERATION_STATUS=6;
		/************** 关闭混响 **************/
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.REVERBERATION_STATUS), "");
	}

	/**
	 * 设置待播放的音乐，由录音线程初始化
	 */
	@Override
	public void playMusic(String url) {
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
    	// Only records the request; recordLoop rebuilds the demuxer on its next pass.
    	musicSwitchPending = 1;
    	musicUrl = url;
    	/***************音乐播放的时候，需要打开背景音乐******************/
 		AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, true);
 		AudioNativeProcess.MUSIC_STATUS = 0;
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.MUSIC_STATUS), "");
	}

	@Override
	public void stopMusic() {
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, false);
		AudioNativeProcess.MUSIC_STATUS=2;
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.MUSIC_STATUS), "");
	}

	@Override
	public void pauseRecoverPlay() {
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle,true);
		AudioNativeProcess.MUSIC_STATUS=0;
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.MUSIC_STATUS), "");
	}

	@Override
	public void pauseMusic() {
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		// Pausing disables music in the same way as stopMusic; only the status value differs.
		AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, false);// 暂停播放音乐
		AudioNativeProcess.MUSIC_STATUS=1;//设置状态
		EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.MUSIC_STATUS), "");
	}

	/**
	 * 设置麦克风音量
	 */
	@Override
	public void adjustMicVolume(int MicVolume) {
        if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
        // Scales the 0–100 input, so 100 becomes 127 and 50 becomes 63.
        int vol=(int)(MicVolume*1.27);
    	LogUtils.e(TAG, "adjustMicVolume -> "+vol);
		AudioNativeProcess.setVoiceEffect(AudioNativeProcess.mAudioHandle, vol);//调节麦克
	}

	/**
	 * 调节音乐音量
	 */
	@Override
	public void adjustMusicVolume(int MusicVolume) {
		if(!AudioNativeProcess.isInitialized(AudioNativeProcess.mAudioHandle)) return;
		// While sound is disabled the call returns without changing anything.
		if (AudioNativeProcess.isSoundEnabled(AudioNativeProcess.mAudioHandle)) {// 音效未关闭情况下控制音效,若音效关闭,则 不能设置音量
			// 100 becomes 120 and 42 becomes 50.
			int vol = (int) (MusicVolume*1.2);
			LogUtils.e(TAG, "adjustMusicVolume -> " + vol);
			AudioNativeProcess.setMusicEffect(AudioNativeProcess.mAudioHandle,vol);
		}
	}
	
	/**
	 * 通知音乐已播放完成
	 */
	public static void onMusicOver() {
		if(AudioNativeProcess.getMusicIsOver(AudioNativeProcess.mAudioHandle)){
			AudioNativeProcess.setMusicEnabled(AudioNativeProcess.mAudioHandle, false);
			AudioNativeProcess.MUSIC_STATUS = 2;
			/************** 如果是通知音乐已播完 **************/
			EventManager.getDefault().nodifyObservers(new MusicEvent(AudioNativeProcess.MUSIC_STATUS), "");
		}

	}
	/**
	 * 获取音乐当前状态
	 */
	@Override
	public int queryMusicStatus() {
		// Returns the last value set here: 0 after playMusic or pauseRecoverPlay, 1 after
		// pauseMusic, and 2 after stopMusic or onMusicOver.
		return AudioNativeProcess.MUSIC_STATUS;
	}

	

}
