/*
 * One page of a short-video feed response: the entries, banner and top-placement items, a page
 * name, a count string, and the recid cursor used to ask for the next page. It is a plain holder
 * with no logic, and unlike the entry type it contains it does not implement Serializable.
 */
package cn.v6.garnetro.v6library.bean;

import java.util.List;

public class SmallVideoListBean {

    private String recid;  //用这个recid进行分页，这个recid在下拉刷新时传20
    private String pagename;
    private List<VideoEventBean> bannerList;
    /**
     * Null, not an empty list, when no value was set.
     */
    private List<SmallVideoBean> list;
    private VideoEventBean firstPlace;
    private String loginUidFindNum;

    public String getLoginUidFindNum() {
        return loginUidFindNum;
    }

    public void setLoginUidFindNum(String loginUidFindNum) {
        this.loginUidFindNum = loginUidFindNum;
    }


    public List<VideoEventBean> getBannerList() {
        return bannerList;
    }

    public VideoEventBean getFirstPlace() {
        return firstPlace;
    }

    public List<SmallVideoBean> getList() {
        return list;
    }

    public String getPagename() {
        return pagename;
    }

    public String getRecid() {
        return recid;
    }

    public void setBannerList(List<VideoEventBean> bannerList) {
        this.bannerList = bannerList;
    }

    public void setFirstPlace(VideoEventBean firstPlace) {
        this.firstPlace = firstPlace;
    }

    public void setList(List<SmallVideoBean> list) {
        this.list = list;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }

    @Override
    public String toString() {
        // Prints the nested lists through their elements' toString; loginUidFindNum is left out.
        return "SmallVideoListBean{" +
                "list=" + list +
                ", bannerList=" + bannerList +
                ", firstPlace=" + firstPlace +
                ", recid='" + recid + '\'' +
                ", pagename='" + pagename + '\'' +
                '}';
    }
}
