package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import com.v6.room.bean.SofaBean;

/**
 * 沙发消息
 */
public class SocketRoomMessageSofaBean extends MessageBean {
    private static final long serialVersionUID = 1L;
    private SofaBean content;

    public SofaBean getContent() {
        return content;
    }

    public void setContent(SofaBean content) {
        this.content = content;
    }
}
