// Stand-in for the UnionPay UPPayAssistEx SDK (not served): its payment plug-in is never installed, so nothing is paid.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** Returns -1: the UnionPay plug-in is not installed, so no payment starts. */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }

    /** There is no market to fetch the plug-in from. */
    public static void installUPPayPlugin(Context context) {
    }
}
