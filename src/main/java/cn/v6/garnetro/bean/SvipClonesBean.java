/*
 * Carries one clone entry of role, uid and alias as text, filled by setters and printed by
 * toString for logging; no field is checked or converted.
 */
package cn.v6.garnetro.bean;

/**
 * Description:克隆人信息
 */
public class SvipClonesBean {
    private String role;
    private String uid;
    private String alias;

    public String getAlias() {
        return alias;
    }

    public String getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints all three fields in declaration order, quoting each value.
     */
    @Override
    public String toString() {
        return "SvipClonesBean{" +
                "role='" + role + '\'' +
                ", uid='" + uid + '\'' +
                ", alias='" + alias + '\'' +
                '}';
    }
}
