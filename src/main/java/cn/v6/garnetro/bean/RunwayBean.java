/*
 * Pairs already-styled text in a SpannableStringBuilder with the uid, frid and h5url strings and
 * the two ints sec and style. The ints start at 0 until set.
 */
package cn.v6.garnetro.bean;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * 终极滚屏bean
 */
public class RunwayBean implements Serializable{
    /**
     * Description: 终极滚屏
     */
    private static final long serialVersionUID = 7689339617686088205L;
    /**
     * The builder is stored and returned by reference, so later edits made through the getter's
     * result change the text this bean holds.
     */
    private SpannableStringBuilder spanBuilder;

    private String uid;
    private String frid;
    private String h5url;
    private int sec;
    private int style;

    public String getFrid() {
        return frid;
    }

    public String getH5url() {
        return h5url;
    }

    public int getSec() {
        return sec;
    }

    public SpannableStringBuilder getSpanBuilder() {
        return spanBuilder;
    }

    public int getStyle() {
        return style;
    }

    public String getUid() {
        return uid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public void setSpanBuilder(SpannableStringBuilder spanBuilder) {
        this.spanBuilder = spanBuilder;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
