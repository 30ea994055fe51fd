/*
 * Message describing a guard status. It adds a plan id, the payer's nickname, the guarded user's
 * nickname and a grade string to the MessageBean fields, with plain accessors.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class GuardStausBean extends MessageBean {

    /**
     * Fixed serialVersionUID; changing it makes earlier serialized forms of this class unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String propid; // 方案id

    private String alias; // 付费者昵称

    private String talias; // 被守护者昵称

    /**
     * Stored as text, so a numeric comparison needs parsing first, while "1", "2" and "3" can be
     * matched with equals.
     */
    private String grade; // 守护等级：1金获；2银 // 3钻石

    @Override
    public String toString() {
        return "GuardStausBean{" +
                "propid='" + propid + '\'' +
                ", alias='" + alias + '\'' +
                ", talias='" + talias + '\'' +
                ", grade='" + grade + '\'' +
                '}';
    }

    public String getAlias() {
        return alias;
    }

    public String getGrade() {
        return grade;
    }

    public String getPropid() {
        return propid;
    }

    public String getTalias() {
        return talias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setPropid(String propid) {
        this.propid = propid;
    }

    public void setTalias(String talias) {
        this.talias = talias;
    }

}
