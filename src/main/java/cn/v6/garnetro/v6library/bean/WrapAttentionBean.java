/*
 * Wraps one row of a followed-list header. The row holds an int type, given at construction and
 * changeable through setType, plus slots for a short-video bean and up to two live-room beans: a
 * left or full-width one and a right one. Nothing here checks the type against the TYPE_ codes,
 * and it is left to callers which slots a row fills; slots that are not filled stay null.
 */
package cn.v6.garnetro.v6library.bean;

/**
 * 关注 头部 类型：“装饰”，小视频和六间房
 */

public class WrapAttentionBean {

    public static final int TYPE_EMPTY = -1; //空数据，用来做占位的

    public static final int TYPE_DECORATION = 0;// 装饰

    public static final int TYPE_SMALL_VIDEO = 1; // 小视频

    public static final int TYPE_SIX = 2; // 六间房

    public static final int TYPE_ATTENTION_MORE = 3; // 关注更多

    private int type;

    private SmallVideoAttentionBean smallVideoAttentionBean;

    private LiveItemBean liveItemBean; // 左边或者全屏的直播间

    private LiveItemBean rightLiveItemBean; // 右边直播间

    /**
     * Only the type is set here; every bean slot begins null and must be filled through its
     * setter.
     */
    public WrapAttentionBean(int type) {
        this.type = type;
    }

    public LiveItemBean getLiveItemBean() {
        return liveItemBean;
    }

    public LiveItemBean getRightLiveItemBean() {
        return rightLiveItemBean;
    }

    public SmallVideoAttentionBean getSmallVideoAttentionBean() {
        return smallVideoAttentionBean;
    }

    public int getType() {
        return type;
    }

    public void setLiveItemBean(LiveItemBean liveItemBean) {
        this.liveItemBean = liveItemBean;
    }

    public void setRightLiveItemBean(LiveItemBean rightLiveItemBean) {
        this.rightLiveItemBean = rightLiveItemBean;
    }

    public void setSmallVideoAttentionBean(SmallVideoAttentionBean smallVideoAttentionBean) {
        this.smallVideoAttentionBean = smallVideoAttentionBean;
    }

    public void setType(int type) {
        this.type = type;
    }
}
