/*
 * Describes one interaction item: an int type, a drawable resource id, a name, a tip and an
 * isShowDot flag.
 */
package cn.v6.garnetro.bean;

public class InteractionBean {
    private int type;
    private int drawableId;
    private String name;
    private String tip;
    private boolean isShowDot;

    /**
     * The four-argument constructor always starts with isShowDot false; use the five-argument one
     * or setShowDot to turn it on.
     */
    public InteractionBean(int type, int drawableId, String name, String tip) {
        this.type = type;
        this.drawableId = drawableId;
        this.name = name;
        this.tip = tip;
        isShowDot = false;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public boolean isShowDot() {
        return isShowDot;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowDot(boolean showDot) {
        isShowDot = showDot;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }

    public InteractionBean(int type, int drawableId, String name, String tip, boolean isShowDot) {
        this.type = type;
        this.drawableId = drawableId;
        this.name = name;
        this.tip = tip;
        this.isShowDot = isShowDot;
    }
}
