/*
 * Carries a sticker gift event as a BaseMsg subclass: an int tm plus a ContentEntity that pairs a
 * uid with a stick string, and both levels print their fields through toString.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

/**
 * 多人视频礼物贴纸事件
 */

public class MultiStickGiftMessageBean extends BaseMsg {
    /**
     * As a primitive int, tm reads 0 until setTm is called and is never null.
     */
    private int tm;
    private ContentEntity content;


    public ContentEntity getContent() {
        return content;
    }

    public int getTm() {
        return tm;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    @Override
    public String toString() {
        return "MultiStickGiftMessageBean{" +
                "tm=" + tm +
                ", content=" + content +
                '}';
    }

    /**
     * ContentEntity is a non-static inner class, so a new instance needs an enclosing message, as
     * in message.new ContentEntity(), and it keeps a reference to that message.
     */
    public class ContentEntity {
        private String uid;
        private String stick;

        public String getStick() {
            return stick;
        }

        public String getUid() {
            return uid;
        }

        public void setStick(String stick) {
            this.stick = stick;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "ContentEntity{" +
                    "uid='" + uid + '\'' +
                    ", stick='" + stick + '\'' +
                    '}';
        }
    }
}
