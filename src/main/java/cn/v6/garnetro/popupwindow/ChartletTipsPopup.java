/*
 * A tip popup whose window never takes focus and does not respond to outside touches, but whose
 * own content still accepts taps.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;

public class ChartletTipsPopup extends QMUINormalPopup<ChartletTipsPopup> {

    public ChartletTipsPopup(Context context, int width, int height) {
        super(context, width, height);
        mWindow.setFocusable(false);
        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(false);
    }

    @Override
    public ChartletTipsPopup show(@NonNull View anchor) {
        return super.show(anchor);
    }

}
