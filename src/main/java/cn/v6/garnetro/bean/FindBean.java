/*
 * Groups six discovery sections, each a FindSubBean typed by its item bean: small videos, followed
 * updates, two rankings, hot events and hot games. The sections stay null until set one by one or
 * until init() replaces all six with empty sections carrying fixed titles and sort strings. The
 * nested classes model single items; FindSubHotBean and FindSubNewsBean are static, while
 * FindSubSongBean is an inner class tied to a FindBean instance.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;

/**
 * Not Serializable; all six fields are null until set or until init() runs.
 */
public class FindBean {
    /**
     * The type argument fixes the item bean each section holds, so a section of RankingBean items
     * cannot be assigned here at compile time.
     */
    private FindSubBean<SmallVideoBean> miniVideo;  // 小视频精选
    private FindSubBean<FindAttentionBean> newMsg; // 关注动态
    private FindSubBean<RankingBean> wealthRank; // 明星榜
    private FindSubBean<RankingBean> coin6Rank; // 富豪榜
    private FindSubBean<FindSubHotBean> hotEvent; // 热门活动
    private FindSubBean<RoomMoreGameBean> hotHappy; // 热门游戏


    public FindSubBean<RankingBean> getCoin6Rank() {
        return coin6Rank;
    }

    public FindSubBean<FindSubHotBean> getHotEvent() {
        return hotEvent;
    }

    public FindSubBean<RoomMoreGameBean> getHotHappy() {
        return hotHappy;
    }

    public FindSubBean<SmallVideoBean> getMiniVideo() {
        return miniVideo;
    }

    public FindSubBean<FindAttentionBean> getNewMsg() {
        return newMsg;
    }

    public FindSubBean<RankingBean> getWealthRank() {
        return wealthRank;
    }

    /**
     * Discards any sections already set and installs six new ones with a title and sort only. The
     * sort strings run 1 for 关注动态, 3 for 明星榜, 4 for 富豪榜, 5 for 热门活动, 6 for 小视频精选 and 7 for 热门游戏;
     * they are text, not numbers.
     */
    public void init() {
        miniVideo = new FindSubBean<>();
        miniVideo.setTitle("小视频精选");
        miniVideo.setSort("6");

        newMsg = new FindSubBean<>();
        newMsg.setTitle("关注动态");
        newMsg.setSort("1");

        wealthRank = new FindSubBean<>();
        wealthRank.setTitle("明星榜");
        wealthRank.setSort("3");

        coin6Rank = new FindSubBean<>();
        coin6Rank.setTitle("富豪榜");
        coin6Rank.setSort("4");

        hotEvent = new FindSubBean<>();
        hotEvent.setTitle("热门活动");
        hotEvent.setSort("5");

        hotHappy = new FindSubBean<>();
        hotHappy.setTitle("热门游戏");
        hotHappy.setSort("7");
    }

    public void setCoin6Rank(FindSubBean<RankingBean> coin6Rank) {
        this.coin6Rank = coin6Rank;
    }

    public void setHotEvent(FindSubBean<FindSubHotBean> hotEvent) {
        this.hotEvent = hotEvent;
    }

    public void setHotHappy(FindSubBean<RoomMoreGameBean> hotHappy) {
        this.hotHappy = hotHappy;
    }

    public void setMiniVideo(FindSubBean<SmallVideoBean> miniVideo) {
        this.miniVideo = miniVideo;
    }

    public void setNewMsg(FindSubBean<FindAttentionBean> newMsg) {
        this.newMsg = newMsg;
    }

    public void setWealthRank(FindSubBean<RankingBean> wealthRank) {
        this.wealthRank = wealthRank;
    }

    /**
     * 热门活动实体
     */
    public static class FindSubHotBean {

        /**
         * Kept as raw text; nothing in this class maps it to a value.
         */
        private String type;
        private String bannerimg;
        private String title;
        private String image;
        private String url;

        public String getBannerimg() {
            return bannerimg;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setBannerimg(String bannerimg) {
            this.bannerimg = bannerimg;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Declared without static, so each instance holds a hidden reference to a FindBean and is
     * created as findBean.new FindSubSongBean().
     */
    public class FindSubSongBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Static, with four plain string fields; date is kept as text and never parsed here.
     */
    public static class FindSubNewsBean {

        private String title;
        private String date;
        private String link;
        private String img;

        public String getDate() {
            return date;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * 明星榜、富豪榜的一项
     */
    public static class FindSubRankBean {
    }
}
