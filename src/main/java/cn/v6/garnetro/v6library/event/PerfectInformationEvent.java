/*
 * Mutable event holding a ticket string and a MultiUserBean. Both stay null until their setters
 * are called.
 */
package cn.v6.garnetro.v6library.event;

import cn.v6.garnetro.v6library.bean.MultiUserBean;

public class PerfectInformationEvent {
    private String ticket;
    private MultiUserBean userBean;

    public String getTicket() {
        return ticket;
    }

    public MultiUserBean getUserBean() {
        return userBean;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUserBean(MultiUserBean userBean) {
        this.userBean = userBean;
    }
}
