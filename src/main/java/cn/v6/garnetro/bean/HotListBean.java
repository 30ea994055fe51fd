/*
 * Groups the data for one hot list page: the page name, rec id, submenu entries, tag info, the
 * room list and two FlowAd slots. Every getter returns the stored reference itself, so changes a
 * caller makes to a returned list show up in this bean.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.FlowAd;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.SubMenu;

import java.util.List;

public class HotListBean {
    private String pagename;
    private String recid;
    private List<SubMenu> submenuList;
    private List<HotTag> tagInfo;
    private List<LiveItemBean> roomList;

    /**
     * The two FlowAd slots are kept apart from the lists, and either one stays null if it is never
     * set.
     */
    private FlowAd cateRecPic;
    private FlowAd newCuteRec;

    public FlowAd getCateRecPic() {
        return cateRecPic;
    }

    public FlowAd getNewCuteRec() {
        return newCuteRec;
    }

    public void setCateRecPic(FlowAd cateRecPic) {
        this.cateRecPic = cateRecPic;
    }

    public void setNewCuteRec(FlowAd newCuteRec) {
        this.newCuteRec = newCuteRec;
    }

    public String getPagename() {
        return pagename;
    }

    public String getRecid() {
        return recid;
    }

    public List<LiveItemBean> getRoomList() {
        return roomList;
    }

    public List<SubMenu> getSubmenuList() {
        return submenuList;
    }

    public List<HotTag> getTagInfo() {
        return tagInfo;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setRoomList(List<LiveItemBean> roomList) {
        this.roomList = roomList;
    }

    public void setSubmenuList(List<SubMenu> submenuList) {
        this.submenuList = submenuList;
    }

    public void setTagInfo(List<HotTag> tagInfo) {
        this.tagInfo = tagInfo;
    }
}
