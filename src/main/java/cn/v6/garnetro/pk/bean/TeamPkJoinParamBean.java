package cn.v6.garnetro.pk.bean;

/**
 * 加入战队 请求参数
 */
public class TeamPkJoinParamBean {
    public String team; //战队
}
