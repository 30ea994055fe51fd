/*
 * Variant of BaseFansDialog for ordinary rooms: it opens on tabNow with the super sort fans list
 * and lets the room's ranking setting decide which further tabs appear. The constructor flags
 * isNewRadio for voice templates 10, 11 or 12, and for such rooms show also requests the radio
 * super sort list and a now-fans update. calculateStandardHeight reads getSetranking from the room
 * parameters and feeds it to setRankingShow.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;

import com.v6.room.bean.WrapRoomInfo;

public class RoomFansDialog extends BaseFansDialog {

    public RoomFansDialog(@NonNull Activity context, RoomActivityBusinessable roomActivityBiz, RoomFragmentBusinessable roomBiz) {
        super(context, roomActivityBiz, roomBiz);
        if (roomActivityBiz != null) {
            WrapRoomInfo wrapRoomInfo = roomActivityBiz.getWrapRoomInfo();
            if (wrapRoomInfo != null && wrapRoomInfo.getRoomParamInfoBean() != null &&
                    ("10".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate()) ||
                            "11".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate()) ||
                            "12".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate()))) {
                this.isNewRadio = true;
            }
        }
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
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecycler.setVisibility(View.VISIBLE);
        giftListLayout.setVisibility(View.GONE);
        // Without room parameters setRankingShow is skipped and the tabs keep their layout
        // visibility.
        if (mWrapRoomInfo != null && mWrapRoomInfo.getRoomParamInfoBean() != null) {
            setRankingShow(mWrapRoomInfo.getRoomParamInfoBean().getSetranking());
        }
    }

    /**
     * Shows the ranking tabs that the room's ranking setting allows.
     * @param isSoloStatus ranking setting of the room
     */
    @Override
    public void setRankingShow(int isSoloStatus){
        // tabNow is never changed here. Example: -1 hides every tab listed, 0 leaves only tab7, 1
        // shows tab30 and tab7, and any other value such as 2 falls to default and shows tabSuper,
        // tab30 and tab7; tabContribute, tabRed and both charm tabs are hidden in every case.
        switch (isSoloStatus){
            case -1:
                tabSuper.setVisibility(View.GONE);
                tab30.setVisibility(View.GONE);
                tab7.setVisibility(View.GONE);
                tabContribute.setVisibility(View.GONE);
                tabRed.setVisibility(View.GONE);
                tabCharmNow.setVisibility(View.GONE);
                tabCharmWeek.setVisibility(View.GONE);
                break;
            case 0:
                tab30.setVisibility(View.GONE);
                tabSuper.setVisibility(View.GONE);
                tab7.setVisibility(View.VISIBLE);
                tabContribute.setVisibility(View.GONE);
                tabRed.setVisibility(View.GONE);
                tabCharmNow.setVisibility(View.GONE);
                tabCharmWeek.setVisibility(View.GONE);
                break;
            case 1:
                tabSuper.setVisibility(View.GONE);
                tab30.setVisibility(View.VISIBLE);
                tab7.setVisibility(View.VISIBLE);
                tabContribute.setVisibility(View.GONE);
                tabRed.setVisibility(View.GONE);
                tabCharmNow.setVisibility(View.GONE);
                tabCharmWeek.setVisibility(View.GONE);
                break;
            default:
                tabSuper.setVisibility(View.VISIBLE);
                tab30.setVisibility(View.VISIBLE);
                tab7.setVisibility(View.VISIBLE);
                tabContribute.setVisibility(View.GONE);
                tabRed.setVisibility(View.GONE);
                tabCharmNow.setVisibility(View.GONE);
                tabCharmWeek.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Only rooms flagged in the constructor make these two extra requests, both for the same
        // room id, after super.show has run.
        if (isNewRadio) {
            presenter.getRadioSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId(), false, isNewRadio);
            // The timestamp is in whole seconds: 12345678 ms divided by 1000 gives 12345, sent as
            // the string "12345"; true is passed as the last argument.
            presenter.updateRadioNowFans(mWrapRoomInfo.getRoominfoBean().getId(), String.valueOf(System.currentTimeMillis() / 1000), true);
        }
    }

    @Override
    boolean isTallScreen() {
        return true;
    }

    @Override
    boolean isRestEnabled() {
        return true;
    }
}
