/*
 * Serializable holder of one private string path, read through its only getter.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class UserPictureBean implements Serializable {

    private String sourcepath;

    public String getSourcepath() {
        return sourcepath;
    }
}
