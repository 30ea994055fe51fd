/*
 * Three constructors cover the no-argument, count-only and count-plus-selection cases. isStar and
 * position are set only through the public fields.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * 礼物盒里可选的送礼数量
 */
public class SendNum implements Serializable {

    /**
     * The count is a String, so this class never checks it as a number.
     */
    public String num;
    public boolean isSelect;
    public String isStar;
    public int position;

    public SendNum() {
    }

    public SendNum(String num) {
        this.num = num;
    }

    public SendNum(String num, boolean isSelect) {
        this.num = num;
        this.isSelect = isSelect;
    }
}
