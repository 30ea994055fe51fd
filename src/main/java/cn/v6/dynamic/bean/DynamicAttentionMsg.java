/*
 * A DynamicBaseMsg carrying two extra strings, talias and tuid, through plain getters and setters
 * with no checks.
 */
package cn.v6.dynamic.bean;

public class DynamicAttentionMsg extends DynamicBaseMsg {
    private String talias;
    private String tuid;

    public String getTalias() {
        return talias;
    }

    public String getTuid() {
        return tuid;
    }

    public void setTalias(String talias) {
        this.talias = talias;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }
}
