/*
 * Content payload for a forwarded post, extending DynamicBaseMsg with mid, rootid, text, source
 * and a list of pictures, all stored without conversion.
 */
package cn.v6.dynamic.bean;

import java.util.List;

public class DynamicForwardMsg extends DynamicBaseMsg {


    private String mid;
    private String rootid;
    private String msg;
    private String from;
    /**
     * A list, unlike the single pic in DynamicCommonMsg; it stays null unless set, so check it
     * before iterating.
     */
    private List<DynamicImgBean> pic;

    public String getFrom() {
        return from;
    }

    public String getMid() {
        return mid;
    }

    public String getMsg() {
        return msg;
    }

    public List<DynamicImgBean> getPic() {
        return pic;
    }

    public String getRootid() {
        return rootid;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPic(List<DynamicImgBean> pic) {
        this.pic = pic;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }
}
