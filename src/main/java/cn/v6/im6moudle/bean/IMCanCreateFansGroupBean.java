/*
 * One int flag that is 0 until set, so a missing value reads the same as 0.
 */
package cn.v6.im6moudle.bean;

/**
 * 是否可以创建粉丝群，isCanCreate 为 1 可以
 */
public class IMCanCreateFansGroupBean {
    private int isCanCreate;

    public int getIsCanCreate() {
        return isCanCreate;
    }
}
