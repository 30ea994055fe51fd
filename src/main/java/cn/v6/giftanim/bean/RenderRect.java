/*
 * Holds a width and height pair; each single read or write is synchronized on the instance, but
 * width and height are set by separate calls.
 */
package cn.v6.giftanim.bean;

public class RenderRect {

    private int width;
    private int height;

    public synchronized int getHeight() {
        return height;
    }

    public synchronized int getWidth() {
        return width;
    }

    public synchronized void setHeight(int height) {
        this.height = height;
    }

    public synchronized void setWidth(int width) {
        this.width = width;
    }

}
