/*
 * Popup that shows an image loaded from a URL just above an anchor view. It is centered on a point
 * half of rightE to the right of the anchor's left edge and shifted by an optional x offset. The
 * size passed to the constructor sets the window, the image view and the placement math. update
 * moves an open popup with the same rule and the offset stored by the last show.
 */
package cn.v6.garnetro.v6library.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.base.AutoDismissPopWindow;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.image.V6ImageView;

public class PicPopupWindow extends AutoDismissPopWindow {


    private V6ImageView picView;
    private int xOffset;
    private int popWidth;
    private int popHeight;

    public PicPopupWindow(Context context, int w, int h, View.OnClickListener listener) {
        super(context);
        LogUtils.d("FreeGift", "FreeGiftPopupWindow w: " + w + " h: " + h);
        popHeight = h;
        popWidth = w;
        setWidth(w);
        setHeight(h);
        // Inflated without a parent, so the image size is set directly on its layout params.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_pic, null);
        setContentView(rootView);
        picView = (V6ImageView) rootView.findViewById(R.id.iv_free_gift_pop);
        picView.getLayoutParams().width = w;
        picView.getLayoutParams().height = h;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setTouchable(true);
        if (listener != null) {
            picView.setOnClickListener(listener);
        }
        // Clipping is off so the popup can sit partly off screen when the anchor is near an edge.
        setClippingEnabled(false);
    }

    @Override
    public void clearAfterDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }


    public void showTopPop(View view,String url,int rightE) {
        showTopPopXOffset(view, url, rightE,0);
    }
    public void showTopPopXOffset(View view,String url,int rightE, int xoffset) {
        // An open popup is left alone, so a new URL or offset is ignored until it is dismissed.
        if (isShowing()) {
            return;
        }
        xOffset = xoffset;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        picView.setImageURI(url);
        // An anchor at x 100 with rightE 60 and width 80 gives 100 + 30 - 40 = 90. The y value is
        // the anchor top minus the popup height, so the popup's bottom meets the anchor.
        int popx = location[0] + rightE / 2 - popWidth / 2;
        int popy = location[1]-popHeight;
        // Showing needs the anchor to be attached to a window; otherwise the call does nothing.
        if (view.getWindowToken() != null) {
            this.showAtLocation(view, Gravity.LEFT | Gravity.TOP, popx + xoffset, popy);
        }
    }

    public void update(View view, int rightE) {
        if (isShowing()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int popx = location[0] + rightE / 2 - popWidth / 2;
            int popy = location[1]-popHeight;
            update(popx + xOffset, popy, getWidth(), getHeight());
        }
    }
}
