/*
 * Add-talent screen built on TalentOperationBaseView; it supplies only the title, which depends on
 * live-room mode, and operation type 3.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.app.Activity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;

/**
 * @Description: 添加才艺
 */
@SuppressLint({"ViewConstructor"})
public class TalentAddView extends TalentOperationBaseView {


    public TalentAddView(Activity activity, RoomActivityBusinessable businessable, boolean inLiveRoom, OnBackListener onBackListener) {
        super(activity, businessable, inLiveRoom, onBackListener);
    }

    @Override
    protected String getTitleString() {
        // In live-room mode the title uses its own string; otherwise the shared add title is used.
        return mIsInLiveRoom ? mContext.getString(R.string.talent_add_live_room) : mContext.getString(R.string.talent_add);
    }

    @Override
    protected int getOperationType() {
        // The base view reads this type; the edit screen reports 2 instead.
        return 3;
    }
}
