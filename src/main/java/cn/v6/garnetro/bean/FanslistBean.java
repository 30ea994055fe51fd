/*
 * Bundles fan ranking data: several FansBean ranking lists, a badge list, a list of
 * VideoLoveGiftRankBean entries and two int values, setranking and tag. Each is set and read
 * through plain accessors that store and return the given references without sorting, merging or
 * copying the lists. The nested VideoLoveGiftRankBean holds four string fields per entry.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.FansBadgeBean;
import cn.v6.garnetro.v6library.bean.FansBean;

import java.io.Serializable;
import java.util.List;

/**
 * Not Serializable itself, unlike its nested VideoLoveGiftRankBean, so Java serialization of a
 * whole FanslistBean would throw NotSerializableException.
 */
public class FanslistBean {

    private List<FansBean> sevenSortList;////   明星6榜
    private List<FansBean> supperSortList;//   用于普通房间，三榜为左榜
    private List<FansBean> threeSortList; //   这个的用处在于，他是专门用来显示置顶用户用的
    /**
     * Null until set; getters hand back the stored list itself, so changes made through a returned
     * list show up here.
     */
    private List<FansBean> fansList;

    /**
     * A primitive int, so it reads 0 when never set and an absent value cannot be told from a real
     * 0.
     */
    private int setranking;
    /**
     * Same as setranking: 0 when never set.
     */
    private int tag;
    private List<VideoLoveGiftRankBean> videoLoveRankList;
    private List<FansBean> anchorListWeek;
    private List<FansBadgeBean> fansBadgeList;
    /**
     * Null until set, like the other lists; no link to fansList is kept here.
     */
    private List<FansBean> redFansList;


    public List<FansBean> getAnchorListWeek() {
        return anchorListWeek;
    }

    public List<FansBadgeBean> getFansBadgeList() {
        return fansBadgeList;
    }

    public List<FansBean> getFansList() {
        return fansList;
    }

    public List<FansBean> getRedFansList() {
        return redFansList;
    }

    public int getSetranking() {
        return setranking;
    }

    public List<FansBean> getSevenSortList() {
        return sevenSortList;
    }

    public List<FansBean> getSupperSortList() {
        return supperSortList;
    }

    public int getTag() {
        return tag;
    }

    public List<FansBean> getThreeSortList() {
        return threeSortList;
    }

    public List<VideoLoveGiftRankBean> getVideoLoveRankList() {
        return videoLoveRankList;
    }

    public void setAnchorListWeek(List<FansBean> anchorListWeek) {
        this.anchorListWeek = anchorListWeek;
    }

    public void setFansBadgeList(List<FansBadgeBean> fansBadgeList) {
        this.fansBadgeList = fansBadgeList;
    }

    public void setFansList(List<FansBean> fansList) {
        this.fansList = fansList;
    }

    public void setRedFansList(List<FansBean> redFansList) {
        this.redFansList = redFansList;
    }

    public void setSetranking(int setranking) {
        this.setranking = setranking;
    }

    public void setSevenSortList(List<FansBean> sevenSortList) {
        this.sevenSortList = sevenSortList;
    }

    public void setSupperSortList(List<FansBean> supperSortList) {
        this.supperSortList = supperSortList;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setThreeSortList(List<FansBean> threeSortList) {
        this.threeSortList = threeSortList;
    }

    public void setVideoLoveRankList(List<VideoLoveGiftRankBean> videoLoveRankList) {
        this.videoLoveRankList = videoLoveRankList;
    }

    /**
     * Static, so entries can be built without a FanslistBean; Serializable, so entries can be
     * written out on their own.
     */
    public static class VideoLoveGiftRankBean implements Serializable {

        private String rid;
        private String uid;
        private String tid;
        private String picuser;

        public String getPicuser() {
            return picuser;
        }

        public String getRid() {
            return rid;
        }

        public String getTid() {
            return tid;
        }

        public String getUid() {
            return uid;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Prints the four string fields in quotes, unset ones as null.
         */
        @Override
        public String toString() {
            return "VideoLoveGiftRankBean{" +
                    "rid='" + rid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", tid='" + tid + '\'' +
                    ", picuser='" + picuser + '\'' +
                    '}';
        }
    }
}
