/*
 * Serializable bean with favrank, favscore and schtag strings and a list of
 * ChangzhanStatusMsgBean; only the list has a setter, and it may be null.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class ChangzhanStatusBean implements Serializable {
    private String favrank;
    private String favscore;
    private List<ChangzhanStatusMsgBean> msg;
    private String schtag;

    public String getFavrank() {
        return favrank;
    }

    public String getFavscore() {
        return favscore;
    }

    public List<ChangzhanStatusMsgBean> getMsg() {
        return msg;
    }

    public void setMsg(List<ChangzhanStatusMsgBean> msg) {
        this.msg = msg;
    }

    public String getSchtag() {
        return schtag;
    }
}
