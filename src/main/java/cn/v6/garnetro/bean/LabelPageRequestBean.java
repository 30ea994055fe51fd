/*
 * Holds one page of a label listing: paging numbers, the label key, tag info, a top banner item, a
 * pinned star user, the room list, daily follow suggestions and radio rooms. Fields are reached
 * only through getters and setters, and each getter hands back the stored object or list as it is.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LabelPageStarUserBean;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.RadioBean;

import java.util.List;

public class LabelPageRequestBean {
    private String pagename;
    private String recid;
    /**
     * page and pageNum are ints with no checks, so an unset value reads as 0 and any number,
     * negative included, is stored as given.
     */
    private int page;
    private int pageNum;
    private String labelKey;//标签id
    private List<HotTag> tagInfo;
    private LiveItemBean bigScreen;//顶部广告
    private LabelPageStarUserBean firstUid;//置顶推荐
    /**
     * 直播间列表
     */
    private List<LiveItemBean> roomList;
    private List<LiveItemBean> recFollow;//每日推荐关注
    /**
     * 电台列表
     */
    private List<RadioBean> roomVoiceList;

    public LiveItemBean getBigScreen() {
        return bigScreen;
    }

    public LabelPageStarUserBean getFirstUid() {
        return firstUid;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public int getPage() {
        return page;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getPagename() {
        return pagename;
    }

    public List<LiveItemBean> getRecFollow() {
        return recFollow;
    }

    public String getRecid() {
        return recid;
    }

    public List<LiveItemBean> getRoomList() {
        return roomList;
    }

    public List<RadioBean> getRoomVoiceList() {
        return roomVoiceList;
    }

    public List<HotTag> getTagInfo() {
        return tagInfo;
    }

    public void setBigScreen(LiveItemBean bigScreen) {
        this.bigScreen = bigScreen;
    }

    public void setFirstUid(LabelPageStarUserBean firstUid) {
        this.firstUid = firstUid;
    }

    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setRecFollow(List<LiveItemBean> recFollow) {
        this.recFollow = recFollow;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    public void setRoomList(List<LiveItemBean> roomList) {
        this.roomList = roomList;
    }

    public void setRoomVoiceList(List<RadioBean> roomVoiceList) {
        this.roomVoiceList = roomVoiceList;
    }

    public void setTagInfo(List<HotTag> tagInfo) {
        this.tagInfo = tagInfo;
    }

    @Override
    public String toString() {
        // Prints only page, pageNum, labelKey, firstUid, roomList and recFollow. pagename, recid,
        // tagInfo, bigScreen and roomVoiceList are left out, so a new field appears here only if
        // it is added by hand. Lists print through their own toString.
        return "LabelPageRequestBean{" +
                "page=" + page +
                ", pageNum=" + pageNum +
                ", labelKey='" + labelKey + '\'' +
                ", firstUid=" + firstUid +
                ", roomList=" + roomList +
                ", recFollow=" + recFollow +
                '}';
    }
}
