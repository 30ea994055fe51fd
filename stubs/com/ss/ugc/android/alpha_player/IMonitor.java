// Stand-in for AlphaPlayer (com.ss.ugc.android.alpha_player): hears how each playback went.
package com.ss.ugc.android.alpha_player;

public interface IMonitor {
    void monitor(boolean state, String playType, int what, int extra, String errorInfo);
}
