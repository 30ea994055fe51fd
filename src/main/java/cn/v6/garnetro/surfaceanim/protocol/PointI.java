/*
 * Mutable integer point; equals(int, int) compares coordinates and does not override
 * Object.equals.
 */
package cn.v6.garnetro.surfaceanim.protocol;

/**
 * 整数坐标点
 */
public class PointI {

    public int x;
    public int y;

    public PointI() {
    }

    public PointI(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean equals(int x, int y) {
        return this.x == x && this.y == y;
    }
}
