/*
 * Variant of BaseFansDialog that offers a single weekly list: it opens on tab7, loads the video
 * love week list for the current room, and hides every other tab and the gift list.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;

public class MultiVideoFansDialog extends BaseFansDialog {

    public MultiVideoFansDialog(@NonNull Activity context, RoomActivityBusinessable roomActivityBiz, RoomFragmentBusinessable roomBiz) {
        super(context, roomActivityBiz, roomBiz);
    }

    @Override
    int showIfActivityRunning() {
        return R.drawable.bg_fans_dialog_room;
    }

    @Override
    void unregisterEvents() {
        // Selects the only visible tab before requesting its data for the room id taken from
        // mWrapRoomInfo.
        selectTab(tab7.getId());
        presenter.getVideoLoveWeekList(mWrapRoomInfo.getRoominfoBean().getId());
    }

    /**
     * Left empty, so the room's ranking setting cannot change the fixed tab set chosen in
     * calculateStandardHeight.
     */
    @Override
    public void setRankingShow(int isSoloStatus) {
    }

    @Override
    void calculateStandardHeight() {
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecycler.setVisibility(View.VISIBLE);
        giftListLayout.setVisibility(View.GONE);
        tabSuper.setVisibility(View.GONE);
        tabNow.setVisibility(View.GONE);
        tab30.setVisibility(View.GONE);
        tab7.setVisibility(View.VISIBLE);
        tabContribute.setVisibility(View.GONE);
        tabRed.setVisibility(View.GONE);
        tabCharmNow.setVisibility(View.GONE);
        tabCharmWeek.setVisibility(View.GONE);
        // Overrides the tab label with a fixed literal instead of a string resource.
        tab7.setText("本周榜");

    }

    @Override
    boolean isTallScreen() {
        return false;
    }

    @Override
    boolean isRestEnabled() {
        return false;
    }

}
