/*
 * Welfare details held as strings. ltm is the only field with a setter, so it is the one value
 * that can change after creation. Because it is text, counting it down means parsing it first.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 群福利信息：剩余秒数 ltm、是否已参加 isPlay
 */
public class GroupWelfareInfoBean implements Serializable {
    /**
     * Remaining seconds as text; setLtm replaces it with a new string.
     */
    private String ltm;
    private String isPlay;
    private String alias;
    private String title;
    private String nums;
    private String picuser;
    private String itemId;

    public String getLtm() {
        return ltm;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public String getIsPlay() {
        return isPlay;
    }

    public String getAlias() {
        return alias;
    }

    public String getTitle() {
        return title;
    }

    public String getNums() {
        return nums;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getItemId() {
        return itemId;
    }
}
