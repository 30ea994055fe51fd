/*
 * Holds a configuration snapshot as mutable state: mostly text flags and values, plus nested beans
 * for a voice naming activity, a video-link audit flag and per-key schedule lists. Values go in
 * through setters, except h5flag, yl and shopUrl, which have none. They come out through getters
 * that hand back the stored value unchanged; getShopUrl is the only one that replaces null, with
 * an empty string. The fbbg map ties a text key to an FbbgBean whose list holds ConfBean entries
 * of three strings each. The outer class and its nested types implement Serializable, so every
 * object reachable from its fields must be serializable for an instance to be written out.
 */
package cn.v6.garnetro.v6library.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: 闪烁、隐身、手Q、网址、音乐、播放器、语音相关的配置</p>
 */

public class ConfigureInfoBean implements Serializable {

    /**
     * Fixed stream identifier for Java serialization; changing it makes data written under the
     * current value fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 4032479239950590511L;
    /**
     * gps : 1 闪烁
     * h5flag : 1 使用整套h5
     * livesize : 2000 直播间礼物的gif动画大小
     * banzou : 0 ====> 该房间是否需要排麦 半走
     * game : 1 是否支持游戏
     * gameuser : 0 是否支持游戏用户身份
     * yl : 0
     * minivideo : 0 移动视频
     * voiceflag : 1 语音
     * ch : 0
     * linkmic : 0 开麦
     * linkusermic : 0 是否能上麦
     * deleteUser： 1 观众 2 主播 3 全体
     * whatcode ： 1 充值密码
     */
    private String whatcode;
    private String gps;
    private String h5flag;
    /**
     * Numeric in the sample above but stored as text, like heapRatio and publicMsgInterval;
     * nothing here parses or checks it, so any caller turning it into a number has to handle null
     * and non-numeric input itself.
     */
    private String livesize;
    private String banzou;
    private String game;
    private String gameuser;
    private String yl;
    private String minivideo;
    private String voiceflag;
    private String ch;
    private String linkmic;
    private String linkusermic;
    private String deleteUser;

    //青少年模式
    private String teenagerOnline;
    private String socketTypeRoom;
    private String socketTypeIm;
    private String messageRecommend;

    /**
     * A separate field from the String minivideo, differing only in letter case: getMiniVideo
     * returns this map and getMinivideo returns the string, so the capital V decides which one a
     * caller gets.
     */
    private HashMap<String,String> miniVideo;
    private String eventPopLog;

    //电台PK配置信息
    private RadioPkConfig voiceTeamPkConfig;

    //电台命名活动
    private VoiceNamingConfig voiceNamingConfig;

    private String fragment;

    private String heapRatio;
    private String publicMsgInterval;
    /**
     * Java serialization writes this object as part of the graph, so a non-null value whose class
     * is not Serializable makes writing the whole bean fail with NotSerializableException.
     */
    private PrivacyDataBean privacy_statement;
    /* 开关*/
    private String webview_x5_support;

    //商城地址
    private String shopUrl;

    //视频连接---判断视频连接有无审核
    private VideoLoveInfoBean videoLoveInfo;
    //购买粉丝牌一说明的html
    private String fbbgurl;

    /**
     * Keys map to FbbgBean values; HashMap accepts a null key and null values, and getFbbg and
     * setFbbg pass this same map instance in and out, so changes a caller makes to the map are
     * seen here.
     */
    private HashMap<String,FbbgBean> fbbg;


    public String getTeenagerOnline() {
        return teenagerOnline;
    }

    public String getSocketTypeRoom() {
        return socketTypeRoom;
    }

    public String getSocketTypeIm() {
        return socketTypeIm;
    }

    public String getMessageRecommend() {
        return messageRecommend;
    }

    public String getHeapRatio() {
        return heapRatio;
    }

    public String getWhatcode() {
        return whatcode;
    }

    public String getGps() {
        return gps;
    }

    public String getH5flag() {
        return h5flag;
    }

    public String getLivesize() {
        return livesize;
    }

    public String getBanzou() {
        return banzou;
    }

    public String getGame() {
        return game;
    }

    public String getGameuser() {
        return gameuser;
    }

    public String getYl() {
        return yl;
    }

    public String getMinivideo() {
        return minivideo;
    }

    public String getVoiceflag() {
        return voiceflag;
    }

    public String getCh() {
        return ch;
    }

    public String getLinkmic() {
        return linkmic;
    }

    public String getLinkusermic() {
        return linkusermic;
    }

    public String getDeleteUser() {
        return deleteUser;
    }

    public HashMap<String,FbbgBean> getFbbg() {
        return fbbg;
    }

    public String getFbbgurl() {
        return fbbgurl;
    }

    /**
     * Only getter with a default: a null field yields an empty string, so callers can test
     * isEmpty() without a null check; for example, an unset shopUrl returns "" while toString
     * still prints shopUrl='null'.
     */
    public String getShopUrl() {
        return null ==shopUrl?"":shopUrl;
    }

    public String getPublicMsgInterval() {
        return publicMsgInterval;
    }

    public PrivacyDataBean getPrivacy_statement() {
        return privacy_statement;
    }

    public void setWhatcode(String whatcode) {
        this.whatcode = whatcode;
    }

    public void setBanzou(String banzou){this.banzou = banzou;}

    public void setCh(String ch) {
        this.ch = ch;
    }

    public void setDeleteUser(String deleteUser) {
        this.deleteUser = deleteUser;
    }

    public void setEventPopLog(String eventPopLog) {
        this.eventPopLog = eventPopLog;
    }

    public String getEventPopLog() {
        return eventPopLog;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGameuser(String gameuser) {
        this.gameuser = gameuser;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setHeapRatio(String heapRatio) {
        this.heapRatio = heapRatio;
    }

    public void setLinkmic(String linkmic) {
        this.linkmic = linkmic;
    }

    public void setLinkusermic(String linkusermic) {
        this.linkusermic = linkusermic;
    }

    public void setLivesize(String livesize) {
        this.livesize = livesize;
    }

    public void setMessageRecommend(String messageRecommend) {
        this.messageRecommend = messageRecommend;
    }

    public void setMinivideo(String minivideo) {
        this.minivideo = minivideo;
    }

    public void setPrivacy_statement(PrivacyDataBean privacy_statement) {
        this.privacy_statement = privacy_statement;
    }

    public void setFbbg(HashMap<String,FbbgBean> fbbg) {
        this.fbbg = fbbg;
    }

    public void setFbbgurl(String fbbgurl) {
        this.fbbgurl = fbbgurl;
    }

    public void setPublicMsgInterval(String publicMsgInterval) {
        this.publicMsgInterval = publicMsgInterval;
    }

    public void setSocketTypeIm(String socketTypeIm) {
        this.socketTypeIm = socketTypeIm;
    }

    public void setSocketTypeRoom(String socketTypeRoom) {
        this.socketTypeRoom = socketTypeRoom;
    }

    public void setTeenagerOnline(String teenagerOnline) {
        this.teenagerOnline = teenagerOnline;
    }

    public void setVoiceflag(String voiceflag) {
        this.voiceflag = voiceflag;
    }

    public HashMap<String, String> getMiniVideo() {
        return miniVideo;
    }

    public void setMiniVideo(HashMap<String, String> miniVideo) {
        this.miniVideo = miniVideo;
    }

    public RadioPkConfig getVoiceTeamPkConfig() {
        return voiceTeamPkConfig;
    }

    public void setVoiceTeamPkConfig(RadioPkConfig voiceTeamPkConfig) {
        this.voiceTeamPkConfig = voiceTeamPkConfig;
    }

    public String getWebview_x5_support() {
        return webview_x5_support;
    }

    public void setWebview_x5_support(String webview_x5_support) {
        this.webview_x5_support = webview_x5_support;
    }

    public VoiceNamingConfig getVoiceNamingConfig() {
        return voiceNamingConfig;
    }

    public void setVoiceNamingConfig(VoiceNamingConfig voiceNamingConfig) {
        this.voiceNamingConfig = voiceNamingConfig;
    }

    public VideoLoveInfoBean getVideoLoveInfo() {
        return videoLoveInfo;
    }

    public void setVideoLoveInfo(VideoLoveInfoBean videoLoveInfo) {
        this.videoLoveInfo = videoLoveInfo;
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenates the fields in a fixed order; most text fields are wrapped in single quotes,
        // while eventPopLog, the maps and the nested beans other than privacy_statement are
        // appended bare through their own toString. A null field prints as null, e.g. gps='null'.
        // An fbbg map holding key k with one ConfBean whose fields are null prints as
        // fbbg={k=FbbgBean{conf=[ConfBean{s='null', e='null', p='null'}]}}, and VoiceNamingConfig,
        // which has no toString of its own, prints in Object's class-name@hash form.
        return "ConfigureInfoBean{" +
                "gps='" + gps + '\'' +
                ", h5flag='" + h5flag + '\'' +
                ", livesize='" + livesize + '\'' +
                ", banzou='" + banzou + '\'' +
                ", game='" + game + '\'' +
                ", gameuser='" + gameuser + '\'' +
                ", yl='" + yl + '\'' +
                ", minivideo='" + minivideo + '\'' +
                ", voiceflag='" + voiceflag + '\'' +
                ", ch='" + ch + '\'' +
                ", linkmic='" + linkmic + '\'' +
                ", linkusermic='" + linkusermic + '\'' +
                ", deleteUser='" + deleteUser + '\'' +
                ", whatcode='" + whatcode + '\'' +
                ", teenagerOnline='" + teenagerOnline + '\'' +
                ", socketTypeRoom='" + socketTypeRoom + '\'' +
                ", socketTypeIm='" + socketTypeIm + '\'' +
                ", messageRecommend='" + messageRecommend + '\'' +
                ", miniVideo=" + miniVideo +
                ", eventPopLog=" + eventPopLog +
                ", voiceTeamPkConfig=" + voiceTeamPkConfig +
                ", voiceNamingConfig=" + voiceNamingConfig +
                ", fragment='" + fragment + '\'' +
                ", fbbg=" +  fbbg +
                ", fbbgurl='" + fbbgurl + '\'' +
                ", shopUrl='" + shopUrl + '\'' +
                ", publicMsgInterval='" + publicMsgInterval + '\'' +
                ", privacy_statement='" + privacy_statement + '\'' +
                ", webview_x5_support='" + webview_x5_support + '\'' +
                ", heapRatio='" + heapRatio + '\'' +
                '}';
    }

    /**
     * Holds a single text flag; with no explicit serialVersionUID the runtime derives one from the
     * class structure, so adding, removing or retyping a field stops older serialized copies from
     * being read.
     */
    public static class VideoLoveInfoBean implements Serializable {
        private String isAudit;

        public String getIsAudit() {
            return isAudit;
        }

        public void setIsAudit(String isAudit) {
            this.isAudit = isAudit;
        }
    }

    /**
     * Five text values with plain accessors; the border_ values look numeric in the sample but are
     * Strings, so any numeric use needs parsing with null and bad-input handling.
     */
    public static class VoiceNamingConfig implements Serializable {

        public String getBorder_index() {
            return border_index;
        }

        public void setBorder_index(String border_index) {
            this.border_index = border_index;
        }

        public String getBorder_tips() {
            return border_tips;
        }

        public void setBorder_tips(String border_tips) {
            this.border_tips = border_tips;
        }

        public String getBorder_top() {
            return border_top;
        }

        public void setBorder_top(String border_top) {
            this.border_top = border_top;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


        private static final long serialVersionUID = 4285582699421655117L;
        /**
         * title : 上麦赢夏日缤纷
         * icon : 我
         * border_index : 1010
         * border_top : 1933
         * border_tips : 1267
         */
        private String title;
        private String icon;
        private String border_index;
        private String border_top;
        private String border_tips;
    }

    /**
     * Wraps one list of ConfBean entries; conf may be null or empty, and getConf returns the list
     * itself, so callers should null-check before iterating and know that edits through it change
     * this bean.
     */
    public static class FbbgBean implements Serializable{

        private static final long serialVersionUID = 6722123068221365168L;
        private List<ConfBean> conf;

        public List<ConfBean> getConf() {
            return conf;
        }

        public void setConf(List<ConfBean> conf) {
            this.conf = conf;
        }

        @NonNull
        @Override
        public String toString() {
            return "FbbgBean{" +
                    "conf=" + conf +
                    '}';
        }
    }

    /**
     * Three nullable text values with plain accessors; p is declared after its accessors, but as
     * an ordinary instance field it is serialized and printed just like s and e.
     */
    public static class ConfBean implements Serializable{
        /**
         * s : 周三 18:05:00
         * e : 周三 20:35:00
         */
        private static final long serialVersionUID = -512541216334515548L;

        private String s;
        private String e;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        private String p;

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getE() {
            return e;
        }

        public void setE(String e) {
            this.e = e;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints s, e and p in that order, each quoted, so an entry with s set to x and
            // nothing else shows ConfBean{s='x', e='null', p='null'}.
            return "ConfBean{" +
                    "s='" + s + '\'' +
                    ", e='" + e + '\'' +
                    ", p='" + p + '\'' +
                    '}';
        }
    }


}
