/*
 * Edit-talent screen built on TalentOperationBaseView; it supplies one fixed title in both modes
 * and operation type 2.
 */
package cn.v6.garnetro.widgets.phone;

import android.annotation.SuppressLint;
import android.app.Activity;

import cn.v6.garnetro.R;
import cn.v6.garnetro.interfaces.RoomActivityBusinessable;

/**
 * @Description: 编辑才艺视图
 */
@SuppressLint({"ViewConstructor"})
public class TalentEditView extends TalentOperationBaseView {


    public TalentEditView(Activity activity, RoomActivityBusinessable businessable, boolean inLiveRoom, OnBackListener onBackListener) {
        super(activity, businessable, inLiveRoom, onBackListener);
    }

    @Override
    protected String getTitleString() {
        // Live-room mode is ignored here; both modes share the same title.
        return mContext.getString(R.string.talent_edit);
    }

    @Override
    protected int getOperationType() {
        // The base view reads this type; the add screen reports 3 instead.
        return 2;
    }
}
