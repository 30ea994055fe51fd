/*
 * Family-room variant of the ranking dialog. Only the contribution and red tabs are visible, the
 * contribution tab starts selected, the room background is used and rest-of-ranking rows are
 * enabled.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;

public class FamilyFansDialog extends BaseFansDialog {
    public FamilyFansDialog(@NonNull Activity context, RoomActivityBusinessable activityBusiness, RoomFragmentBusinessable fragmentBusinessable) {
        super(context, activityBusiness, fragmentBusinessable);
    }

    @Override
    int showIfActivityRunning() {
        // Drawable id that setDialogLayout sets as the window background.
        return R.drawable.bg_fans_dialog_room;
    }

    @Override
    void unregisterEvents() {
        // 家族贡献榜
        selectTab(tabContribute.getId());
    }

    @Override
    void calculateStandardHeight() {
        // 只显示家族的榜单tab
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecycler.setVisibility(View.VISIBLE);

        tabNow.setVisibility(View.GONE);
        tab7.setVisibility(View.GONE);
        tab30.setVisibility(View.GONE);
        tabSuper.setVisibility(View.GONE);
        tabContribute.setVisibility(View.VISIBLE);
        tabRed.setVisibility(View.VISIBLE);
        tabCharmNow.setVisibility(View.GONE);
        tabCharmWeek.setVisibility(View.GONE);
        // The back button also lands here, so hiding the gift list returns to the ranking.
        giftListLayout.setVisibility(View.GONE);
    }

    @Override
    boolean isTallScreen() {
        return false;
    }

    @Override
    boolean isRestEnabled() {
        // Read when the row delegates are first built, so changing it affects only new dialogs.
        return true;
    }

    @Override
    public void setRankingShow(int tab) {
    }
}
