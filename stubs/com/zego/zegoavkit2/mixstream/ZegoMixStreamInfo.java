// Stand-in for the ZEGO LiveRoom SDK (not served by any registry): only what the app calls; no media is sent or received.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamInfo {
    public String streamID;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public long soundLevelID;
    public int contentControl;
}
