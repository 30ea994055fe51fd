/*
 * Wraps each row of the search recommend list as one tagged object. mType says whether the row is
 * a top or middle title, a hot entry or an anchor, and only the matching payload is meant to be
 * read. The int constructor sets only the tag. The hot and live-item constructors and setters
 * store a payload and switch the tag to match.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.LiveItemBean;

import java.util.List;

/**
 * <p>Description:搜索页热门和推荐，数据结构</p>
 */
public class SearchRecommendBean {

    private List<SearchRecommendHotBean> titleList;

    private List<LiveItemBean> recList;
    private int mType;
    public static final int TYPE_TITLE_TOP = 0;
    public static final int TYPE_TITLE_MIDDLE = 1;
    public static final int TYPE_HOT = 2;
    public static final int TYPE_ANCHOR = 3;
    private SearchRecommendHotBean mHotBean;
    private LiveItemBean mAnchorBean;

    /**
     * Sets only the tag, so a row built this way has neither a hot bean nor an anchor bean.
     */
    public SearchRecommendBean(int type) {
        this.mType = type;
    }

    public SearchRecommendBean(SearchRecommendHotBean searchRecommendHotBean) {
        this.mHotBean = searchRecommendHotBean;
        mType = TYPE_HOT;
    }

    public SearchRecommendBean(LiveItemBean liveItemBean) {
        this.mAnchorBean = liveItemBean;
        mType = TYPE_ANCHOR;
    }

    public LiveItemBean getAnchorBean() {
        return mAnchorBean;
    }

    public SearchRecommendHotBean getHotBean() {
        return mHotBean;
    }

    public List<LiveItemBean> getRecList() {
        return recList;
    }

    public List<SearchRecommendHotBean> getTitleList() {
        return titleList;
    }

    public int getType() {
        return mType;
    }

    /**
     * Switches the tag to TYPE_ANCHOR without clearing mHotBean. A row that first held a hot bean
     * keeps it while reporting the anchor type, and setHotBean behaves the same way in reverse.
     */
    public void setAnchorBean(LiveItemBean liveItemBean) {
        mType = TYPE_ANCHOR;
        this.mAnchorBean = liveItemBean;
    }

    public void setHotBean(SearchRecommendHotBean searchRecommendHotBean) {
        mType = TYPE_HOT;
        this.mHotBean = searchRecommendHotBean;
    }

    public void setRecList(List<LiveItemBean> list) {
        this.recList = list;
    }

    public void setTitleList(List<SearchRecommendHotBean> titleList) {
        this.titleList = titleList;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Prints the tag and the two lists only; mHotBean and mAnchorBean do not appear.
     */
    @Override
    public String toString() {
        return "SearchRecommendBean{" +
                "mType=" + mType +
                ", titleList=" + titleList +
                ", recList=" + recList +
                '}';
    }
}
