/*
 * Pairs the gif and seat strings with getters and setters, both null until set. No
 * serialVersionUID is declared.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class RadioHeadExpressionBean implements Serializable {
    private String gif;
    private String seat;

    public String getGif() {
        return gif;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }
}
