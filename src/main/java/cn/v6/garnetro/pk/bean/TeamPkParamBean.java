package cn.v6.garnetro.pk.bean;

/**
 * Public fields with no defaults, each null until assigned. ltm has no "0" fallback like
 * TeamPkBean.getLtm.
 */
public class TeamPkParamBean {
    // 红队人数(如500)
    public String red;
    // 蓝队人数(如:500)
    public String blue;
    // ltm 距离结果时间(0)
    public String ltm;
}
