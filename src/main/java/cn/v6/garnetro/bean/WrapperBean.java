/*
 * Describes one row of a mixed list by an int type plus the data that kind of row needs: banner
 * events, love match users, two live items side by side, hall videos, hot tags or voice entries.
 * Nothing ties a field to a type, so unset fields stay null and callers read the getter that
 * matches getType().
 */
package cn.v6.garnetro.bean;

import cn.v6.multivideo.bean.MultiMatchUserBean;
import cn.v6.garnetro.v6library.bean.EventBean;
import cn.v6.garnetro.v6library.bean.HallVideo;
import cn.v6.garnetro.v6library.bean.HotTag;
import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.VoiceBean;

import java.util.List;

public class WrapperBean {
    /**
     * Each constant is a distinct int for switching on getType(). Content kinds use small values,
     * and placeholder rows such as empty, loading and location use 96 to 99.
     */
    public static final int TYPE_BANNER_SCENE = 1;
    public static final int TYPE_BANNER_HEADER = 2;
    public static final int TYPE_BANNER_PAGE = 3;
    public static final int TYPE_RECOMMEND_ANCHOR = 4;
    public static final int TYPE_END = 5;
    public static final int TYPE_LIVE_MUSIC = 6;
    public static final int TYPE_LOVE = 14;




    public static final int TYPE_ROOM = 10;
    public static final int TYPE_TAG = 11;
    public static final int TYPE_VOICE = 12;
    public static final int TYPE_VIDEO = 13;

    public static final int TYPE_ROOT_EMPTY = 98;
    public static final int TYPE_EMPTY = 99;
    public static final int TYPE_LOADING = 97;
    public static final int TYPE_LOCATION = 96;

    /**
     * This is 0 after the no-arg constructor, which matches no constant until setType is called.
     */
    private int type;


    private List<EventBean> bannerList;
    private List<MultiMatchUserBean> loveList;
    private LiveItemBean leftLiveItem;
    private LiveItemBean rightLiveItem;
    private List<HallVideo> videoList;
    private List<HotTag> tagList;
    /**
     * The field name is capitalised. setVoiceList assigns it directly, so like the other lists it
     * keeps the caller's reference.
     */
    private List<VoiceBean> VoiceList;

    public List<HotTag> getTagList() {
        return tagList;
    }

    public List<VoiceBean> getVoiceList() {
        return VoiceList;
    }

    public void setTagList(List<HotTag> tagList) {
        this.tagList = tagList;
    }

    public void setVoiceList(List<VoiceBean> voiceList) {
        VoiceList = voiceList;
    }

    public List<MultiMatchUserBean> getLoveList() {
        return loveList;
    }

    public void setLoveList(List<MultiMatchUserBean> loveList) {
        this.loveList = loveList;
    }

    public void setVideoList(List<HallVideo> videoList) {
        this.videoList = videoList;
    }

    public List<HallVideo> getVideoList() {
        return videoList;
    }

    public LiveItemBean getLeftLiveItem() {
        return leftLiveItem;
    }

    public void setLeftLiveItem(LiveItemBean leftLiveItemBean) {
        this.leftLiveItem = leftLiveItemBean;
    }

    public LiveItemBean getRightLiveItem() {
        return rightLiveItem;
    }

    public void setRightLiveItem(LiveItemBean rightLiveItemBean) {
        rightLiveItem = rightLiveItemBean;
    }

    /**
     * Leaves type at 0 and every list and item null.
     */
    public WrapperBean() {

    }


    public WrapperBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<EventBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<EventBean> bannerList) {
        this.bannerList = bannerList;
    }



}
