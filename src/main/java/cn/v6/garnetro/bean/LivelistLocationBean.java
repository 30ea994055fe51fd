/*
 * Holds a local live list page: a page title, rec id and page name, per-province counts, a wrapped
 * form of those counts, recommended rooms, recommended radio rooms, the room list and a province
 * id. Every field is a plain stored value; nothing here derives one field from another.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.LiveItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivelistLocationBean implements Serializable {

    /**
     * A fixed UID keeps previously serialized instances readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String ptitle;
    private String recid;
    private String pagename;
    /**
     * 本地进入省份对应人数统计列表
     * provinceNumAry
     */
    private ArrayList<ProvinceNumBean> provinceNumAry;
    /**
     * 本地进入省份对应人数统计列表
     * 做了兼容处理
     */
    private List<WrapperBean> wrapperBeanList;
    /**
     * 推荐直播间列表,有点乱
     * recRoomList
     */
    private ArrayList<LiveItemBean> recRoomList;
    /**
     * radioRec
     * 推荐电台列表
     */
    private ArrayList<LiveItemBean> radioRec;

    /**
     * roomList
     * 本地进入省份id[字段从这获取]
     */
    private ArrayList<LiveItemBean> roomList;
    /**
     * 本地进入省份id
     * pid
     */
    private String pid;



    public void setRecRoomList(ArrayList<LiveItemBean> recRoomList) {
        this.recRoomList = recRoomList;
    }

    public void setRoomList(ArrayList<LiveItemBean> roomList) {
        this.roomList = roomList;
    }

    public void setRadioRec(ArrayList<LiveItemBean> radioRec) {
        this.radioRec = radioRec;
    }

    /**
     * wrapperBeanList is stored separately from provinceNumAry. Neither setter updates the other,
     * so the two lists can hold different data.
     */
    public List<WrapperBean> getWrapperBeanList() {
        return wrapperBeanList;
    }

    public void setWrapperBeanList(List<WrapperBean> wrapperBeanList) {
        this.wrapperBeanList = wrapperBeanList;
    }

    public void setProvinceNumAry(ArrayList<ProvinceNumBean> provinceNumAry) {
        this.provinceNumAry = provinceNumAry;
    }

    public ArrayList<LiveItemBean> getRadioRec() {
        return radioRec;
    }

    public ArrayList<LiveItemBean> getRecRoomList() {
        return recRoomList;
    }

    public ArrayList<ProvinceNumBean> getProvinceNumAry() {
        return provinceNumAry;
    }
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Declared to return List while setRoomList accepts only ArrayList, so callers read the list
     * through the wider type but must hand in an ArrayList to replace it.
     */
    public List<LiveItemBean> getRoomList() {
        return roomList;
    }

    public String getRecid() {
        return recid;
    }

    public String getPagename() {
        return pagename;
    }

    public String getPtitle() {
        return ptitle;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setPtitle(String ptitle) {
        this.ptitle = ptitle;
    }

}
