/*
 * Item for a hall title or "more" row. It carries an int currentType code, optional text, an
 * optional HotTag and a video type string; the constructors can set only currentType and the text,
 * and the rest come from setters.
 */
package cn.v6.garnetro.v6library.bean;

public class WrapperHallTitleMoreBean {

    /**
     * Shared int codes 100, 110 and 120; currentType is an unchecked int, so nothing in this class
     * ties it to these values.
     */
    public final static int type = 100;
    public final static int tag = 110;
    public final static int text = 120;

    private String textString;

    private HotTag hotTag;

    private int currentType;
    
    private String videoType;

    public WrapperHallTitleMoreBean(int currentType) {
        this.currentType = currentType;
    }

    public WrapperHallTitleMoreBean(String textString, int currentType) {
        this.textString = textString;
        this.currentType = currentType;
    }

    public int getCurrentType() {
        return currentType;
    }

    public HotTag getHotTag() {
        return hotTag;
    }

    public String getTextString() {
        return textString;
    }

    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    public void setHotTag(HotTag hotTag) {
        this.hotTag = hotTag;
    }

    public void setTextString(String textString) {
        this.textString = textString;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
}
