/*
 * Message bean for a kick from a room, holding the target tuid, an isTrunAbout flag and a message.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class MultiKickRoomBean extends MessageBean {
    private String tuid;
    /**
     * A String flag, not a boolean.
     */
    private String isTrunAbout;
    private String msg;

    public String getTuid() {
        return tuid;
    }

    public String getIsTrunAbout() {
        return isTrunAbout;
    }

    public String getMsg() {
        return msg;
    }
}
