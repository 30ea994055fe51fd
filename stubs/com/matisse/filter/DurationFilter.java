// Stand-in for the app's Matisse fork (com.matisse.filter): refuses videos shorter than the given milliseconds.
package com.matisse.filter;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.matisse.entity.SelectItem;

public class DurationFilter extends Filter {
    private final long minDurationMs;

    public DurationFilter(long minDurationMs) {
        this.minDurationMs = minDurationMs;
    }

    @Override
    public boolean accept(Context context, SelectItem item) {
        if (!item.isVideo()) {
            return true;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, item.getUri());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null && Long.parseLong(duration) >= minDurationMs;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
