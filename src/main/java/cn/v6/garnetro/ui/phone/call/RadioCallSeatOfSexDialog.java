/*
 * A dialog that lets the user pick a seat sex before applying for a radio mic. Tapping man or
 * woman dismisses it and passes the code to RadioCallSequence.setSex, which stores it and
 * immediately sends the apply request. showDialog sizes and centers the window before showing it.
 */
package cn.v6.garnetro.ui.phone.call;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.widgets.phone.BaseDialog;

import com.v6.room.util.RoomTypeUitl;

public class RadioCallSeatOfSexDialog extends BaseDialog implements View.OnClickListener {
    private RadioCallSequence sequence;

    public RadioCallSeatOfSexDialog(Activity context, RadioCallSequence sequence) {
        super(context);
        this.sequence = sequence;
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_seat_sex_man).setOnClickListener(this);
        findViewById(R.id.tv_seat_sex_woman).setOnClickListener(this);
    }

    @Override
    protected View getDialogContentView() {
        return View.inflate(mActivity, R.layout.dialog_radio_call_seat_of_sex, null);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the null check, so a tap always closes the dialog even when no sequence
        // was given.
        dismiss();
        if (sequence == null) return;
        final String seatSex;
        int id = v.getId();
        if (id == R.id.tv_seat_sex_man) {
            seatSex = RadioCallSequence.SEAT_SEX_MAN;
        } else if (id == R.id.tv_seat_sex_woman) {
            seatSex = RadioCallSequence.SEAT_SEX_WOMAN;
        } else {
            // Any other clicked view falls back to the unknown code "0".
            seatSex = RadioCallSequence.SEAT_SEX_UNKNOWN;
        }
        sequence.setSex(seatSex);
    }

    @Override
    public void setLayout(int mroom) {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        int width = DensityUtil.getResourcesDimension(R.dimen.radio_call_seat_sex_dialog_width);
        int height = DensityUtil.getResourcesDimension(R.dimen.radio_call_seat_sex_dialog_height);
        params.width = width;
        params.height = height;
        // The attributes are written back only after both size fields are set, so the window is
        // resized in one step.
        window.setAttributes(params);
        window.setBackgroundDrawableResource(R.drawable.bg_white_shape_round_corners_10);
    }

    public void showDialog() {
        setLayout(RoomTypeUitl.getRoomType());
        show();
    }
}
