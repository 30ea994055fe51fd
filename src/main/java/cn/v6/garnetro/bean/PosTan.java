/*
 * Every field is public and mutable, and the class is not Serializable.
 */
package cn.v6.garnetro.bean;

/**
 * 路径上的一个点：坐标、切线角度，以及在该点画圆的参数
 */
public class PosTan {
    public float x;
    public float y;
    public float tan;
    public int index;
    public float pRadius;
    public float tRadius;
    public float yOffset;

    /**
     * Updates only x, y and tan. index, pRadius, tRadius and yOffset keep their earlier values, so
     * a reused instance carries them over.
     */
    public void set(float x, float y, float tan) {
        this.x = x;
        this.y = y;
        this.tan = tan;
    }
}
