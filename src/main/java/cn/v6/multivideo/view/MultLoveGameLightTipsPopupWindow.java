/*
 * A focusable popup, fixed at 135 by 45 dp, that shows the love-game light tips layout and closes
 * when the user touches outside it.
 */
package cn.v6.multivideo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import cn.v6.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class MultLoveGameLightTipsPopupWindow extends PopupWindow {
    public MultLoveGameLightTipsPopupWindow(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.multi_popupwindow_love_game_light_tips, null);
        this.setWidth(DensityUtil.dip2px(135));
        this.setHeight(DensityUtil.dip2px(45));
        this.setContentView(rootView);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // An empty background drawable is set together with outside-touchable so that outside
        // touches dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
    }
}
