/*
 * Mutable per-seat model holding identity, the user bean, call state, stream channel and layout,
 * fan and rank info, and three view flags. Callers fill it through setters and read it back, so a
 * single instance can be updated in place as the seat changes. The nested VideoLoveRankBean is a
 * small rank record filled the same way.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.FansBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

/**
 * One seat of a video-dating room: the user on it, its call state and stream layout.
 */
public class MultiCallBean {
    /**
     * Kept apart from multiUserBean, so the two can disagree if only one of them is updated.
     */
    private String uid;
    private MultiUserBean multiUserBean;
    /**
     * callState is a String here, while MultiCallState stores the state as an int. Converting
     * between the two is up to the caller.
     */
    private String callState;
    private String roomTitle;
    private String channel;
    private String flvtitle;
    private String uploadip;
    /**
     * Starts null until set, and its live part can also be null, so reading the bitrate needs two
     * null checks.
     */
    private MultiLayoutBean layout;
    private FansBean fansBean;
    private VideoLoveRankBean videoLoveRankBean;
    /**
     * These three booleans start false and change only through their setters.
     */
    private boolean myselfSecret;
    private boolean selectedByGiftBox;
    private boolean showVolume;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public MultiUserBean getMultiUserBean() {
        return multiUserBean;
    }

    public void setMultiUserBean(MultiUserBean multiUserBean) {
        this.multiUserBean = multiUserBean;
    }

    public String getCallState() {
        return callState;
    }

    public void setCallState(String callState) {
        this.callState = callState;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setFlvtitle(String flvtitle) {
        this.flvtitle = flvtitle;
    }

    public void setUploadip(String uploadip) {
        this.uploadip = uploadip;
    }

    public MultiLayoutBean getLayout() {
        return layout;
    }

    public void setLayout(MultiLayoutBean layout) {
        this.layout = layout;
    }

    public FansBean getFansBean() {
        return fansBean;
    }

    public void setFansBean(FansBean fansBean) {
        this.fansBean = fansBean;
    }

    public VideoLoveRankBean getVideoLoveRankBean() {
        return videoLoveRankBean;
    }

    public void setVideoLoveRankBean(VideoLoveRankBean videoLoveRankBean) {
        this.videoLoveRankBean = videoLoveRankBean;
    }

    public boolean isMyselfSecret() {
        return myselfSecret;
    }

    public void setMyselfSecret(boolean myselfSecret) {
        this.myselfSecret = myselfSecret;
    }

    public boolean isSelectedByGiftBox() {
        return selectedByGiftBox;
    }

    public void setSelectedByGiftBox(boolean selectedByGiftBox) {
        this.selectedByGiftBox = selectedByGiftBox;
    }

    public boolean isShowVolume() {
        return showVolume;
    }

    public void setShowVolume(boolean showVolume) {
        this.showVolume = showVolume;
    }

    /**
     * Rank record with uid, tid, rid and picuser, each filled one by one through its setter.
     */
    public static class VideoLoveRankBean {
        private String uid;
        private String tid;
        private String rid;
        private String picuser;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getPicuser() {
            return picuser;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }
    }
}
