/*
 * Forwards JavaScript bridge calls from the page in FullScreenH5Activity to that activity.
 * Sharing, ID-card capture, user-info reload and closing go to the held activity, while other
 * bridge calls keep the SixRoomJsCallbackImpl behaviour.
 */
package cn.v6.garnetro.ui.phone;

import android.app.Activity;

import cn.v6.garnetro.listener.SixRoomJsCallbackImpl;

/**
 * 网页JS回调
 */

class ActivityJsCallback extends SixRoomJsCallbackImpl {
    final FullScreenH5Activity fullScreenActivity;

    ActivityJsCallback(FullScreenH5Activity fullScreenActivity, Activity activity) {
        super(activity);
        this.fullScreenActivity = fullScreenActivity;
    }

    @Override
    public void appShare(String shareJsonStr) {
        fullScreenActivity.shareEvent(shareJsonStr);
    }

    @Override
    public void appShootIDCard(String imaName) {
        // The base handling runs first, then the activity opens the camera.
        super.appShootIDCard(imaName);
        fullScreenActivity.shootIdCard(imaName);
    }

    @Override
    public void appToLoadUserInfo() {
        fullScreenActivity.loadUserInfo();
    }

    @Override
    public void finish() {
        fullScreenActivity.finish();
    }
}
