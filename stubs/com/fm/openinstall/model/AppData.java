// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served): no attribution server, so install and wake-up data are empty.
package com.fm.openinstall.model;

import android.text.TextUtils;

public class AppData {
    private final String channel;
    private final String data;

    public AppData(String channel, String data) {
        this.channel = channel;
        this.data = data;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(channel) && TextUtils.isEmpty(data);
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
