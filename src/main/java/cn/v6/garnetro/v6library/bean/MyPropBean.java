/*
 * Serializable prop record that holds only an id string, with a getter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class MyPropBean implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
