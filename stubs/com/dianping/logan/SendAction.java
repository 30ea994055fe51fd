// Stand-in for Logan (com.dianping.android.sdk:logan, not served): writes the log as plain text lines, one file per day under the configured path.
package com.dianping.logan;

class SendAction {
    String url;
    String date;
    String appId;
    String unionId;
    String deviceId;
    String buildVersion;
    String appVersion;
    SendLogCallback callback;

    boolean isValid() {
        return url != null && url.length() > 0 && date != null && date.length() > 0;
    }
}
