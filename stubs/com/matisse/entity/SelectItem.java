// Stand-in for the app's Matisse fork (com.matisse.entity): one picked image or video.
package com.matisse.entity;

import android.net.Uri;

public class SelectItem {
    private final Uri uri;
    private final String mimeType;

    public SelectItem(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public Uri getUri() {
        return uri;
    }

    public String getMimeType() {
        return mimeType;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public String toString() {
        return "SelectItem{" + uri + ", " + mimeType + "}";
    }
}
