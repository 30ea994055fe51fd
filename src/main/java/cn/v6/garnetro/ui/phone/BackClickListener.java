/*
 * Click handler for the back button that asks the activity to step back through its web page
 * history.
 */
package cn.v6.garnetro.ui.phone;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    private final RoomBannerExpandH5Activity activity;

    BackClickListener(RoomBannerExpandH5Activity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
