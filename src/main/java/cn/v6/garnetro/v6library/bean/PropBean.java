package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;

/**
 * One prop the user owns (coop-mobile-getPropList.php): its id, its name, and state "1" while it is open (in use).
 */
public class PropBean implements Serializable {

    private String id;
    private String title;
    private String state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
