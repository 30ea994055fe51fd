/*
 * Collects one room's data in a single object: nested beans for the anchor, the show, the
 * settings, the background and the audience, plus flags, configs and lists. Screens read from it
 * through getters. A few setters (link price, audience, isAbout, event floats, manager flag, quick
 * speak and isUserSafe) let parts of it be replaced on the same shared instance. Getters return
 * the held objects and lists themselves, never copies, and any field that is not filled stays
 * null, or false for roomManager.
 */
package com.v6.room.bean;

import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.UserInfoBean;
import java.io.Serializable;
import java.util.List;

/**
 * Everything the room screens read about a room, parsed from the room info answer (RoomInfoEngine).
 */
public class WrapRoomInfo implements Serializable {

    /**
     * This may be null, so null-check it and the other nested beans before reading through them.
     */
    private RoominfoBean roominfoBean;
    private LiveinfoBean liveinfoBean;
    private RoomParamInfoBean roomParamInfoBean;
    private VoiceBackgroundBean voiceBackground;
    /**
     * Values like this are Strings; compare them with equals, not ==, because two equal strings
     * may be different objects.
     */
    private String tplType;
    private String video_template;
    private String lianMaiPric;
    private LoveRoomGroupBean groupRow;
    private List<String> voiceTeamGiftPkTm;
    private List<String> voiceSecond;
    private OfficialRoomConfBean officialRoomConf;
    private String officialRoomType;
    /**
     * setWrapUserInfo replaces this object whole: this bean drops the old audience object, while
     * other holders of it keep the old one.
     */
    private WrapUserInfo wrapUserInfo;
    /**
     * For Java serialization, the list and each element must be serializable at run time, or
     * writing this bean throws NotSerializableException.
     */
    private List<RoommsgBean> publicRoommsgBeans;
    private String isAbout;
    private List<RoomEventFloatBean> eventFloats;
    private String bitRate;
    private List<UserInfoBean> giftUserConf;
    private BlackScreenBean blackScreenInfo;
    /**
     * This is the only primitive flag here. It reads false until setRoomManager(true) is called,
     * while the other is-named values are Strings.
     */
    private boolean roomManager;
    private List<QuickSpeakBean> quickSpeakBeans;
    private String shareRoomUrl;
    /**
     * This field is separate from RoomParamInfoBean's pubchat, and setting one does not change the
     * other, so the two can disagree.
     */
    private String pubchat;
    private String privechat;
    private RoomNameInfoBean naming;
    private List<MultiUserBean> micList;
    private String isUserSafe;
    private ShopNoticeInfoBean shopNoticeInfo;
    private String isShopAnchor;
    private String isBirth;
    private String isAnchor;
    private String isVrp;
    private List<ReplaceGiftIdBean> giftReplaceConfig;
    /**
     * Both fields use LotteryGameInfoBean's option lists (items, counts, types, chat, need and
     * duration), but they are separate fields that can differ or be null independently.
     */
    private LotteryGameInfoBean lotteryGameInfo;
    private LotteryGameInfoBean groupCallInfoBean;
    private List<DespiseImageBean> swapConfig;
    private String roomChatCardOpen;

    public RoominfoBean getRoominfoBean() {
        return roominfoBean;
    }

    public LiveinfoBean getLiveinfoBean() {
        return liveinfoBean;
    }

    public RoomParamInfoBean getRoomParamInfoBean() {
        return roomParamInfoBean;
    }

    public VoiceBackgroundBean getVoiceBackground() {
        return voiceBackground;
    }

    public String getTplType() {
        return tplType;
    }

    public String getVideo_template() {
        return video_template;
    }

    public String getLianMaiPric() {
        return lianMaiPric;
    }

    /**
     * Takes the link price as a String, and no format check is done here.
     */
    public void setLianMaiPric(String lianMaiPric) {
        this.lianMaiPric = lianMaiPric;
    }

    public LoveRoomGroupBean getGroupRow() {
        return groupRow;
    }

    public List<String> getVoiceTeamGiftPkTm() {
        return voiceTeamGiftPkTm;
    }

    public List<String> getVoiceSecond() {
        return voiceSecond;
    }

    public OfficialRoomConfBean getOfficialRoomConf() {
        return officialRoomConf;
    }

    public String getOfficialRoomType() {
        return officialRoomType;
    }

    public WrapUserInfo getWrapUserInfo() {
        return wrapUserInfo;
    }

    public void setWrapUserInfo(WrapUserInfo wrapUserInfo) {
        this.wrapUserInfo = wrapUserInfo;
    }

    public List<RoommsgBean> getPublicRoommsgBeans() {
        return publicRoommsgBeans;
    }

    public String getIsAbout() {
        return isAbout;
    }

    public void setIsAbout(String isAbout) {
        this.isAbout = isAbout;
    }

    public List<RoomEventFloatBean> getEventFloats() {
        return eventFloats;
    }

    /**
     * Stores the given list itself, so later edits to that list show up here.
     */
    public void setEventFloats(List<RoomEventFloatBean> eventFloats) {
        this.eventFloats = eventFloats;
    }

    public String getBitRate() {
        return bitRate;
    }

    public List<UserInfoBean> getGiftUserConf() {
        return giftUserConf;
    }

    public BlackScreenBean getBlackScreenInfo() {
        return blackScreenInfo;
    }

    public boolean isRoomManager() {
        return roomManager;
    }

    public void setRoomManager(boolean roomManager) {
        this.roomManager = roomManager;
    }

    public List<QuickSpeakBean> getQuickSpeakBeans() {
        return quickSpeakBeans;
    }

    /**
     * Keeps the caller's list as it is, and a null argument sets the quick speak options to null.
     */
    public void setQuickSpeakBeans(List<QuickSpeakBean> quickSpeakBeans) {
        this.quickSpeakBeans = quickSpeakBeans;
    }

    public String getShareRoomUrl() {
        return shareRoomUrl;
    }

    public String getPubchat() {
        return pubchat;
    }

    public String getPrivechat() {
        return privechat;
    }

    public String getRoomChatCardOpen() {
        return roomChatCardOpen;
    }

    public RoomNameInfoBean getNaming() {
        return naming;
    }

    public List<MultiUserBean> getMicList() {
        return micList;
    }

    public String getIsUserSafe() {
        return isUserSafe;
    }

    public void setIsUserSafe(String isUserSafe) {
        this.isUserSafe = isUserSafe;
    }

    public ShopNoticeInfoBean getShopNoticeInfo() {
        return shopNoticeInfo;
    }

    public String getIsShopAnchor() {
        return isShopAnchor;
    }

    public String getIsBirth() {
        return isBirth;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public String getIsVrp() {
        return isVrp;
    }

    public List<ReplaceGiftIdBean> getGiftReplaceConfig() {
        return giftReplaceConfig;
    }

    public LotteryGameInfoBean getLotteryGameInfo() {
        return lotteryGameInfo;
    }

    public LotteryGameInfoBean getGroupCallInfoBean() {
        return groupCallInfoBean;
    }

    public List<DespiseImageBean> getSwapConfig() {
        return swapConfig;
    }

}
