/*
 * Parsed description of one protocol element; ProtocolElementBuilder draws the named image at the
 * scene point, offset by x and y, while the frame lies between startFrame and endFrame.
 */
package cn.v6.garnetro.surfaceanim.protocol;

/**
 * 协议动画中的一个元素：图片名、相对场景起点的位置及出现的帧区间
 */
public class ElementBean {

    /**
     * Image name resolved through the scene's getBitmap; if no bitmap comes back, nothing is
     * drawn.
     */
    private String image;
    private int x;
    private int y;
    /**
     * Both bounds are inclusive: the element is active on frames startFrame through endFrame.
     */
    private int startFrame;
    private int endFrame;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getStartFrame() {
        return startFrame;
    }

    public void setStartFrame(int startFrame) {
        this.startFrame = startFrame;
    }

    public int getEndFrame() {
        return endFrame;
    }

    public void setEndFrame(int endFrame) {
        this.endFrame = endFrame;
    }
}
