// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.source): something a player can be prepared with.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();
}
