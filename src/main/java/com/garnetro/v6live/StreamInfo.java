/*
 * Public holder of stream connection settings. isValid requires only appKey and appSecret to be
 * non-empty and leaves the other fields unchecked.
 */
package com.garnetro.v6live;

import android.text.TextUtils;

public final class StreamInfo {
    public String appKey;
    public String appSecret;
    public String userId;
    public String channel;
    public String serverUrl;

    private boolean isValid() {
        return !TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(this.appSecret);
    }
}
