/*
 * Stores the current nearby filter as three strings: an area and an age range given by a minimum
 * and a maximum. The values are kept as set, with no parsing and no check that the minimum is
 * below the maximum.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;

/**
 * 附近配置数据
 */

public class NearbyConditionBean implements Serializable{
    private String curArea;
    private String curMaxAge;
    private String curMinAge;

    public String getCurArea() {
        return curArea;
    }

    public String getCurMaxAge() {
        return curMaxAge;
    }

    public String getCurMinAge() {
        return curMinAge;
    }

    public void setCurArea(String curArea) {
        this.curArea = curArea;
    }

    public void setCurMaxAge(String curMaxAge) {
        this.curMaxAge = curMaxAge;
    }

    public void setCurMinAge(String curMinAge) {
        this.curMinAge = curMinAge;
    }
}
