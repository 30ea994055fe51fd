/*
 * Computes the start point and random end points for a flying gift animation. The start sits 50dp
 * in from the bottom-right corner of the given view. Each end point is drawn at random inside a
 * fixed band across the upper screen, then jittered by up to 50dp. Both the start and the band are
 * cached on construction and rebuilt by reSetPoint.
 */
package cn.v6.giftanim.giftutils;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.View;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.Random;

/**
 * Desc: 算坐标点
 */
public class CalculateCoorDinates {
    public View view;
    private Point startPoint;
    private RectF endRect;
    private Random random = new Random();
    private int offsetRange;

    public CalculateCoorDinates(View view) {
       this.view=view;
        // Jitter range for endPoint, in pixels.
        offsetRange= DensityUtil.dip2px(50);
        endRect = getEndRecf();
        initStartPoint();

    }

    private Point initStartPoint() {
        if (startPoint == null) {
            startPoint = new Point();
            int[] location = new int[2];
            LogUtils.e("GiftStaticUtils","location"+location[0]+"--"+location[1]);
            view.getLocationOnScreen(location);
            int dip2px= DensityUtil.dip2px(50);
            // Uses the view's size, not its on-screen location, so the start is in the view's own
            // coordinates; before layout the size is 0 and the start becomes negative.
            startPoint.x = view.getWidth()-dip2px;
            startPoint.y = view.getHeight()-dip2px;
            LogUtils.e("GiftStaticUtils","start "+startPoint.toString());


        }
        return startPoint;
    }


    public Point endPoint(int sitPosition) {
        Point point = new Point();

        // random.nextInt needs a positive bound, so the rect must be at least 1px wide and 1px
        // high.
        point.x = (int) (endRect.left + random.nextInt((int) (endRect.right - endRect.left)));
        point.y = (int) (endRect.top + random.nextInt((int) (endRect.bottom - endRect.top)));
        LogUtils.e("GiftStaticUtils","endPoint "+point.toString());
        // 随机偏移，偶数向右下，奇数向左上
        int offsetX = random.nextInt(offsetRange);
        int offsetY = random.nextInt(offsetRange);
        // Example at density 3: offsetRange is 150; an offsetX of 40 is even, so x moves right by
        // 40, while 41 is odd, so x moves left by 41.
        if (offsetX % 2 == 0)
            point.x = point.x + offsetX;
        else point.x = point.x - offsetX;
        if (offsetY % 2 == 0)
            point.y = point.y + offsetY;
        else point.y = point.y - offsetY;
        return point;
    }

    public RectF getEndRecf() {
        if (endRect == null) {
            endRect = new RectF();
            int screenWidth = DensityUtil.getScreenWidth();
            // For a 1080px-wide screen: left 360, right 810, top 95dp, bottom top + 270.
            endRect.left = (float) screenWidth / 3;
            endRect.right = screenWidth - screenWidth / 4.0f;
            endRect.top = DensityUtil.dip2px(95);
            endRect.bottom = endRect.top + screenWidth * 0.25f;
            LogUtils.e("GiftStaticUtils",endRect.toString());
        }
        return endRect;
    }


    public void reSetPoint() {
        if (startPoint != null) {
            startPoint = null;
        }
        if (endRect != null) {
            endRect = null;
        }
        // Clearing and then rebuilding picks up a new screen width or view size.
        endRect = getEndRecf();
        initStartPoint();
    }

    public Point startPoint() {
        return startPoint;
    }
}
