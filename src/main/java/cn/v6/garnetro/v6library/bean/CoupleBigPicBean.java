/*
 * Holds a status and a pic, both read-only and both kept as Strings.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

public class CoupleBigPicBean implements Serializable {

    private String status;
    private String pic;

    public String getStatus() {
        return status;
    }

    public String getPic() {
        return pic;
    }
}
