/*
 * Describes one dress item: a title, a type and three image references, plus a virtual flag given
 * at construction and changeable later through setVirtual. Only getAndroidImg alters what it
 * returns, adding a fixed suffix to the stored value.
 */
package cn.v6.garnetro.bean;

public class SvipDressBean {
    private String title;
    private String img;
    private String type;
    private String androidImg;
    private String iosImg;
    private boolean virtual;

    /**
     * No other constructor is declared, so every instance is made with virtual given explicitly.
     */
    public SvipDressBean(boolean virtual) {
        this.virtual = virtual;
    }

    /**
     * Appends the suffix on each read without storing it, so a stored base of "a_" comes back as
     * "a_2x.png"; setAndroidImg therefore takes the base without the suffix.
     */
    public String getAndroidImg() {
        return androidImg + "2x.png";
    }

    public String getImg() {
        return img ;
    }

    public String getIosImg() {
        return iosImg;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setAndroidImg(String androidImg) {
        this.androidImg = androidImg;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIosImg(String iosImg) {
        this.iosImg = iosImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    @Override
    public String toString() {
        return "SvipDressBean{" +
                "title='" + title + '\'' +
                ", img='" + img + '\'' +
                ", androidImg='" + androidImg + '\'' +
                ", iosImg='" + iosImg + '\'' +
                '}';
    }
}
