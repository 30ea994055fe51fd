/*
 * Plain holder for a message string and an integer mission value, reached only through its getters
 * and setters.
 */
package cn.v6.garnetro.login.beans;

public class BundlePhoneBean {
    private String msg;
    private int mission;

    public int getMission() {
        return mission;
    }

    public String getMsg() {
        return msg;
    }

    public void setMission(int mission) {
        this.mission = mission;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
