/*
 * Builds a white bubble with rounded corners and an arrow that holds a text tip, and shows it next
 * to an anchor view. It returns the popup that was shown, or null when there is nothing to show.
 */
package cn.v6.garnetro.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class ChartletTipsPopUtil {

    public static ChartletTipsPopup showTips(Context context, String tips, View anchor) {
        // Callers must be ready for null when the context is missing or the tip is empty.
        if (context == null || TextUtils.isEmpty(tips)) {
            return null;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.chartlet_pop_tips, null);
        TextView textView = contentView.findViewById(R.id.tv_tips);
        if (null != textView) {
            // For text longer than 10 characters, the TextView width is fixed to the width of the
            // first 10 characters, so the rest wraps onto further lines. Adding 0.5 before the
            // cast rounds the width: 123.6 px becomes 124.
            if(tips.length() > 10) {
                float textWidth = textView.getPaint().measureText(tips.substring(0, 10));
                ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = (int) (textWidth + 0.5F);
                }
            }
            textView.setText(tips);
        }

        ChartletTipsPopup mNormalPopup = new ChartletTipsPopup(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow is 11 by 8 dp, the corners have a 7dp radius, and the bubble is shifted 14dp
        // to the left.
        mNormalPopup
                .arrow(true)
                .arrowSize(DensityUtil.dip2px(11), DensityUtil.dip2px(8))
                .bgColor(Color.WHITE)
                .radius(DensityUtil.dip2px(7))
                .preferredDirection(0)
                .view(contentView)
                .offsetX(-DensityUtil.dip2px(14));
        return mNormalPopup.show(anchor);
    }
}
