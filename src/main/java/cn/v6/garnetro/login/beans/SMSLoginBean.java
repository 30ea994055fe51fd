/*
 * Plain holder for five string values, p, uid, reg, ticket and ptime, each stored and returned as
 * given through its setter and getter, with no checks or conversion.
 */
package cn.v6.garnetro.login.beans;

public class SMSLoginBean {
    private String p;
    private String uid;
    private String reg;
    private String ticket;
    private String ptime;

    public String getP() {
        return p;
    }

    public String getPtime() {
        return ptime;
    }

    public String getReg() {
        return reg;
    }

    public String getTicket() {
        return ticket;
    }

    public String getUid() {
        return uid;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
