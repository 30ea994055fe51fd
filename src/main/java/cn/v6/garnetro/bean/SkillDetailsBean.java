/*
 * Models a record made of a flag, a key and a ContentBean, where ContentBean holds nineteen
 * profile-style fields. Every ContentBean field is a String or a String array, so counts, prices
 * and times arrive unparsed and any conversion is left to callers. isNan is the only method with
 * logic, turning the sex string into a boolean. All accessors only store and return references.
 */
package cn.v6.garnetro.bean;

public class SkillDetailsBean {

    /**
     * flag and key are plain strings with no checks, and nothing in this class reads them.
     */
    private String flag;
    private ContentBean content;
    private String key;

    public String getFlag() {
        return flag;
    }

    public ContentBean getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * As a static nested class it can be created without an outer SkillDetailsBean.
     */
    public static class ContentBean {
        private String orderNum;
        /**
         * The array is stored and returned as the same reference, so changes made through
         * getCovers show up in this bean. It may also be null or empty.
         */
        private String[] covers;
        private String alias;
        private String sex;
        private String title;
        private String status;
        /**
         * score, fansnum, duration, price and orderNum look numeric but are kept as strings, so
         * parsing them needs handling for null and non-numeric text.
         */
        private String score;
        private String sid;
        private String game_level;
        private String icon;
        private String gameid;
        /**
         * offlineTime is kept as text, and its format is not checked here.
         */
        private String offlineTime;
        /**
         * is_follow is a raw string, not a boolean, and no helper here interprets it the way isNan
         * interprets sex.
         */
        private String is_follow;
        private String fansnum;
        private String audio;
        private String avatar;
        private String unit;
        private String duration;
        private String price;

        public String getOrderNum() {
            return orderNum;
        }

        public String[] getCovers() {
            return covers;
        }

        public String getAlias() {
            return alias;
        }

        public String getSex() {
            return sex;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }

        public String getScore() {
            return score;
        }

        public String getSid() {
            return sid;
        }

        public String getGame_level() {
            return game_level;
        }

        public String getIcon() {
            return icon;
        }

        public String getGameid() {
            return gameid;
        }

        public String getOfflineTime() {
            return offlineTime;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public String getFansnum() {
            return fansnum;
        }

        public String getAudio() {
            return audio;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getUnit() {
            return unit;
        }

        public String getDuration() {
            return duration;
        }

        public String getPrice() {
            return price;
        }

        // sex 为 "1" 表示男
        public boolean isNan() {
            // Calling equals on the literal means a null sex yields false instead of throwing.
            // Only exactly "1" gives true, so "0", " 1" and null all give false.
            return "1".equals(sex);
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setCovers(String[] covers) {
            this.covers = covers;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public void setGame_level(String game_level) {
            this.game_level = game_level;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setGameid(String gameid) {
            this.gameid = gameid;
        }

        public void setOfflineTime(String offlineTime) {
            this.offlineTime = offlineTime;
        }

        public void setIs_follow(String is_follow) {
            this.is_follow = is_follow;
        }

        public void setFansnum(String fansnum) {
            this.fansnum = fansnum;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

}
