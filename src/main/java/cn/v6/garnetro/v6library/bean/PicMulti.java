/*
 * Serializable group of six image strings: img, img2x, img3x and the img2xw, img3xh and img3xw
 * variants. Only img2x has a setter; the rest must be filled from outside the class.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class PicMulti implements Serializable {

    private String img2x;
    private String img2xw;
    private String img3x;
    private String img3xh;
    private String img3xw;
    private String img;

    public String getImg2x() {
        return img2x;
    }

    public void setImg2x(String img2x) {
        this.img2x = img2x;
    }

    public String getImg2xw() {
        return img2xw;
    }

    public String getImg3x() {
        return img3x;
    }

    public String getImg3xh() {
        return img3xh;
    }

    public String getImg3xw() {
        return img3xw;
    }

    public String getImg() {
        return img;
    }
}
