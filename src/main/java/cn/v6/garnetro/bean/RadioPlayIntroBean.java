/*
 * Wraps a single RadioRoomInfoBean in its content field on top of the MessageBean fields;
 * getContent returns that same reference, or null if never set.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import com.v6.room.bean.RadioRoomInfoBean;

/**
 * <p>Title: RadioPlayIntroBean<／p>
 * <p>Description: 交友电台新数据结构层：开始播放内容<／p>
 */
public class RadioPlayIntroBean extends MessageBean {
    private RadioRoomInfoBean content;

    public RadioRoomInfoBean getContent() {
        return content;
    }

    public void setContent(RadioRoomInfoBean content) {
        this.content = content;
    }
}
