/*
 * One user's entry in a layout list: size, position, alpha, render mode, z-order, device type and
 * uid. Each is kept as a String behind a getter and setter, with no checks or conversion.
 */
package cn.v6.garnetro.v6streamer.bean;

public class V6LayoutUserListBean {
    /**
     * Numeric-looking values are stored as text exactly as set, so a caller that needs numbers
     * must parse them and handle null or malformed strings itself.
     */
    private String width;
    private String height;
    private String uid;
    private String x;
    private String y;
    private String alpha;
    private String renderMode;
    private String zorder;
    private String deviceType;

    public String getAlpha() {
        return alpha;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getHeight() {
        return height;
    }

    public String getRenderMode() {
        return renderMode;
    }

    public String getUid() {
        return uid;
    }

    public String getWidth() {
        return width;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getZorder() {
        return zorder;
    }

    public void setAlpha(String alpha) {
        this.alpha = alpha;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setRenderMode(String renderMode) {
        this.renderMode = renderMode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setX(String x) {
        this.x = x;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setZorder(String zorder) {
        this.zorder = zorder;
    }
}
