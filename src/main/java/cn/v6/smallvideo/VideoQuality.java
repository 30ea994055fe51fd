/*
 * Maps three video quality choices to short string codes returned by getValue.
 */
package cn.v6.smallvideo;

public enum VideoQuality {

    DEFAULT("OD"),

    DOWNLOAD("LD"),

    PLAY("FD");

    private String value;

    VideoQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
