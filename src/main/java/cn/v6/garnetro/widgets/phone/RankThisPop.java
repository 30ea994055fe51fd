/*
 * Builds a popup window from the pop_rank_this layout, sized to its content, focusable and
 * dismissed by touches outside it. All setup happens in the constructor.
 */
package cn.v6.garnetro.widgets.phone;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import cn.v6.garnetro.R;

public class RankThisPop extends PopupWindow {

    private View contentView;

    public RankThisPop(@NonNull Context context) {
        init(context);
    }

    private void init(Context context) {
        setupPopup(context);
    }

    private void setupPopup(Context context) {
        // Inflated with a null parent, so the window's size comes from the setWidth and setHeight
        // calls below.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_rank_this, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // An animation style of 0 shows and hides the popup without animation.
        setAnimationStyle(0);
        // Gives the popup a non-null background drawable; it is set after the outside-touch
        // settings above.
        setBackgroundDrawable(new BitmapDrawable());
    }

}
