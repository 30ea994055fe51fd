/*
 * Adds a read-only state string to the fields inherited from RadioChannelKey.
 */
package cn.v6.garnetro.bean;

/**
 * 相亲房私密连麦状态：state为1时私密中，带有私密频道的key
 */
public class BlindDatePrivateBean extends RadioChannelKey {
    private String state;

    public String getState() {
        return state;
    }
}
