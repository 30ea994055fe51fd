// Stand-in for AlphaPlayer (com.ss.ugc.android.alpha_player), as the app's fork has it: hears when the player
// is ready (onCreate), when a video starts and ends, and its size.
package com.ss.ugc.android.alpha_player;

import com.ss.ugc.android.alpha_player.model.ScaleType;

public interface IPlayerAction {
    void onCreate();

    void onVideoSizeChanged(int videoWidth, int videoHeight, ScaleType scaleType);

    void startAction();

    void endAction();
}
