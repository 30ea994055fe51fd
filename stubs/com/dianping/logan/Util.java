// Stand-in for Logan (com.dianping.android.sdk:logan, not served): writes the log as plain text lines, one file per day under the configured path.
package com.dianping.logan;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {
    /** Today's date as yyyy-MM-dd, the name of today's log file. */
    public static String getCuttentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
