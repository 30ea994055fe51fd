package cn.v6.garnetro.v6library.bean;

/**
 * 发给视频房 tcp 的指令：t 为指令名，content 为指令内容，Gson 转成 json 后发送
 */
public class VmSocketParamBean<T> {

    public String t;
    public String ic;
    public String uid;
    public String rid;
    public String askId;
    public T content;
}
