/*
 * Profile of one user as parsed by Gson: fields whose names match the JSON keys are filled
 * directly, while those marked @SerializedName take snake_case keys such as offline_time and
 * fans_num into camelCase fields. Nested static classes model the room the user is in, mini videos
 * with a memo, mini games, and skills that carry game details and two tag lists, and each of them
 * implements Serializable alongside the outer class. Two derived views are offered, isNan on the
 * sex code and getHonorTags over the tag list, and each skill keeps lastTime coupled to duration
 * through setDuration and resetLastTime.
 */
package cn.v6.garnetro.bean.radio;

import cn.v6.garnetro.v6library.bean.UserTag;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewUserProfileBean implements Serializable {

    private String alias;
    private String uid;
    private String rid;
    /**
     * in_room is a nested object; when the JSON has no in_room key Gson leaves it null, so callers
     * must check before reading rid or uid from it.
     */
    private InRoom in_room;
    private String isfollow;
    /**
     * sex is kept as the raw string code; isNan reads it instead of a boolean field.
     */
    private String sex;
    private String user_mood;
    /**
     * Gson reads the offline_time key into this field through the annotation, so the field name
     * can differ from the key.
     */
    @SerializedName("offline_time")
    private String offlineTime;
    private String isbpic;
    private String islive;
    /**
     * The fan count arrives as a string, so a caller that needs a number must parse it and handle
     * an empty or non-numeric value.
     */
    @SerializedName("fans_num")
    private String fansNum;
    private String avatar;
    private String own_coupon;
    /**
     * Each list here is stored as parsed; an absent key leaves it null rather than empty, so
     * iterate only after a null check.
     */
    private List<String> covers;
    @SerializedName("mini_video")
    private List<MiniVideoBean> miniVideo;
    @SerializedName("mini_game")
    private List<MiniGameBean> miniGame;
    /**
     * Full tag objects from the JSON; getHonorTags reduces them to icon strings.
     */
    private List<UserTag> honor_tag_icon;
    private List<SkillsBean> skills;

    public String getAlias() {
        return alias;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public InRoom getIn_room() {
        return in_room;
    }

    public String getIsfollow() {
        return isfollow;
    }

    /**
     * Returns true only when sex is exactly "1"; calling equals on the literal makes a null sex
     * give false instead of throwing, and any other code, such as "0" or "", also gives false.
     */
    public boolean isNan(){
      return   "1".equals(sex) ;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_mood() {
        return user_mood;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public String getIsbpic() {
        return isbpic;
    }

    public String getIslive() {
        return islive;
    }

    public String getFansNum() {
        return fansNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOwn_coupon() {
        return own_coupon;
    }

    public List<String> getCovers() {
        return covers;
    }

    public List<MiniVideoBean> getMiniVideo() {
        return miniVideo;
    }

    public List<MiniGameBean> getMiniGame() {
        return miniGame;
    }

    public List<UserTag> getHonor_tag_icon() {
        return honor_tag_icon;
    }

    /**
     * Builds a fresh list of icon strings on each call, keeping the order of honor_tag_icon, so
     * changing the returned list never touches the stored tags.
     */
    public List<String> getHonorTags(){
        // Null tags map to a null result, while an empty tag list gives an empty list, so callers
        // must tell those two apart.
        if (honor_tag_icon!=null){
            List<String> lists = new ArrayList<>();
            for (UserTag tag:honor_tag_icon){
                // Each tag contributes exactly one entry, so three tags yield three icons in the
                // same order; a null element in honor_tag_icon would throw NullPointerException
                // here.
                lists.add(tag.getIcon());
            }
            return lists;
        }
        return null;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setIn_room(InRoom in_room) {
        this.in_room = in_room;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setUser_mood(String user_mood) {
        this.user_mood = user_mood;
    }

    /**
     * The parameter keeps the JSON key's spelling but the value lands in offlineTime; Gson fills
     * the field directly and does not call this setter.
     */
    public void setOfflineTime(String offline_time) {
        this.offlineTime = offline_time;
    }

    public void setIsbpic(String isbpic) {
        this.isbpic = isbpic;
    }

    public void setIslive(String islive) {
        this.islive = islive;
    }

    public void setFansNum(String fans_num) {
        this.fansNum = fans_num;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setOwn_coupon(String own_coupon) {
        this.own_coupon = own_coupon;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public void setMiniVideo(List<MiniVideoBean> miniVideo) {
        this.miniVideo = miniVideo;
    }

    public void setMiniGame(List<MiniGameBean> miniGame) {
        this.miniGame = miniGame;
    }

    public void setHonor_tag_icon(List<UserTag> honor_tag_icon) {
        this.honor_tag_icon = honor_tag_icon;
    }

    public void setSkills(List<SkillsBean> skills) {
        this.skills = skills;
    }

    /**
     * Room reference holding a rid and uid pair, filled from the in_room object.
     */
    public static class InRoom implements Serializable {

        private String rid;
        private String uid;

        public String getRid() {
            return rid;
        }

        public String getUid() {
            return uid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        /**
         * Sets uid despite its name; since Gson writes fields directly, parsing is unaffected, and
         * code that sets the uid by hand must call setUdi.
         */
        public void setUdi(String uid) {
            this.uid = uid;
        }
    }

    /**
     * One entry of mini_video; every field is a string as in the JSON, including sec and adtm, so
     * numeric use needs parsing.
     */
    public static class MiniVideoBean implements Serializable {

        private String vid;
        private String pic;
        private String title;
        private String sec;
        private String adtm;
        private String md5str;
        private String uid;
        private String status;
        private String alivid;
        private String tid;
        /**
         * Nested object read from the memo key; null when the entry has none.
         */
        private MemoBean memo;

        public String getVid() {
            return vid;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getSec() {
            return sec;
        }

        public String getAdtm() {
            return adtm;
        }

        public String getMd5str() {
            return md5str;
        }

        public String getUid() {
            return uid;
        }

        public String getStatus() {
            return status;
        }

        public String getAlivid() {
            return alivid;
        }

        public String getTid() {
            return tid;
        }

        public MemoBean getMemo() {
            return memo;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }

        public void setAdtm(String adtm) {
            this.adtm = adtm;
        }

        public void setMd5str(String md5str) {
            this.md5str = md5str;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setAlivid(String alivid) {
            this.alivid = alivid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setMemo(MemoBean memo) {
            this.memo = memo;
        }

        /**
         * Extra details of a mini video read from its memo object, with three separate picture
         * strings pic_s, pic_b and pic_l kept side by side.
         */
        public static class MemoBean implements Serializable {
            private String type;
            private String mode;
            private String recordUid;
            private String ver;
            private String equipment;
            private String pic_s;
            private String pic_b;
            private String pic_l;

            public String getType() {
                return type;
            }

            public String getMode() {
                return mode;
            }

            public String getRecordUid() {
                return recordUid;
            }

            public String getVer() {
                return ver;
            }

            public String getEquipment() {
                return equipment;
            }

            public String getPic_s() {
                return pic_s;
            }

            public String getPic_b() {
                return pic_b;
            }

            public String getPic_l() {
                return pic_l;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public void setRecordUid(String recordUid) {
                this.recordUid = recordUid;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public void setEquipment(String equipment) {
                this.equipment = equipment;
            }

            public void setPic_s(String pic_s) {
                this.pic_s = pic_s;
            }

            public void setPic_b(String pic_b) {
                this.pic_b = pic_b;
            }

            public void setPic_l(String pic_l) {
                this.pic_l = pic_l;
            }
        }
    }

    /**
     * One entry of mini_game; price and num are strings, so any arithmetic on them needs parsing
     * first, with empty or null values handled by the caller.
     */
    public static class MiniGameBean implements Serializable {

        private String id;
        private String icon;
        private String title;
        private String price;
        private String type;
        private String uid;
        private String unit;
        private String num;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getUnit() {
            return unit;
        }

        public String getNum() {
            return num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }


    /**
     * One entry of skills; besides the plain fields it keeps lastTime, which starts equal to
     * duration when set through setDuration and can later be overwritten or restored.
     */
    public static class SkillsBean implements Serializable {

        private String title;
        private String intro;
        private String icon;
        private String uid;
        private String duration;
        private String audio;
        private String sid;
        private String price;
        private String unit;
        private String score;
        /**
         * Gson sets fields directly and does not call setDuration, so after parsing lastTime holds
         * only what the JSON gave it, null if absent, until resetLastTime copies duration over.
         */
        private String lastTime;
        /**
         * The annotated fields below map order_num, game_skill, master_tags and slave_tags to
         * camelCase names.
         */
        @SerializedName("order_num")
        private String orderNum;
        @SerializedName("game_skill")
        private GameSkillBean gameSkill;
        @SerializedName("master_tags")
        private List<MasterTagsBean> masterTags;
        @SerializedName("slave_tags")
        private List<SlaveTagsBean> slaveTags;

        public String getSid() {
            return sid;
        }

        public String getTitle() {
            return title;
        }

        public String getIntro() {
            return intro;
        }

        public String getIcon() {
            return icon;
        }

        public String getUid() {
            return uid;
        }

        public String getDuration() {
            return duration;
        }


        public String getAudio() {
            return audio;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit() {
            return unit;
        }

        public String getScore() {
            return score;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public GameSkillBean getGameSkill() {
            return gameSkill;
        }

        public List<MasterTagsBean> getMasterTags() {
            return masterTags;
        }

        public List<SlaveTagsBean> getSlaveTags() {
            return slaveTags;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Sets both fields so a freshly assigned duration is also the current lastTime; for
         * example setDuration("30") leaves duration and lastTime both "30".
         */
        public void setDuration(String duration) {
            this.duration = duration;
            this.lastTime = duration;
        }

        /**
         * Copies duration back into lastTime, undoing any setLastTime: after setDuration("30")
         * then setLastTime("12"), lastTime is "12", and this call brings it back to "30"; a null
         * duration makes lastTime null.
         */
        public void resetLastTime(){
            this.lastTime = duration;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setOrderNum(String order_num) {
            this.orderNum = order_num;
        }

        public void setGameSkill(GameSkillBean game_skill) {
            this.gameSkill = game_skill;
        }

        public void setMasterTags(List<MasterTagsBean> master_tags) {
            this.masterTags = master_tags;
        }

        public void setSlaveTags(List<SlaveTagsBean> slave_tags) {
            this.slaveTags = slave_tags;
        }

        /**
         * Changes only lastTime, leaving duration as the value resetLastTime will restore.
         */
        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        /**
         * Game details of a skill from its game_skill object, with game_level mapped to gameLevel.
         */
        public static class GameSkillBean implements Serializable {

            private String gameid;
            @SerializedName("game_level")
            private String gameLevel;

            public String getGameid() {
                return gameid;
            }

            public String getGameLevel() {
                return gameLevel;
            }

            public void setGameid(String gameid) {
                this.gameid = gameid;
            }

            public void setGameLevel(String game_level) {
                this.gameLevel = game_level;
            }
        }

        /**
         * Entry of master_tags; its fields match SlaveTagsBean, but the two are distinct types, so
         * a list of one cannot be passed where the other is expected.
         */
        public static class MasterTagsBean implements Serializable {

            private String id;
            private String group;
            private String type;
            private String title;

            public String getId() {
                return id;
            }

            public String getGroup() {
                return group;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Entry of slave_tags with the same four string fields as MasterTagsBean, kept in its own
         * list.
         */
        public static class SlaveTagsBean implements Serializable {

            private String id;
            private String group;
            private String type;
            private String title;

            public String getId() {
                return id;
            }

            public String getGroup() {
                return group;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setGroup(String group) {
                this.group = group;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
