/*
 * Groups the string parameters of one group call as public fields, with no accessors.
 */
package cn.v6.garnetro.bean;

public class GroupCallParamBean {
    public String trid;
    public String groupId;
    public String type;
    public String giftType;
    public String peopleNum;
    public String anonym;
    public String need;
    public String chat;
}
