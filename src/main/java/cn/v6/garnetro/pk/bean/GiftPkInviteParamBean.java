package cn.v6.garnetro.pk.bean;

/**
 * 礼物pk 邀请/同意 请求参数
 */
public class GiftPkInviteParamBean {
    public String tuid; //pk的对象uid
    public String type; //玩法模式 0:经典 1:车轮
    public int act; //1同意  0拒绝
    public int ltm; //pk时长
}
