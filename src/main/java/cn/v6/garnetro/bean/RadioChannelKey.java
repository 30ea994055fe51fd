/*
 * Carries a record, extending MessageBean, with four strings (channel, channelKey, expire and
 * uid), each with a plain getter and setter.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class RadioChannelKey extends MessageBean {

    private String channel;
    private String channelKey;
    /**
     * expire stays an unparsed string. This class never compares it with the clock, so any expiry
     * check belongs to the code that reads it.
     */
    private String expire;
    private String uid;

    public String getChannel() {
        return channel;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getExpire() {
        return expire;
    }

    public String getUid() {
        return uid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannelKey(String channelKey) {
        this.channelKey = channelKey;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "RadioChannelKey{" +
                "channel='" + channel + '\'' +
                ", channelKey='" + channelKey + '\'' +
                ", expire='" + expire + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
