/*
 * Variant of BaseFansDialog for radio rooms: it opens on tabNow with the radio super sort list,
 * shows the now and week contribution tabs plus both charm tabs, and renames the first two from
 * string resources. The constructor sets isNewRadio when the room's voice template is 10, 11 or
 * 12, and that flag is forwarded with the presenter request. selectTab also decides whether the
 * reset button appears for the selected tab.
 */
package cn.v6.garnetro.dialog.fans;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;
import cn.v6.garnetro.interfaces.RoomFragmentBusinessable;

import com.v6.room.bean.WrapRoomInfo;

public class RadioFansDialog extends BaseFansDialog {

    public RadioFansDialog(@NonNull Activity context, RoomActivityBusinessable roomActivityBiz, RoomFragmentBusinessable roomBiz) {
        super(context, roomActivityBiz, roomBiz);
        if (roomActivityBiz != null) {
            WrapRoomInfo wrapRoomInfo = roomActivityBiz.getWrapRoomInfo();
            // Any null along this chain, or any other template value, leaves isNewRadio unchanged.
            if (wrapRoomInfo != null && wrapRoomInfo.getRoomParamInfoBean() != null &&
                    ("10".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate()) ||
                    "11".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate()) ||
                    "12".equals(wrapRoomInfo.getRoomParamInfoBean().getVoiceTemplate()))) {
                this.isNewRadio = true;
            }
        }
    }

    @Override
    public void setRankingShow(int isSoloStatus) {
    }

    @Override
    int showIfActivityRunning() {
        return R.drawable.bg_fans_dialog_radio;
    }

    @Override
    void unregisterEvents() {
        selectTab(tabNow.getId());
        presenter.getRadioSupperSortFansList(mWrapRoomInfo.getRoominfoBean().getId(), false, isNewRadio);
    }

    @Override
    void calculateStandardHeight() {
        indicatorLayout.setVisibility(View.VISIBLE);
        fansRecycler.setVisibility(View.VISIBLE);
        tabNow.setVisibility(View.VISIBLE);
        tab7.setVisibility(View.VISIBLE);
        tab30.setVisibility(View.GONE);
        tabSuper.setVisibility(View.GONE);
        tabContribute.setVisibility(View.GONE);
        tabRed.setVisibility(View.GONE);
        tabCharmNow.setVisibility(View.VISIBLE);
        tabCharmWeek.setVisibility(View.VISIBLE);
        giftListLayout.setVisibility(View.GONE);
        tabNow.setText(mActivity.getString(R.string.radio_contribute_now));
        tab7.setText(mActivity.getString(R.string.radio_contribute_week));
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    void selectTab(int tabId) {
        super.selectTab(tabId);
        // super.selectTab runs first; the reset button then shows only when the selected tab is
        // tv_fans_radio_charm_now and the auth key marks the user as radio compere, and it stays
        // hidden when the activity business object or its auth key is null.
        if (mRoomActivityBiz != null && mRoomActivityBiz.getAuthKeyBean() != null) {
            resetButton.setVisibility(tabId == R.id.tv_fans_radio_charm_now && mRoomActivityBiz.getAuthKeyBean().isRadioCompere() ? View.VISIBLE : View.GONE);
        } else {
            resetButton.setVisibility(View.GONE);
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
