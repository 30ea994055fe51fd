/*
 * Holds one content list of GiftListItemBean, with a getter and setter.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import java.util.List;

/**
 * 房间礼物列表
 */
public class GiftListBean extends MessageBean {
    /**
     * A pinned serialVersionUID keeps the serialized version fixed.
     */
    private static final long serialVersionUID = 1L;
    private List<GiftListItemBean> content;

    public List<GiftListItemBean> getContent() {
        return content;
    }

    public void setContent(List<GiftListItemBean> content) {
        this.content = content;
    }
}
