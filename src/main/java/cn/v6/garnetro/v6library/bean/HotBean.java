/*
 * Groups the pieces of one listing response. A room list, a headLine list and a single bigScreen
 * item are all typed LiveItemBean, alongside tag and label lists and the pagename, inCheck and
 * recid strings. Unlike the group beans beside it, it is not Serializable, and every field stays
 * null until its setter runs.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

public class HotBean {

    private String pagename;
    private String inCheck;

    /**
     * Each list setter stores the caller's list reference, not a copy. A null list, or later edits
     * the caller makes, show through the getters unchanged.
     */
    private List<LiveItemBean> roomList;
    private List<LiveItemBean> headLine; // 头条
    private LiveItemBean bigScreen;
    private List<HotTag> tagInfo;
    private String recid;

    private List<LabelBean> labelMenu;

    public LiveItemBean getBigScreen() {
        return bigScreen;
    }

    public List<LiveItemBean> getHeadLine() {
        return headLine;
    }

    public String getInCheck() {
        return inCheck;
    }

    public List<LabelBean> getLabelMenu() {
        return labelMenu;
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

    public List<HotTag> getTagInfo() {
        return tagInfo;
    }

    public void setBigScreen(LiveItemBean bigScreen) {
        this.bigScreen = bigScreen;
    }

    public void setHeadLine(List<LiveItemBean> headLine) {
        this.headLine = headLine;
    }

    public void setInCheck(String inCheck) {
        this.inCheck = inCheck;
    }

    public void setLabelMenu(List<LabelBean> labelMenu) {
        this.labelMenu = labelMenu;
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

    public void setTagInfo(List<HotTag> tagInfo) {
        this.tagInfo = tagInfo;
    }


}
