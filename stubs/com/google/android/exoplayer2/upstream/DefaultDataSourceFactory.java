// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.upstream): reads local and http(s) media, sending
// the given user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {
    public final Context context;
    public final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
    }
}
