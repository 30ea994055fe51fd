// Stand-in for the ZEGO LiveRoom SDK (not served by any registry): only what the app calls; no media is sent or received.
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
