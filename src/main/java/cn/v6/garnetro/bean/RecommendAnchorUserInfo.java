/*
 * Holds one recommendation result made of two lists, one of MinivideoBean entries and one of
 * LiveBean entries. Both nested classes are plain mutable holders that keep every value as a
 * String, except for the untyped tagids list in LiveBean. Nothing here parses, validates or
 * converts a value, and nothing links the two lists. A caller fills an object through the setters
 * and reads it back through the getters. The outer toString prints both lists, and each list's own
 * toString calls the toString of every element, so one call renders every nested field.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 推荐主播列表信息
 */
public class RecommendAnchorUserInfo {
    /**
     * Builds one line such as RecommendAnchorUserInfo{minivideo=[...], live=[...]} from the two
     * list fields. A list that was never set prints as null rather than as an empty pair of
     * brackets, so the output tells an unset list apart from an empty one. Because elements print
     * through their own toString, a long live list produces a very long line.
     */
    @Override
    public String toString() {
        return "RecommendAnchorUserInfo{" +
                "minivideo=" + minivideo +
                ", live=" + live +
                '}';
    }

    /**
     * One entry of the minivideo list. Every property is a String with its own getter and setter,
     * and none has a default, so any value the source left out stays null until a setter writes
     * it.
     */
    public static class MinivideoBean {
        private String vid;
        private String picurl;
        private String bigpicurl;
        private String title;
        private String alias;
        private String picuser;
        /**
         * Kept as text like every other field here. A caller that treats it as a number must parse
         * it and must handle null or non-numeric text itself, because this class never checks it.
         */
        private String vnum;
        /**
         * Also plain text with no conversion, so the same parsing and null handling falls to
         * whoever reads it.
         */
        private String sec;
        private String playurl;

        /**
         * The getters and setters below only read or write their matching field, with no checks.
         * Null and empty strings therefore pass through unchanged in both directions.
         */
        public String getAlias() {
            return alias;
        }

        public String getBigpicurl() {
            return bigpicurl;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getPlayurl() {
            return playurl;
        }

        public String getSec() {
            return sec;
        }

        public String getTitle() {
            return title;
        }

        public String getVid() {
            return vid;
        }

        public String getVnum() {
            return vnum;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setBigpicurl(String bigpicurl) {
            this.bigpicurl = bigpicurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setPlayurl(String playurl) {
            this.playurl = playurl;
        }

        public void setSec(String sec) {
            this.sec = sec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setVnum(String vnum) {
            this.vnum = vnum;
        }

        /**
         * Wraps each value in single quotes, so an empty string prints as '' and an unset value
         * prints as 'null'. This lets log output tell the two cases apart. For example, if only
         * vid is set to 12, the result is MinivideoBean{vid='12', picurl='null', ...}, with every
         * remaining field shown as 'null' in declaration order.
         */
        @Override
        public String toString() {
            return "MinivideoBean{" +
                    "vid='" + vid + '\'' +
                    ", picurl='" + picurl + '\'' +
                    ", bigpicurl='" + bigpicurl + '\'' +
                    ", title='" + title + '\'' +
                    ", alias='" + alias + '\'' +
                    ", picuser='" + picuser + '\'' +
                    ", vnum='" + vnum + '\'' +
                    ", sec='" + sec + '\'' +
                    ", playurl='" + playurl + '\'' +
                    '}';
        }
    }

    /**
     * One entry of the live list. As in MinivideoBean, every value starts as null and the
     * accessors neither check nor convert it. The only non-String member is tagids.
     */
    public static class LiveBean {
        private String wealthrank;
        private String username;
        private String pic;
        private String rid;
        private String h264;
        private String isRecommend;
        private String ut;
        private String rtype;
        private String count;
        private String honor;
        private String userMood;
        private String weight;
        private String tm;
        private String tagid;
        private String uid;
        private String picuser;
        private String minigame;
        private String sex;
        //  gold主播
        private String goldAnchor;
        private String zy;
        private String isnew;
        private String score;
        //  待掘新星
        private String isSproutingAnchor;
        private String recscore;
        private String anchorTm;
        private String rate;
        private String tplType;
        private String ltype;
        private String sound;
        private String alevel;
        private String isvideo;
        private String videotype;
        private String recordtype;
        private String flvtitle;
        private String secflvtitle;
        private String mgid;
        private String pospic;
        private String tala;
        private String talc;
        private String province;
        private String realstarttime;
        private String islinkmac;
        private String largepic;
        /**
         * The element type is left open as List<?>, so readers get untyped elements and must check
         * or cast each one. It is stored apart from the single tagid string, and nothing here
         * keeps the two consistent.
         */
        private List<?> tagids;

        /**
         * Each getter returns its field exactly as stored. Because no getter supplies a default, a
         * caller must expect null for anything the source left out.
         */
        public String getAlevel() {
            return alevel;
        }

        public String getAnchorTm() {
            return anchorTm;
        }

        public String getCount() {
            return count;
        }

        public String getFlvtitle() {
            return flvtitle;
        }

        public String getGoldAnchor() {
            return goldAnchor;
        }

        public String getH264() {
            return h264;
        }

        public String getHonor() {
            return honor;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public String getIsSproutingAnchor() {
            return isSproutingAnchor;
        }

        public String getIslinkmac() {
            return islinkmac;
        }

        public String getIsnew() {
            return isnew;
        }

        public String getIsvideo() {
            return isvideo;
        }

        public String getLargepic() {
            return largepic;
        }

        public String getLtype() {
            return ltype;
        }

        public String getMgid() {
            return mgid;
        }

        public String getMinigame() {
            return minigame;
        }

        public String getPic() {
            return pic;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getPospic() {
            return pospic;
        }

        public String getProvince() {
            return province;
        }

        public String getRate() {
            return rate;
        }

        public String getRealstarttime() {
            return realstarttime;
        }

        public String getRecordtype() {
            return recordtype;
        }

        public String getRecscore() {
            return recscore;
        }

        public String getRid() {
            return rid;
        }

        public String getRtype() {
            return rtype;
        }

        public String getScore() {
            return score;
        }

        public String getSecflvtitle() {
            return secflvtitle;
        }

        public String getSex() {
            return sex;
        }

        public String getSound() {
            return sound;
        }

        public String getTagid() {
            return tagid;
        }

        /**
         * Returns the stored list itself, not a copy. If the list allows changes, anything a
         * caller adds or removes also changes what this bean holds.
         */
        public List<?> getTagids() {
            return tagids;
        }

        public String getTala() {
            return tala;
        }

        public String getTalc() {
            return talc;
        }

        public String getTm() {
            return tm;
        }

        public String getTplType() {
            return tplType;
        }

        public String getUid() {
            return uid;
        }

        public String getUserMood() {
            return userMood;
        }

        public String getUsername() {
            return username;
        }

        public String getUt() {
            return ut;
        }

        public String getVideotype() {
            return videotype;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public String getWeight() {
            return weight;
        }

        public String getZy() {
            return zy;
        }

        /**
         * Each setter overwrites its field without checking the value. Passing null clears the
         * field, and toString then shows it as 'null'.
         */
        public void setAlevel(String alevel) {
            this.alevel = alevel;
        }

        public void setAnchorTm(String anchorTm) {
            this.anchorTm = anchorTm;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setFlvtitle(String flvtitle) {
            this.flvtitle = flvtitle;
        }

        public void setGoldAnchor(String goldAnchor) {
            this.goldAnchor = goldAnchor;
        }

        public void setH264(String h264) {
            this.h264 = h264;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public void setIsSproutingAnchor(String isSproutingAnchor) {
            this.isSproutingAnchor = isSproutingAnchor;
        }

        public void setIslinkmac(String islinkmac) {
            this.islinkmac = islinkmac;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }

        public void setLargepic(String largepic) {
            this.largepic = largepic;
        }

        public void setLtype(String ltype) {
            this.ltype = ltype;
        }

        public void setMgid(String mgid) {
            this.mgid = mgid;
        }

        public void setMinigame(String minigame) {
            this.minigame = minigame;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setPospic(String pospic) {
            this.pospic = pospic;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setRealstarttime(String realstarttime) {
            this.realstarttime = realstarttime;
        }

        public void setRecordtype(String recordtype) {
            this.recordtype = recordtype;
        }

        public void setRecscore(String recscore) {
            this.recscore = recscore;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSecflvtitle(String secflvtitle) {
            this.secflvtitle = secflvtitle;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        /**
         * Accepts a list of any element type and keeps the caller's reference. Later changes the
         * caller makes to that list show through getTagids.
         */
        public void setTagids(List<?> tagids) {
            this.tagids = tagids;
        }

        public void setTala(String tala) {
            this.tala = tala;
        }

        public void setTalc(String talc) {
            this.talc = talc;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public void setTplType(String tplType) {
            this.tplType = tplType;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUserMood(String userMood) {
            this.userMood = userMood;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setUt(String ut) {
            this.ut = ut;
        }

        public void setVideotype(String videotype) {
            this.videotype = videotype;
        }

        public void setWealthrank(String wealthrank) {
            this.wealthrank = wealthrank;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setZy(String zy) {
            this.zy = zy;
        }

        /**
         * Lists every field in declaration order with its value in single quotes. The exception is
         * tagids, which prints unquoted through the list's own toString, for example tagids=[a,
         * b], or tagids=null when it was never set.
         */
        @Override
        public String toString() {
            return "LiveBean{" +
                    "wealthrank='" + wealthrank + '\'' +
                    ", username='" + username + '\'' +
                    ", pic='" + pic + '\'' +
                    ", rid='" + rid + '\'' +
                    ", h264='" + h264 + '\'' +
                    ", isRecommend='" + isRecommend + '\'' +
                    ", ut='" + ut + '\'' +
                    ", rtype='" + rtype + '\'' +
                    ", count='" + count + '\'' +
                    ", honor='" + honor + '\'' +
                    ", userMood='" + userMood + '\'' +
                    ", weight='" + weight + '\'' +
                    ", tm='" + tm + '\'' +
                    ", tagid='" + tagid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", picuser='" + picuser + '\'' +
                    ", minigame='" + minigame + '\'' +
                    ", sex='" + sex + '\'' +
                    ", goldAnchor='" + goldAnchor + '\'' +
                    ", zy='" + zy + '\'' +
                    ", isnew='" + isnew + '\'' +
                    ", score='" + score + '\'' +
                    ", isSproutingAnchor='" + isSproutingAnchor + '\'' +
                    ", recscore='" + recscore + '\'' +
                    ", anchorTm='" + anchorTm + '\'' +
                    ", rate='" + rate + '\'' +
                    ", tplType='" + tplType + '\'' +
                    ", ltype='" + ltype + '\'' +
                    ", sound='" + sound + '\'' +
                    ", alevel='" + alevel + '\'' +
                    ", isvideo='" + isvideo + '\'' +
                    ", videotype='" + videotype + '\'' +
                    ", recordtype='" + recordtype + '\'' +
                    ", flvtitle='" + flvtitle + '\'' +
                    ", secflvtitle='" + secflvtitle + '\'' +
                    ", mgid='" + mgid + '\'' +
                    ", pospic='" + pospic + '\'' +
                    ", tala='" + tala + '\'' +
                    ", talc='" + talc + '\'' +
                    ", province='" + province + '\'' +
                    ", realstarttime='" + realstarttime + '\'' +
                    ", islinkmac='" + islinkmac + '\'' +
                    ", largepic='" + largepic + '\'' +
                    ", tagids=" + tagids +
                    '}';
        }
    }

    /**
     * Null until setMinivideo is called. An empty list and a missing list therefore look different
     * to callers, who should check for null before iterating.
     */
    private List<MinivideoBean> minivideo;

    /**
     * Follows the same null rule as minivideo. The two lists are independent, and nothing here
     * relates their lengths or their order.
     */
    private List<LiveBean> live;

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it are seen by every
     * other holder of this object.
     */
    public List<LiveBean> getLive() {
        return live;
    }

    public List<MinivideoBean> getMinivideo() {
        return minivideo;
    }

    /**
     * Stores the caller's list by reference without copying it. Later edits the caller makes to
     * that list appear through getLive.
     */
    public void setLive(List<LiveBean> live) {
        this.live = live;
    }

    /**
     * Stores the caller's list by reference, the same way setLive does.
     */
    public void setMinivideo(List<MinivideoBean> minivideo) {
        this.minivideo = minivideo;
    }
}
