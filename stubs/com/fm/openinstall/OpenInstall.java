// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served): no attribution server, so install and wake-up data are empty.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {
    private static boolean inited;

    public static void init(Context context) {
        inited = true;
    }

    /** Nothing recorded this install, so the data comes back empty. */
    public static void getInstall(AppInstallAdapter adapter) {
        adapter.onInstall(new AppData("", ""));
    }

    /** No OpenInstall link ever opens the app, so no intent carries wake-up data. */
    public static boolean getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        return false;
    }
}
