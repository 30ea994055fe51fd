/*
 * Variant of BaseFansDialog that puts the gift list in place of the fans list:
 * calculateStandardHeight hides the recycler, the tab indicator and the back button and shows
 * giftListLayout. It still selects tabNow and requests the super sort fans list for the room.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;

public class ShowFansDialog extends BaseFansDialog {

    public ShowFansDialog(@NonNull Activity context, RoomActivityBusinessable roomActivityBiz, RoomFragmentBusinessable roomBiz) {
        super(context, roomActivityBiz, roomBiz);
    }

    @Override
    int showIfActivityRunning() {
        return R.drawable.bg_fans_dialog_room;
    }

    @Override
    void unregisterEvents() {
        selectTab(tabNow.getId());
        presenter.getSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId());
    }

    @Override
    void calculateStandardHeight() {
        fansRecycler.setVisibility(View.GONE);
        indicatorLayout.setVisibility(View.GONE);
        giftListLayout.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
    }

    @Override
    boolean isTallScreen() {
        return true;
    }

    @Override
    boolean isRestEnabled() {
        return true;
    }

    /**
     * Empty, so the room's ranking setting has no effect on this layout.
     */
    @Override
    public void setRankingShow(int isSoloStatus) {
    }
}
