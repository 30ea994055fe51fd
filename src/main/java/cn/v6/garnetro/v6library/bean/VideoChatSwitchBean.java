/*
 * Serializable holder of one state string, readable through its only getter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class VideoChatSwitchBean implements Serializable {

    private String state;

    public String getState() {
        return state;
    }
}
