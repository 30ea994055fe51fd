// Stand-in for the OpenInstall SDK (com.fm.openinstall, not served): no attribution server, so install and wake-up data are empty.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
