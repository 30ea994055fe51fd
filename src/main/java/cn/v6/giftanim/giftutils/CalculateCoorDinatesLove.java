/*
 * Computes coordinates for a heart-style animation around a source view. There is a start point at
 * the view's centre, a number point near its bottom, and a column rect above the view whose top
 * edge supplies random end points. Points begin in screen coordinates, then have the container's
 * screen y subtracted, so y values are relative to the container while x values stay screen based.
 * reSetPoint repeats the same calculation in place, so objects returned earlier by the getters see
 * the new values.
 */
package cn.v6.giftanim.giftutils;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import cn.v6.garnetro.v6library.utils.DensityUtil;
import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.Random;

/**
 * Desc: 爱心
 */
public class CalculateCoorDinatesLove {
    private Point startPoint;
    private Point numPoint;
    private Rect rect;
    /**
     * Column width, 125dp in pixels; it also bounds endPoint's x range and getRandmDistance.
     */
    private float rectWidth;
    /**
     * Extra height of the column above the view, 200dp in pixels.
     */
    private float heightOffset;
    private Random random = new Random();

    public CalculateCoorDinatesLove(View view, FrameLayout wrap) {
        if (rect == null) {
            rect = new Rect();
            rectWidth = DensityUtil.dip2px(125);
            heightOffset = DensityUtil.dip2px(200);
            // Half the view's width, used as the offset both across and down.
            float offset = view.getWidth() / 2.0f;
            LogUtils.e("GiftCalculateCoorDinatesLove","offset "+offset);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            LogUtils.e("GiftCalculateCoorDinatesLove","location"+location[0]+"--"+location[1]);
            // Worked example (density 3, view at screen 500,1800 sized 100x100, wrap at y 200):
            // offset 50, left 362, right 737, bottom 1850, top 1850 - 600 - 50 = 1200, numPoint
            // (550,1712), start (550,1850). After subtracting 200, the rect's top is 1000 and its
            // bottom 1650, numPoint's y is 1512 and start's y is 1650.
            rect.left = (int)((float) (location[0] + offset) - rectWidth / 2);
            rect.right = (int)((float) rect.left+rectWidth);
            rect.bottom = (int)(location[1] + offset);
            rect.top = (int)(rect.bottom-heightOffset-offset);
            numPoint= new Point();
            numPoint.x = (int)(location[0] + offset);
            numPoint.y = (int) (location[1]+view.getHeight()-rectWidth/2);
           LogUtils.e("GiftCalculateCoorDinatesLove",rect.toString());

            startPoint = new Point();
            startPoint.x = location[0] + view.getWidth() / 2;
            startPoint.y= location[1] + view.getHeight() / 2;
            LogUtils.e("GiftCalculateCoorDinatesLove","start "+startPoint.toString());
            // 转换为相对容器的坐标
            int[] locationWrap = new int[2];
            wrap.getLocationOnScreen(locationWrap);
            LogUtils.e("GiftCalculateCoorDinatesLove","locationWrap"+locationWrap[0]+"--"+locationWrap[1]);
            // Only the y values are shifted by the container's screen y; x values keep their
            // screen values.
            numPoint.y-=locationWrap[1];
            startPoint.y-=locationWrap[1];
            rect.bottom-=locationWrap[1];
            rect.top-=locationWrap[1];
            LogUtils.e("GiftCalculateCoorDinatesLove","numPoint"+numPoint.toString());



        }


    }

    public Point endPoint() {
        Point point = new Point();

        // x is random across the column width; y is always the column's top.
        point.x = (int)( rect.left + random.nextInt((int) rectWidth));
        point.y=rect.top;
        LogUtils.e("GiftCalculateCoorDinatesLove","endPoint "+point.toString());
        return point;
    }

    public Point getNumPoint() {
        return numPoint;
    }

    public int getRandmDistance() {
        // Ranges from a quarter of rectWidth up to just under three quarters; at 375px that is 93
        // + nextInt(187), so 93 to 279.
        return (int) (rectWidth / 4 + random.nextInt((int) rectWidth / 2));
    }

    public Rect getRectF() {
        return rect;
    }

    public float getRectW() {
        return rectWidth;
    }

    /**
     * Recomputes with the same formulas but writes into the existing rect, numPoint and
     * startPoint, so references obtained earlier reflect the new layout.
     */
    public void reSetPoint(View view, FrameLayout wrap) {
        LogUtils.e("GiftCalculateCoorDinatesLove",  "resetPoint");
        float offset = view.getWidth() / 2.0f;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        LogUtils.e("GiftCalculateCoorDinatesLove","offset "+offset);
        LogUtils.e("GiftCalculateCoorDinatesLove","location"+location[0]+"--"+location[1]);
        rect.left = (int)((float) (location[0] + offset) - rectWidth / 2);
        rect.right = (int)((float) rect.left+rectWidth);
        rect.bottom = (int)(location[1] + offset);
        rect.top = (int)(rect.bottom-heightOffset-offset);
        numPoint.x = (int)(location[0] + offset);
        numPoint.y = (int) (location[1]+view.getHeight()-rectWidth/2);
        LogUtils.e("GiftCalculateCoorDinatesLove",rect.toString());

        startPoint.x = location[0] + view.getWidth() / 2;
        startPoint.y= location[1] + view.getHeight() / 2;
        LogUtils.e("GiftCalculateCoorDinatesLove","start "+startPoint.toString());
        int[] locationWrap = new int[2];
        wrap.getLocationOnScreen(locationWrap);
        LogUtils.e("GiftCalculateCoorDinatesLove","locationWrap"+locationWrap[0]+"--"+locationWrap[1]);
        numPoint.y-=locationWrap[1];
        startPoint.y-=locationWrap[1];
        rect.bottom-=locationWrap[1];
        rect.top-=locationWrap[1];
        LogUtils.e("GiftCalculateCoorDinatesLove","numPoint"+numPoint.toString());


    }

    public Point startPoint() {
        return startPoint;
    }
}
