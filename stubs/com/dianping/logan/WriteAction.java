// Stand-in for Logan (com.dianping.android.sdk:logan, not served): writes the log as plain text lines, one file per day under the configured path.
package com.dianping.logan;

class WriteAction {
    String log;
    int type;
    long time;
    String threadName;

    boolean isValid() {
        return log != null && log.length() > 0;
    }
}
