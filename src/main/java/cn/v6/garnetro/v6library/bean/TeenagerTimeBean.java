/*
 * Carries one lock string that is read-only and filled by reflection or deserialization.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class TeenagerTimeBean implements Serializable {

    private String lock;

    public String getLock() {
        return lock;
    }
}
