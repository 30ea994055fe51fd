/*
 * Carries one event string that has a getter but no setter, so it is filled only by reflection or
 * deserialization.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class RCInfoNtfExtraBean implements Serializable {

    private String event;

    public String getEvent() {
        return event;
    }
}
