/*
 * Computes where static gift animations start and land, relative to a host view. The start point
 * sits 20dp above a star view, centred on it horizontally. drawRect is a full-width band of height
 * drawHeight that ends at the screen bottom. endRect covers two thirds of that band's height, less
 * 80dp, measured down from its top. endPoint picks a random spot in endRect and keeps x at least
 * 30dp from the screen edges. setDrawHeight takes the absolute height and recalculates everything;
 * initStartPoint must run before getEndRecf because endRect reads drawRect.top.
 */
package cn.v6.giftanim.giftutils;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.Random;

/**
 * Desc: 算坐标点
 */
public class CalculateStaticCoorDinates {
    public View view;
    public View starView;
    private Point startPoint;
    private RectF endRect;
    private Random random = new Random();
    private Rect drawRect;
    /**
     * Minimum distance of an end point's x from either screen edge.
     */
    private int edgeMargin = DensityUtil.dip2px(30);
    /**
     * Stays 0 until setDrawHeight is called; at 0, drawRect has no height and endRect's height is
     * negative.
     */
    private int drawHeight;

    public CalculateStaticCoorDinates(View view, View starImage) {
        this.drawRect = new Rect();
        this.view = view;
        this.starView = starImage;
        initStartPoint();

        endRect = getEndRecf();


    }

    private Point initStartPoint() {
        if (startPoint == null) {
            startPoint = new Point();
            int[] location = new int[2];
            LogUtils.i("GiftStaticUtils","location"+location[0]+"--"+location[1]);
            view.getLocationOnScreen(location);
            int sLocationY =location[1];
            int[] starPointY = new int[2];
            starView.getLocationOnScreen(starPointY);
            startPoint.x=starPointY[0]+ starView.getWidth()/2;
            // The star view's top relative to the host view's top, minus 20dp, so y is in the
            // host's coordinates.
            startPoint.y=starPointY[1]-sLocationY-DensityUtil.dip2px(20);
            LogUtils.e("GiftStaticUtils","start "+startPoint.toString());


            drawRect.left = 0;
            drawRect.right = DensityUtil.getScreenWidth();
            // The screen bottom expressed in the host view's coordinates.
            drawRect.bottom = DensityUtil.getScreenHeight()-sLocationY;
            drawRect.top = drawRect.bottom - drawHeight;

        }
        return startPoint;
    }


    public Point endPoint() {
        Point point = new Point();

        LogUtils.i("GiftStaticUtils","endRectF = "+endRect.toString());
        int rectWidth = (int) (endRect.right - endRect.left);
        int rectHeight = (int) (endRect.bottom - endRect.top);
        // When the rect's size is 0 or negative, a 100px range is used instead so nextInt gets a
        // positive bound.
        point.x = (int) (endRect.left + random.nextInt(rectWidth > 0 ? rectWidth : 100));
        point.y = (int) (endRect.top + random.nextInt(rectHeight > 0 ? rectHeight : 100));
        // Clamps x to [30dp, screenWidth - 30dp]; at density 3 with a 1080px width that is 90 to
        // 990.
        if (point.x < edgeMargin) {
            point.x = edgeMargin;
        }
        if (point.x > DensityUtil.getScreenWidth() - edgeMargin) {
            point.x = DensityUtil.getScreenWidth() - edgeMargin;
        }
        return point;
    }


    public Rect getDrawRectF() {
        return drawRect;
    }


    public RectF getEndRecf() {
        if (endRect == null) {
            endRect = new RectF();
            int screenWidth = DensityUtil.getScreenWidth();
            endRect.left = 0;
            endRect.right = screenWidth;
            endRect.top = drawRect.top;
            // Example (density 3, screen 2340 high, host at y 0, drawHeight 900): drawRect's top
            // is 1440, so endRect spans 1440 to 1440 + (900 - 240) * 2/3 = 1880.
            endRect.bottom = endRect.top + ((drawHeight - DensityUtil.dip2px(80)) * 2 / 3.0f);
            LogUtils.e("GiftStaticUtils", endRect.toString());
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
        // Order matters: initStartPoint refills drawRect, which getEndRecf then reads.
        initStartPoint();
        endRect = getEndRecf();
    }

    public Point startPoint() {
        return startPoint;
    }

    public void setDrawHeight(int drawHeight) {
        // Negative heights are treated as their absolute value.
        this.drawHeight = Math.abs(drawHeight);
        reSetPoint();
    }
}
