/*
 * Wraps one entry of a room-list screen. An int type labels the entry, alongside payload fields
 * for top or center banners, a label menu, a headline list, a big-screen or single live item, a
 * flow ad, a sub-menu list, a star user, a radio entry and a news list. The class only stores and
 * returns these values, and any payload the caller does not set stays null. The type comes from
 * the typed constructor, which the Type annotation checks at compile time, or is set later through
 * setType.
 */
package cn.v6.garnetro.v6library.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class WrapperRoom {
    /**
     * Lint-only annotation with SOURCE retention, so it is absent at runtime; it restricts an
     * annotated int to the listed constants and is applied here only to the typed constructor's
     * parameter.
     */
    @IntDef({
            BANNER_HEADER,
            BANNER_TOP,
            LABEL,
            ANCHOR_ROOM,
            FLOW_AD,
            FLOW_AD_CUTEREC,
            ANCHOR_BIG,
            ANCHOR_RADIO,
            NEWS,
            SUB_MENU,
            ANCHOR_LINE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Header广告栏
     */
    public static final int BANNER_HEADER = 2;
    /**
     * 头部菜单栏
     */
    public static final int BANNER_TOP = 4;
    /**
     * 标签菜单栏
     */
    public static final int LABEL = 10;
    /**
     * 大类列表：如头条/热门/直播
     */
    public static final int HEAD_LINE = 101;
    /**
     * 分页主播列表
     */
    public static final int ANCHOR_ROOM = 140;
    /**
     * 带广告主播列表
     */
    public static final int FLOW_AD = 142;
    /**
     * 带逛一逛，通告页主播列表
     */
    public static final int FLOW_AD_CUTEREC = 144;
    /**
     * 通告页-大栏目信息展示样式
     */
    public static final int ANCHOR_BIG = 143;
    /**
     * 带电台24h内主播列表
     */
    public static final int ANCHOR_RADIO = 141;
    /**
     * 分页主播-路线播放模式
     */
    public static final int ANCHOR_LINE = 200;
    /**
     * 三级页关注分页 -摄影室昭示形式（头像+昵称+歌曲）
     */
    public static final int ANCHOR_STAR_USER = 300;

    /**
     * 二级子菜单
     */
    public static final int SUB_MENU = 301;

    /**
     * 新闻列表
     */
    public static final int NEWS = 400;

    private static final int TAG = 11;
    private int type;
    private List<EventBean> topBanner;
    private List<EventBean> centerBanner;
    private List<LabelBean> labelMenu;
    private List<LiveItemBean> headList;
    private LiveItemBean bigScreen;
    private FlowAd flowAd;
    private LiveItemBean liveItem;
    private List<SubMenu> menuList;
    private LabelPageStarUserBean starUserBean;
    private RadioBean radioBean;
    private List<NewsBean> newsBeanList;

    /**
     * Leaves type at 0, a value that matches none of the constants, and leaves every payload null;
     * callers then fill the entry through setters.
     */
    public WrapperRoom() {
    }

    public LiveItemBean getBigScreen() {
        return bigScreen;
    }

    public List<EventBean> getCenterBanner() {
        return centerBanner;
    }

    public FlowAd getFlowAd() {
        return flowAd;
    }

    public List<LiveItemBean> getHeadList() {
        return headList;
    }

    public List<LabelBean> getLabelMenu() {
        return labelMenu;
    }

    public LiveItemBean getLiveItem() {
        return liveItem;
    }

    public List<SubMenu> getMenuList() {
        return menuList;
    }

    public RadioBean getRadioBean() {
        return radioBean;
    }

    public LabelPageStarUserBean getStarUserBean() {
        return starUserBean;
    }

    public List<EventBean> getTopBanner() {
        return topBanner;
    }

    public int getType() {
        return type;
    }

    public List<NewsBean> getNewsBeanList() {
        return newsBeanList;
    }

    public void setBigScreen(LiveItemBean bigScreen) {
        this.bigScreen = bigScreen;
    }

    public void setCenterBanner(List<EventBean> centerBanner) {
        this.centerBanner = centerBanner;
    }

    public void setFlowAd(FlowAd flowAd) {
        this.flowAd = flowAd;
    }

    public void setHeadList(List<LiveItemBean> headList) {
        this.headList = headList;
    }

    public void setLabelMenu(List<LabelBean> labelMenu) {
        this.labelMenu = labelMenu;
    }

    public void setLiveItem(LiveItemBean liveItem) {
        this.liveItem = liveItem;
    }

    public void setMenuList(List<SubMenu> menuList) {
        this.menuList = menuList;
    }

    public void setRadioBean(RadioBean radioBean) {
        this.radioBean = radioBean;
    }

    public void setStarUserBean(LabelPageStarUserBean starUserBean) {
        this.starUserBean = starUserBean;
    }

    public void setTopBanner(List<EventBean> topBanner) {
        this.topBanner = topBanner;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNewsBeanList(List<NewsBean> newsBeanList) {
        this.newsBeanList = newsBeanList;
    }

    /**
     * With the Type annotation, lint checks the argument at each call site, so new
     * WrapperRoom(WrapperRoom.BANNER_HEADER) passes while an arbitrary int is flagged.
     */
    public WrapperRoom(@Type int type) {
        this.type = type;
    }
}
