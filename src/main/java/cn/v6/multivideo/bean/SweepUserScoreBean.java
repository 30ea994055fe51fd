/*
 * Holds one user's score entry: uid, avatar, integral, value, position and a position flag, all as
 * strings. isMark reads the flag as a boolean, so callers check a mark without comparing strings.
 */
package cn.v6.multivideo.bean;

public class SweepUserScoreBean {
    /**
     * User id of this score entry.
     */
    private String uid;
    // "1" 表示已标记，见 isMark()
    private String position_flag;
    /**
     * Score value as received; it is kept as a string and never parsed here.
     */
    private String integral;
    private String value;
    /**
     * Position text, kept apart from the marker flag in position_flag.
     */
    private String position;
    // 用户头像
    private String picuser;

    public String getIntegral() {
        return integral;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getPosition() {
        return position;
    }

    public String getPosition_flag() {
        return position_flag;
    }

    public String getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only the exact string "1" counts as marked; null, "0", " 1" or any other value gives false,
     * because the call is made on the literal and never throws on null.
     */
    public boolean isMark() {
        return "1".equals(position_flag);
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPosition_flag(String position_flag) {
        this.position_flag = position_flag;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SweepUserScoreBean{" +
                "uid='" + uid + '\'' +
                ", position_flag='" + position_flag + '\'' +
                ", integral='" + integral + '\'' +
                ", value='" + value + '\'' +
                ", position='" + position + '\'' +
                ", picuser='" + picuser + '\'' +
                '}';
    }
}
