// Stand-in for Logan (com.dianping.android.sdk:logan, not served): writes the log as plain text lines, one file per day under the configured path.
package com.dianping.logan;

public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
