/*
 * One page of list data: the main item list, banner events, PK recommendations and several
 * page-level flags and counts. All of it is read through getters only.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.EventBean;
import java.util.List;

public class ListBean {
    private List<MultiVideoItem> list;
    private List<EventBean> banner;
    private List<ListPkRecommendBean> pkHotRec;
    /**
     * Held as an int, unlike the String flags below, so an absent value reads 0 rather than null.
     */
    private int isShowEdit;
    private String pagename;
    private String showNewAnchor;
    /**
     * These counts are Strings, so callers must parse them and handle null or non-numeric text
     * before doing any arithmetic.
     */
    private String aboutNum;
    private String followNum;

    public List<MultiVideoItem> getList() {
        return list;
    }

    public List<EventBean> getBanner() {
        return banner;
    }

    public List<ListPkRecommendBean> getPkHotRec() {
        return pkHotRec;
    }

    public int getIsShowEdit() {
        return isShowEdit;
    }

    public String getPagename() {
        return pagename;
    }

    public String getShowNewAnchor() {
        return showNewAnchor;
    }

    public String getAboutNum() {
        return aboutNum;
    }

    public String getFollowNum() {
        return followNum;
    }
}
