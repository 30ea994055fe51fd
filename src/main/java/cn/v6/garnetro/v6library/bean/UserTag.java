/*
 * Serializable holder of one icon string, readable through its only getter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class UserTag implements Serializable {

    private String icon;

    public String getIcon() {
        return icon;
    }
}
