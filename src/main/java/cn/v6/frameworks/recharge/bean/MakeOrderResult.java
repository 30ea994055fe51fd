/*
 * Serializable result with public flag, errorMsg and viewStatus fields that are read and written
 * directly.
 */
package cn.v6.frameworks.recharge.bean;

import java.io.Serializable;

public class MakeOrderResult implements Serializable{

    public String flag;
    public String errorMsg;
    public int viewStatus;
}
