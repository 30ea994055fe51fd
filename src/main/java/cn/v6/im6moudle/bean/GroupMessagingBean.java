/*
 * A single int count that is 0 when no value has been set.
 */
package cn.v6.im6moudle.bean;

/**
 * 群发结果：今天已群发的次数
 */
public class GroupMessagingBean {
    private int curSendNum;

    public int getCurSendNum() {
        return curSendNum;
    }
}
