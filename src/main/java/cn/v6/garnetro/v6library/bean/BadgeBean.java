/*
 * Holds a single priv string, readable only through its getter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class BadgeBean implements Serializable {

    private String priv;

    public String getPriv() {
        return priv;
    }
}
