/*
 * Plain mutable rectangle that ViewportCalculator fills; the no-argument form starts at all zeros
 * for later assignment.
 */
package com.garnetro.v6live.gl;

/**
 * 视口：左下角与宽高（像素）
 */
public final class Viewport {
    public int x;
    public int y;
    public int width;
    public int height;

    public Viewport() {
    }

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
