/*
 * Holds one anchor's profile and a list of their short videos, with a nested VideoBean for each
 * video's picture, title, vid and URL. Every field is read and written only through plain getters
 * and setters; is_live is an int while is_love is a String. toString prints the anchor fields and
 * then the list, which in turn calls VideoBean.toString for each entry.
 */
package cn.v6.garnetro.smallvideo.bean;

import java.util.List;

public class FindVideoAnchorBean {
    private String uid;
    private String userPic;
    private String userAlias;
    private String rid;
    /**
     * An int, so it reads 0 when never set.
     */
    private int is_live;
    private String is_love;
    /**
     * Null until setList is called; getList returns the same list object, not a copy, so callers
     * should check for null before iterating.
     */
    private List<VideoBean> list;

    public int getIs_live() {
        return is_live;
    }

    public String getIs_love() {
        return is_love;
    }

    public List<VideoBean> getList() {
        return list;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setIs_live(int is_live) {
        this.is_live = is_live;
    }

    public void setIs_love(String is_love) {
        this.is_love = is_love;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    @Override
    public String toString() {
        // Prints uid, userPic, userAlias, rid, is_live and list; is_love is not included, and a
        // null list prints as null.
        return "FindVideoAnchorBean{" +
                "uid='" + uid + '\'' +
                ", userPic='" + userPic + '\'' +
                ", userAlias='" + userAlias + '\'' +
                ", rid='" + rid + '\'' +
                ", is_live=" + is_live +
                ", list=" + list +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer FindVideoAnchorBean instance.
     */
    public static class VideoBean {
        private String videoPic;
        private String videoTitle;
        private String vid;
        private String videoUrl;

        public String getVid() {
            return vid;
        }

        public String getVideoPic() {
            return videoPic;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setVideoPic(String videoPic) {
            this.videoPic = videoPic;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        @Override
        public String toString() {
            // Prints vid first, then picture, title and URL; unset fields show as null.
            return "VideoBean{" +
                    "vid='" + vid + '\'' +
                    ", videoPic='" + videoPic + '\'' +
                    ", videoTitle='" + videoTitle + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    '}';
        }
    }
}
