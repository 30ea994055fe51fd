/*
 * A DynamicBaseMsg adding a single string, fname, with plain accessors.
 */
package cn.v6.dynamic.bean;

public class DynamicFamilyMsg extends DynamicBaseMsg {
    private String fname;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }
}
