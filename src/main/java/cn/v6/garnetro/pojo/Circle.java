/*
 * Models one spinning disc that slows evenly to a stop and predicts where it lands. The
 * constructor or initSpeed sets the speed and derives acceleration as speed divided by
 * reduceCounts. Each tick, increaseDegree adds the current speed to startAngle and reduceSpeed
 * subtracts acceleration, so after reduceCounts ticks the speed is about zero. getComputeEndAngle
 * works out the stop angle in advance, and isInResult tests it against one of ten 36-degree slots.
 */
package cn.v6.garnetro.pojo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

// 分圈  速度减速
public class Circle {
    private float centerX, centerY;
    private Paint mPaint;
    private float startAngle = 0; // 开始的角度，每次转动后，增加转动的角度
    private float diameter; // 老虎机本身的直径
    private Bitmap bitmap;
    /**
     * The only constructor overwrites this 300 default with its argument.
     */
    private int reduceCounts = 6 * 50; // 减速的圈数
    private final int ITEMANGLE = 36;
    private float circleWidth = -1;
    /**
     * 当前角速度
     */
    private float speed;
    /**
     * 匀减速，加速度
     */
    private float acceleration;
    public Circle(float centerX, float centerY, float speed, int reduceCounts) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.speed = speed;
        this.reduceCounts = reduceCounts;
        acceleration = speed / reduceCounts;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Only paints the bitmap; position and rotation come entirely from the caller's matrix, and
     * startAngle is not applied here.
     */
    public void drawRotoate(Canvas canvas, Matrix matrix) {
        if(canvas != null  &&  bitmap != null){
            canvas.drawBitmap(bitmap, matrix, mPaint);
        }
    }

    public float getAcceleration() {
        return acceleration;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getCircleWidth() {
        // Uses -1 to mean "not read yet", so the bitmap must be set before the first call, and a
        // later setBitmap does not refresh the cached width.
        if(circleWidth == -1){
            circleWidth = bitmap.getWidth();
        }
        return circleWidth;
    }

    /**
     * 根据初速度和现在的速度计算出停止时的指针角度
     */
    public float getComputeEndAngle() {
        // v0*t - a*t*(t-1)/2
        float length = reduceCounts * speed - reduceCounts * (reduceCounts -1) * acceleration / 2;
        // The length is the sum of the speeds v, v-a, ..., v-(n-1)a over n = reduceCounts ticks,
        // built from the current field values. Example: v 10, n 300, a 10/300 gives 3000 -
        // 300*299*(10/300)/2 = 1505, and (0 + 1505) % 360 = 65.
        return (startAngle + length) % 360;
    }

    public float getDiameter() {
        return diameter;
    }

    public int getReduceCounts() {
        return reduceCounts;
    }

    public float getSpeed() {
        return speed;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void increaseDegree() {
        startAngle += speed;
    }

    public void initSpeed(float speed) {
        this.speed = speed;
        acceleration = speed / reduceCounts;
    }

    /**
     * 根据速度的开始和停止的角度判断是否正好落在区域中
     */
    public boolean isInResult(int geneinPosition, boolean isRightTiger) {

        float angle = getComputeEndAngle();
        if (isRightTiger) {
            // Slot p spans p*36+2 to (p+1)*36-2, so a stop within 2 degrees of a slot edge counts
            // as a miss. Example: an end angle of 300 becomes 60, and 60 lies inside 38..70 for p
            // 1.
            angle = 360 - angle;
            return (angle >= geneinPosition * ITEMANGLE + 2 && angle <= (geneinPosition + 1) * ITEMANGLE - 2);
        } else {
            // Mirrored from 360 downward: p 1 covers 290..322, so an end angle of 300 also matches
            // here.
            return (angle >= 360 + 2 - (geneinPosition + 1) * ITEMANGLE && angle <= 360 - 2 - geneinPosition * ITEMANGLE);
        }
    }

    public void reduceSpeed() {
        speed -= acceleration;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setCenter(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    public void setDiameter(float diameter) {
        this.diameter = diameter;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }
}
