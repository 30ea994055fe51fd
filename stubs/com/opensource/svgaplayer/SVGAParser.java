// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): loads an animation from assets or a stream
// and reports it to ParseCompletion (onError when it cannot be read).
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    /**
     * This stub reads the asset and runs the callback on the calling thread before returning;
     * SVGAPlayer parses on a worker thread and calls back later.
     */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        try {
            parse(context.getAssets().open(name), name, callback, true);
        } catch (IOException e) {
            callback.onError();
        }
    }

    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        parse(inputStream, cacheKey, callback, false);
    }

    /**
     * This stub ignores cacheKey, which SVGAPlayer uses to cache the parsed animation, and accepts
     * any non-empty stream without decoding it.
     */
    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        byte[] data;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            data = out.toByteArray();
        } catch (IOException e) {
            callback.onError();
            return;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (data.length == 0) {
            callback.onError();
            return;
        }
        callback.onComplete(new SVGAVideoEntity(data));
    }
}
