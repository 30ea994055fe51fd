/*
 * Holds one mutable HotTag, given at construction and replaceable through setHotTag. The two
 * string constants let receivers tell a page jump from a data refresh, though nothing in the event
 * records which one applies.
 */
package cn.v6.garnetro.event;

import cn.v6.garnetro.v6library.bean.HotTag;

/**
 * 融合房间热门跟首页通信的event
 */
public class HallHotUpdateEvent {

    /** 跳转到指定页面的tag */
    public static final String CHANGE_HOT_PAGE = "change_hot_page";

    /** 刷新数据的tag */
    public static final String UPDATE_TAG = "update_tag";

    /** 大厅热门设置页面所需要的tag */
    private HotTag hotTag;

    public HallHotUpdateEvent(HotTag hotTag){
        this.hotTag = hotTag;
    }

    public HotTag getHotTag() {
        return hotTag;
    }

    public void setHotTag(HotTag hotTag) {
        this.hotTag = hotTag;
    }
}
