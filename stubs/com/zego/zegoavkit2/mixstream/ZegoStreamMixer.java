// Stand-in for the ZEGO LiveRoom SDK (not served by any registry): only what the app calls; no media is sent or received.
package com.zego.zegoavkit2.mixstream;

public class ZegoStreamMixer {
    private IZegoMixStreamExCallback callback;
    private int seq;

    public void setMixStreamExCallback(IZegoMixStreamExCallback callback) {
        this.callback = callback;
    }

    /** Accepts the config and returns a positive request number. */
    public int mixStreamEx(ZegoMixStreamConfig config, String mixStreamID) {
        seq++;
        if (callback != null) {
            callback.onMixStreamExConfigUpdate(0, mixStreamID, new ZegoMixStreamResultEx());
        }
        return seq;
    }
}
