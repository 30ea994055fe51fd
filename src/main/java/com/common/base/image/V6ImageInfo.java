package com.common.base.image;

import android.net.Uri;

/**
 * One answer of V6ImageLoader: the image's uri, its size, its local file path, the holder that
 * asked, or the error.
 */
public class V6ImageInfo {

    public Uri uri;
    public int w;
    public int h;
    public String path;
    public String holderId;
    public Throwable throwable;

    public String getPath() {
        return path;
    }

    /**
     * A request and its answer share the uri and the holder.
     */
    public String getAskId() {
        return uri + "#" + holderId;
    }
}
