/*
 * A serializable holder for a background style's type, tm and bgImg strings, with a readable
 * toString.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

/**
 * svip聊天背景样式
 */
public class SvipBackStyleBean implements Serializable {
    /**
     * 序列化id
     */
    private static final long serialVersionUID = -4495844341526815888L;
    /**
     * 类型
     */
    private String type;
    /**
     * 时间戳
     */
    private String tm;
    /**
     * 对应的图片地址
     */
    private String bgImg;

    public String getType() {
        return type;
    }

    /**
     * tm is kept as a string, so ordering or comparing times needs parsing first.
     */
    public String getTm() {
        return tm;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and the text
        // cannot tell null from the string "null".
        return "SvipBackStyleBean{" +
                "type='" + type + '\'' +
                ", tm='" + tm + '\'' +
                ", bgImg='" + bgImg + '\'' +
                '}';
    }
}
