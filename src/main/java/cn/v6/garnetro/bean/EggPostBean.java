/*
 * Stores four strings, an award flag, a prop count, an award and a prop id, with plain setters and
 * getters and no parsing of the numeric ones.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;

public class EggPostBean implements Serializable {

    /**
     * Pinned so Java serialization keeps accepting stored instances across compatible class
     * changes.
     */
    private static final long serialVersionUID = -6152419355454621030L;
    private String isAward;
    private String propNum;
    private String award;
    private String propId;

    public void setIsAward(String isAward) {
        this.isAward = isAward;
    }

    public void setPropNum(String propNum) {
        this.propNum = propNum;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getIsAward() {
        return isAward;
    }

    public String getPropNum() {
        return propNum;
    }

    public String getAward() {
        return award;
    }

    public String getPropId() {
        return propId;
    }


}
