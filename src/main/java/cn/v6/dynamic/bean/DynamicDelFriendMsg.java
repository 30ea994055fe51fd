/*
 * A DynamicBaseMsg with one extra string, falias, behind plain accessors.
 */
package cn.v6.dynamic.bean;

public class DynamicDelFriendMsg extends DynamicBaseMsg {
    private String falias;

    public String getFalias() {
        return falias;
    }

    public void setFalias(String falias) {
        this.falias = falias;
    }
}
