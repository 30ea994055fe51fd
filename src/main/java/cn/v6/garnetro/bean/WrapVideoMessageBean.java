package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 视频消息列表的一页
 */
public class WrapVideoMessageBean implements Serializable {
    private List<VideoMessageBean> content;
    private String pageCount;

    public List<VideoMessageBean> getContent() {
        return content;
    }

    public String getPageCount() {
        return pageCount;
    }
}
