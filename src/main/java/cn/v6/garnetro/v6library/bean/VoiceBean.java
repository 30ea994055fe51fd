/*
 * Serializable voice room entry holding name, guild-room marker, order count and picture, all as
 * strings with getters only.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class VoiceBean implements Serializable {

    private String name;
    private String isGuildRoom;
    private String orderCount;
    private String pic;

    public String getName() {
        return name;
    }

    /**
     * Returned as raw text, not a boolean; callers compare the string themselves.
     */
    public String getIsGuildRoom() {
        return isGuildRoom;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getPic() {
        return pic;
    }
}
