// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2.source): a media file at a Uri, read through a
// data source factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.HashMap;
import java.util.Map;

public final class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final Map<String, String> headers = new HashMap<>();

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        // Only a DefaultDataSourceFactory's user agent is used, sent as a header; ExoPlayer reads
        // the media through the factory itself.
        if (dataSourceFactory instanceof DefaultDataSourceFactory) {
            headers.put("User-Agent", ((DefaultDataSourceFactory) dataSourceFactory).userAgent);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
