/*
 * Sends a request through AppUpdateEngine.updateRadio with a callback whose success and error
 * handlers are both empty, so the caller learns nothing of the outcome.
 */
package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.bean.AppUpdateBean;
import cn.v6.garnetro.v6library.engine.AppUpdateEngine;

public class AppCount {

    public static void sendAppCountInfo(String position) {
        AppUpdateEngine count = new AppUpdateEngine(new AppUpdateEngine.CallBack() {
            @Override
            public void requestUpdate(AppUpdateBean updateBean) {
            }

            @Override
            public void error(int code) {
            }
        });

        count.updateRadio();

    }

}
