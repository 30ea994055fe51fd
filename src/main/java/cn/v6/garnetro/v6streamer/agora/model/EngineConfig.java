/*
 * Mutable record of the settings WorkerThread last applied. reset clears only the channel, keeping
 * role, profile, uid and the audio flag.
 */
package cn.v6.garnetro.v6streamer.agora.model;

/**
 * WorkerThread 当前的引擎设置
 */
public class EngineConfig {

    public int mClientRole;

    public int mVideoProfile;

    public int mUid;

    public String mChannel;

    public boolean mEnableLocalAudio = true;

    public void reset() {
        mChannel = null;
    }
}
