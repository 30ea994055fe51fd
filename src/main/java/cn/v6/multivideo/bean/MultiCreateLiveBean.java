/*
 * Holds only the flvtitle string, read through a getter.
 */
package cn.v6.multivideo.bean;

public class MultiCreateLiveBean {
    private String flvtitle;

    public String getFlvtitle() {
        return flvtitle;
    }
}
