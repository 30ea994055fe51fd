/*
 * Read-only Serializable holder in which every field, duration and spendSixDirll included, is a
 * String, so callers parse numbers themselves and must handle null or non-numeric text.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 离开私密房的结算：时长（秒）、消耗六钻、提示
 */
public class QuitPrivateRoomBean implements Serializable {
    private String type;
    private String msg;
    private String duration;
    private String spendSixDirll;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getDuration() {
        return duration;
    }

    public String getSpendSixDirll() {
        return spendSixDirll;
    }
}
