/*
 * Resizes a batch of views from a per-view table of dimensions. Each given value is converted with
 * DisPlayUtil.getPix, and entries of -1 are left unchanged.
 */
package cn.v6.garnetro.v6library.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtil {


    /**
     * @param context
     * @param views
     * @param size    每个view对应{width,height,leftMargin,topMargin,bottomMargin}，-1表示不修改
     */
    public static void resetViewSize(Context context, View[] views, int[][] size) {
        // Column indexes into each size row. Every row needs at least five entries, and size needs
        // at least as many rows as views.
        int left = 2;
        int top = 3;
        int bottom = 4;
        for (int i = 0; i < views.length; i++) {
            ViewGroup.LayoutParams params = views[i].getLayoutParams();
            if (size[i][0] != -1) {
                params.width = DisPlayUtil.getPix(context, size[i][0]);
            }
            if (size[i][1] != -1) {
                params.height = DisPlayUtil.getPix(context, size[i][1]);
            }

            // Margins apply only to MarginLayoutParams, and setLayoutParams is called only in this
            // branch. For other params, width and height are written to the existing params
            // object. Example: {100,-1,10,-1,-1} changes only width and left margin.
            if (params instanceof ViewGroup.MarginLayoutParams) {
                if (size[i][left] != -1) {
                    ((ViewGroup.MarginLayoutParams) params).leftMargin = DisPlayUtil.getPix(context, size[i][left]);
                }
                if (size[i][top] != -1) {
                    ((ViewGroup.MarginLayoutParams) params).topMargin = DisPlayUtil.getPix(context, size[i][top]);
                }
                if (size[i][bottom] != -1) {
                    ((ViewGroup.MarginLayoutParams) params).bottomMargin = DisPlayUtil.getPix(context, size[i][bottom]);
                }
                views[i].setLayoutParams(params);
            }
        }
    }

}
