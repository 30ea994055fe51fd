/*
 * Static audio API keyed by integer handles: init registers a Processor under a new handle, and
 * every other per-handle method looks it up first, doing nothing or returning false, null or an
 * empty array when the handle is unknown or released. Callers push PCM per track through
 * setSoundData and then call processAudio, which mixes track 0 with track 1 only when more than
 * one track is processed. The music URL and loop flag only drive isMusicDemuxerInitialized and
 * getMusicIsOver. Encoder handles come from the same counter as processor handles.
 */
package cn.v6.garnetro.live;

import android.util.SparseArray;

/**
 * Stands in for the native audio library (noise suppression, reverb, music mixing, AAC encoding): the
 * microphone and music tracks are mixed here in 16-bit PCM with the set gains; noise suppression and reverb
 * pass the sound through, no music file is decoded and the encoder produces no packets.
 */
public class AudioNativeProcess {

    /** 当前处理器的句柄，0 表示未创建 */
    public static int mAudioHandle;

    /** 伴奏、耳返、混响的最近状态，随 MusicEvent 发出 */
    public static int MUSIC_STATUS;
    public static int SOUND_STATUS;
    public static int REVERBERATION_STATUS;

    /**
     * Byte count returned by openANS as the noise-suppression block size, whatever level is
     * passed.
     */
    private static final int ANS_BLOCK_BYTES = 320;
    /**
     * PCM byte count returned by getSamplesPerChannelNeededEncode for any encoder handle.
     */
    private static final int ENCODE_FRAME_BYTES = 2048;

    /**
     * Every access to this map happens inside the synchronized get, init or release.
     */
    private static final SparseArray<Processor> processors = new SparseArray<>();
    /**
     * Starts at 1, so 0 is never handed out and can mean "not created" as mAudioHandle uses it;
     * init and audioEncCreate both draw from it, so their handles come from one sequence.
     */
    private static int nextHandle = 1;

    /** 一路输入的参数：轨道号、声道/格式标志与采样率 */
    public static class AudioParameter {
        public int track;
        public int flags;
        public int sampleRate;

        public AudioParameter(int track, int flags, int sampleRate) {
            this.track = track;
            this.flags = flags;
            this.sampleRate = sampleRate;
        }
    }

    /**
     * Per-handle state: tracks[0] holds the latest microphone PCM and tracks[1] the latest music
     * PCM, each replaced wholesale by setSoundData; both gains start at 1, leaving samples
     * unscaled.
     */
    private static class Processor {
        final byte[][] tracks = new byte[2][];
        int processTracks = 1;
        boolean soundEnabled;
        boolean reverberationEnabled;
        boolean musicEnabled;
        boolean loopMusic;
        String musicUrl;
        float voiceGain = 1f;
        float musicGain = 1f;
    }

    private static synchronized Processor get(int handle) {
        return processors.get(handle);
    }

    /**
     * Registers a fresh Processor under a new handle; the number of mixed tracks starts at one
     * until setProcessTracks changes it.
     */
    public static synchronized int init(AudioParameter[] parameters, int trackCount, boolean stereo) {
        int handle = nextHandle++;
        processors.put(handle, new Processor());
        return handle;
    }

    /**
     * After removal every accessor treats the handle as unknown: setters become no-ops and queries
     * return false, null or an empty array.
     */
    public static synchronized void release(int handle) {
        processors.remove(handle);
    }

    /**
     * True only between init and release of the same handle.
     */
    public static boolean isInitialized(int handle) {
        return get(handle) != null;
    }

    /**
     * @return 每次降噪处理的字节数
     */
    public static int openANS(float level) {
        return ANS_BLOCK_BYTES;
    }

    public static void closeANS() {
    }

    /**
     * Returns the very array it was given, so changing the result also changes the caller's input.
     */
    public static byte[] doANS(byte[] data) {
        return data;
    }

    /**
     * processAudio only checks whether count exceeds 1: one or fewer mixes the microphone alone,
     * two or more adds track 1.
     */
    public static void setProcessTracks(int handle, int count) {
        Processor p = get(handle);
        if (p != null) {
            p.processTracks = count;
        }
    }

    /**
     * Copies the first length bytes, so later reuse of the caller's buffer cannot change stored
     * data; tracks outside 0..1 are ignored. Requires 0 <= length <= data.length, otherwise the
     * allocation or System.arraycopy throws.
     */
    public static void setSoundData(int handle, int track, byte[] data, int length) {
        Processor p = get(handle);
        if (p != null && track >= 0 && track < p.tracks.length) {
            byte[] copy = new byte[length];
            System.arraycopy(data, 0, copy, 0, length);
            p.tracks[track] = copy;
        }
    }

    /**
     * 把麦克风轨（乘以人声增益）与伴奏轨（乘以伴奏增益）按 16 位小端 PCM 相加并截幅
     */
    public static byte[] processAudio(int handle) {
        Processor p = get(handle);
        // Before any microphone data arrives, or for an unknown handle, the result is an empty
        // array rather than null.
        if (p == null || p.tracks[0] == null) {
            return new byte[0];
        }
        byte[] voice = p.tracks[0];
        // A null tracks[1], for example after releaseMusicDemuxer, also leaves the voice unmixed.
        byte[] music = p.processTracks > 1 ? p.tracks[1] : null;
        // Output length follows the voice track; with an odd length the trailing byte stays 0.
        byte[] out = new byte[voice.length];
        for (int i = 0; i + 1 < voice.length; i += 2) {
            // Low byte is masked to 0..255 and the high byte is sign-extended by the shift, so the
            // short cast recovers the signed sample; bytes 0x00, 0x80 give -32768.
            float sample = (short) ((voice[i] & 0xff) | (voice[i + 1] << 8)) * p.voiceGain;
            // A shorter music buffer only reaches the leading samples; later samples are voice
            // alone.
            if (music != null && i + 1 < music.length) {
                sample += (short) ((music[i] & 0xff) | (music[i + 1] << 8)) * p.musicGain;
            }
            // Clamps into the 16-bit range; voice 20000 and music 20000 at gain 1 sum to 40000 and
            // become 32767, and the int cast truncates toward zero, so 100.7 becomes 100.
            int value = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, (int) sample));
            // Writes little-endian: the low byte first, then the high byte taken by the arithmetic
            // shift.
            out[i] = (byte) value;
            out[i + 1] = (byte) (value >> 8);
        }
        return out;
    }

    public static boolean isSoundEnabled(int handle) {
        Processor p = get(handle);
        return p != null && p.soundEnabled;
    }

    public static void setSoundEnabled(int handle, boolean enabled) {
        Processor p = get(handle);
        if (p != null) {
            p.soundEnabled = enabled;
        }
    }

    public static boolean isReverberationEnabled(int handle) {
        Processor p = get(handle);
        return p != null && p.reverberationEnabled;
    }

    public static void setReverberationEnabled(int handle, boolean enabled) {
        Processor p = get(handle);
        if (p != null) {
            p.reverberationEnabled = enabled;
        }
    }

    public static void initReverbParameter(int handle) {
    }

    public static void setSoundSize(int handle, float value) {
    }

    public static void setSoundDepth(int handle, float value) {
    }

    public static void setSoundGain(int handle, float value) {
    }

    public static void setSoundEcho(int handle, float value) {
    }

    /**
     * Multiplier for every microphone sample in processAudio; 0 mutes the voice, and values above
     * 1 amplify it toward clipping.
     */
    public static void setVoiceEffect(int handle, float gain) {
        Processor p = get(handle);
        if (p != null) {
            p.voiceGain = gain;
        }
    }

    /**
     * Multiplier for every music sample in processAudio, applied only while track 1 is mixed.
     */
    public static void setMusicEffect(int handle, float gain) {
        Processor p = get(handle);
        if (p != null) {
            p.musicGain = gain;
        }
    }

    public static boolean isMusicEnabled(int handle) {
        Processor p = get(handle);
        return p != null && p.musicEnabled;
    }

    public static void setMusicEnabled(int handle, boolean enabled) {
        Processor p = get(handle);
        if (p != null) {
            p.musicEnabled = enabled;
        }
    }

    /**
     * Only getMusicIsOver reads this: a looping track is never reported as over.
     */
    public static void setLoopPlayMusic(int handle, boolean loop) {
        Processor p = get(handle);
        if (p != null) {
            p.loopMusic = loop;
        }
    }

    /**
     * A non-null URL is what isMusicDemuxerInitialized and getMusicIsOver test; passing null
     * leaves the demuxer counted as uninitialized.
     */
    public static void initMusicDemuxer(int handle, String url) {
        Processor p = get(handle);
        if (p != null) {
            p.musicUrl = url;
        }
    }

    /**
     * Also drops the stored music PCM, so processAudio mixes the microphone alone until
     * setSoundData supplies track 1 again.
     */
    public static void releaseMusicDemuxer(int handle) {
        Processor p = get(handle);
        if (p != null) {
            p.musicUrl = null;
            p.tracks[1] = null;
        }
    }

    public static boolean isMusicDemuxerInitialized(int handle) {
        Processor p = get(handle);
        return p != null && p.musicUrl != null;
    }

    /**
     * 没有解码器，不产出伴奏数据
     */
    public static byte[] getMusicData(int handle) {
        return null;
    }

    /**
     * 已打开的伴奏没有可解码的数据，视为播放结束
     */
    public static boolean getMusicIsOver(int handle) {
        // True only when a URL is set and looping is off.
        Processor p = get(handle);
        return p != null && p.musicUrl != null && !p.loopMusic;
    }

    /**
     * Takes the next value from the counter init uses, so an encoder handle never equals a
     * processor handle while the int counter has not wrapped.
     */
    public static synchronized long audioEncCreate(int sampleRate, int channelCount, int bitsPerSample) {
        return nextHandle++;
    }

    /**
     * @return 每次编码需要的 PCM 字节数
     */
    public static int getSamplesPerChannelNeededEncode(long handle) {
        return ENCODE_FRAME_BYTES;
    }

    /**
     * @return 编码输出的字节数；不产出 AAC 数据，恒为 0
     */
    public static int audioEncCode(long handle, byte[] pcm, int length, byte[] out, long pts) {
        return 0;
    }

    public static void audioEncDestory(long handle) {
    }
}
