/*
 * Wraps one row of a video list: an int type fixed at construction, plus whichever payload that
 * row carries, which is one room item, a list of banners or a list of PK recommendations. Setters
 * exist only for the room item, the banner flag and the PK list.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.EventBean;
import java.util.List;

public class WrapMultiVideoItem {
    private int type;
    private MultiVideoItem multiVideoItem;
    private boolean needBanner;
    private List<EventBean> banners;
    private List<ListPkRecommendBean> pkHotRec;

    public int getType() {
        return type;
    }

    public MultiVideoItem getMultiVideoItem() {
        return multiVideoItem;
    }

    public void setMultiVideoItem(MultiVideoItem multiVideoItem) {
        this.multiVideoItem = multiVideoItem;
    }

    public void setNeedBanner(boolean needBanner) {
        this.needBanner = needBanner;
    }

    public List<EventBean> getBanners() {
        return banners;
    }

    public List<ListPkRecommendBean> getPkHotRec() {
        return pkHotRec;
    }

    public void setPkHotRec(List<ListPkRecommendBean> pkHotRec) {
        this.pkHotRec = pkHotRec;
    }

    /**
     * The type has no setter, so a row's kind is decided once, here. Code that needs a different
     * kind must build a new wrapper.
     */
    public WrapMultiVideoItem(int type) {
        this.type = type;
    }
}
