/*
 * Holds one ranking entry as nine plain string fields with getters and setters and no other logic.
 * It is the element type of the rank list in MultiSweepProgressBean, and unlike the message beans
 * it neither extends BaseMsg nor implements Serializable.
 */
package cn.v6.multivideo.bean;

public class MultiSweepRankBean {
    private String uid;
    private String rid;
    private String sex;
    private String alias;
    private String coin6rank;
    private String integral;
    private String grade;
    private String picuser;
    /**
     * rank is a string, so entries must be parsed before they are ordered by it; comparing the
     * strings directly would put "10" before "2".
     */
    private String rank;

    public String getAlias() {
        return alias;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getGrade() {
        return grade;
    }

    public String getIntegral() {
        return integral;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRank() {
        return rank;
    }

    public String getRid() {
        return rid;
    }

    public String getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
