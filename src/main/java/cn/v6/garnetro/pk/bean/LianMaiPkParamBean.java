package cn.v6.garnetro.pk.bean;

/**
 * 连麦pk  通过弹幕用户发起pk请求参数
 */
public class LianMaiPkParamBean {
    /**
     * Plain public fields with no defaults; unset ones stay null, and the 0/1 flag is a string.
     */
    public String ispk; //0普通连麦  1pk连麦
    public String tuid; //pk的对象uid
    public String random;//随机数
}
