/*
 * Holds one user's profile details: identity and levels, follow and speak state, pictures, fan and
 * guard lists, and medal rows. Most fields have plain getters and setters. analyze and
 * analyzeGuardLevel derive int fields from the text fields priv and flag, both through parse,
 * which keeps the current value whenever an item is missing or not an int. Both methods write
 * userIdentity, so the one called last wins: analyze on "7|12|3" followed by analyzeGuardLevel
 * with flag "2" leaves userIdentity at 2.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfoBean implements Serializable {

    private String uid;
    private String urid;
    private String uname;
    private boolean mic1User;
    private String isfollow;
    /**
     * Set directly by setUserIdentity, or derived from priv item 0 or from flag. It stays 0 if
     * none of these yields a number.
     */
    private int userIdentity;
    private boolean admin;
    private boolean manager;
    private int speakState;
    private int isGodPic;
    private String userpic;
    /**
     * anchorLevel and wealthLevel come from priv items 2 and 1 when analyze runs. Otherwise they
     * keep whatever was set, 0 by default.
     */
    private int anchorLevel;
    private int wealthLevel;
    private boolean friend;
    /**
     * These four are longs here, unlike the String fields of the same names in UserBean, so values
     * beyond int range still fit.
     */
    private long coin6late;
    private long wealtlate;
    private long coinstep;
    private long wealthstep;
    private String rtype;
    private String safeNum;
    private String province;
    private String isGoldAnchor;
    private String isVrpUser;
    private String remark;
    private int propLightDazzling;
    private int propShineStar;
    private String isEdit;
    private String backPicUrl;
    private String headPicUrl;
    private BubPicUrlBean bubPicUrl;
    private String fid;
    private String vipLevel;
    private String cardLevel;
    private String prop;
    private String userMood;
    private String anchorIntegral;
    private String isAnchor;
    /**
     * approveTag, videos and photos are raw Lists whose elements are Object, so callers must cast
     * them, and a wrong element type fails only at that cast.
     */
    private List approveTag;
    private List videos;
    private List photos;
    private UserInfoOutDoorBean userInfoOutDoorBean;
    private String fb;
    private String userForbiddenState;
    private String utype;
    /**
     * Pipe-separated text read by analyze. Changing it through setPriv does not update the derived
     * ints until analyze is called again.
     */
    private String priv;
    /**
     * Read by analyzeGuardLevel as one number; a null or non-numeric flag leaves userIdentity
     * unchanged.
     */
    private String flag;
    private boolean gag;
    /**
     * guardBeans, fanBeans and weidghtBeans1 have no setter and no initial value, so they are null
     * unless filled by reflection or deserialization.
     */
    private List<FansCardThreeBean> guardBeans;
    private List<FansCardThreeBean> fanBeans;
    /** The card's medal row; no answer fills it, and the card adds it as a whole. */
    private List<WidgetBean2> weidghtBeans2 = new ArrayList<>();
    private List<WeidghtBean1> weidghtBeans1;
    private String fansGroupId;
    private String fansGroupPeopleNum;
    private String fbNum;
    private String sex;
    private String badge;
    private String age;
    private String micFlag;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrid() {
        return urid;
    }

    public void setUrid(String urid) {
        this.urid = urid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public boolean isMic1User() {
        return mic1User;
    }

    public void setMic1User(boolean mic1User) {
        this.mic1User = mic1User;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public boolean isManager() {
        return manager;
    }

    public void setManager(boolean manager) {
        this.manager = manager;
    }

    public int getSpeakState() {
        return speakState;
    }

    public void setSpeakState(int speakState) {
        this.speakState = speakState;
    }

    public int getIsGodPic() {
        return isGodPic;
    }

    public void setIsGodPic(int isGodPic) {
        this.isGodPic = isGodPic;
    }

    public String getUserpic() {
        return userpic;
    }

    public void setUserpic(String userpic) {
        this.userpic = userpic;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public long getCoin6late() {
        return coin6late;
    }

    public void setCoin6late(long coin6late) {
        this.coin6late = coin6late;
    }

    public long getWealtlate() {
        return wealtlate;
    }

    public void setWealtlate(long wealtlate) {
        this.wealtlate = wealtlate;
    }

    public long getCoinstep() {
        return coinstep;
    }

    public void setCoinstep(long coinstep) {
        this.coinstep = coinstep;
    }

    public long getWealthstep() {
        return wealthstep;
    }

    public void setWealthstep(long wealthstep) {
        this.wealthstep = wealthstep;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getSafeNum() {
        return safeNum;
    }

    public void setSafeNum(String safeNum) {
        this.safeNum = safeNum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getIsGoldAnchor() {
        return isGoldAnchor;
    }

    public void setIsGoldAnchor(String isGoldAnchor) {
        this.isGoldAnchor = isGoldAnchor;
    }

    public String getIsVrpUser() {
        return isVrpUser;
    }

    public void setIsVrpUser(String isVrpUser) {
        this.isVrpUser = isVrpUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPropLightDazzling() {
        return propLightDazzling;
    }

    public void setPropLightDazzling(int propLightDazzling) {
        this.propLightDazzling = propLightDazzling;
    }

    public int getPropShineStar() {
        return propShineStar;
    }

    public void setPropShineStar(int propShineStar) {
        this.propShineStar = propShineStar;
    }

    public String getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(String isEdit) {
        this.isEdit = isEdit;
    }

    public String getBackPicUrl() {
        return backPicUrl;
    }

    public void setBackPicUrl(String backPicUrl) {
        this.backPicUrl = backPicUrl;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public BubPicUrlBean getBubPicUrl() {
        return bubPicUrl;
    }

    public void setBubPicUrl(BubPicUrlBean bubPicUrl) {
        this.bubPicUrl = bubPicUrl;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }

    public String getProp() {
        return prop;
    }

    public void setProp(String prop) {
        this.prop = prop;
    }

    public String getUserMood() {
        return userMood;
    }

    public void setUserMood(String userMood) {
        this.userMood = userMood;
    }

    public String getAnchorIntegral() {
        return anchorIntegral;
    }

    public void setAnchorIntegral(String anchorIntegral) {
        this.anchorIntegral = anchorIntegral;
    }

    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    public List getApproveTag() {
        return approveTag;
    }

    public void setApproveTag(List approveTag) {
        this.approveTag = approveTag;
    }

    public List getVideos() {
        return videos;
    }

    public void setVideos(List videos) {
        this.videos = videos;
    }

    public List getPhotos() {
        return photos;
    }

    public void setPhotos(List photos) {
        this.photos = photos;
    }

    public UserInfoOutDoorBean getUserInfoOutDoorBean() {
        return userInfoOutDoorBean;
    }

    public void setUserInfoOutDoorBean(UserInfoOutDoorBean userInfoOutDoorBean) {
        this.userInfoOutDoorBean = userInfoOutDoorBean;
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
        this.fb = fb;
    }

    public String getUserForbiddenState() {
        return userForbiddenState;
    }

    public void setUserForbiddenState(String userForbiddenState) {
        this.userForbiddenState = userForbiddenState;
    }

    public String getUtype() {
        return utype;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public String getPriv() {
        return priv;
    }

    public void setPriv(String priv) {
        this.priv = priv;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isGag() {
        return gag;
    }

    public void setGag(boolean gag) {
        this.gag = gag;
    }

    public List<FansCardThreeBean> getGuardBeans() {
        return guardBeans;
    }

    public List<FansCardThreeBean> getFanBeans() {
        return fanBeans;
    }

    /**
     * Returns the list created with the instance, not a copy, so callers add medals straight into
     * this user's list. It is not null unless replaced by reflection or deserialization.
     */
    public List<WidgetBean2> getWeidghtBeans2() {
        return weidghtBeans2;
    }

    public List<WeidghtBean1> getWeidghtBeans1() {
        return weidghtBeans1;
    }

    public String getFansGroupId() {
        return fansGroupId;
    }

    public String getFansGroupPeopleNum() {
        return fansGroupPeopleNum;
    }

    public String getFbNum() {
        return fbNum;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBadge() {
        return badge;
    }

    public String getAge() {
        return age;
    }

    public String getMicFlag() {
        return micFlag;
    }

    public void setMicFlag(String micFlag) {
        this.micFlag = micFlag;
    }

    /**
     * priv 由 "|" 分隔：用户身份|财富等级|主播等级(后面还可有道具和是否主持，这里不用)，如 "7|12|3"；
     * 缺项或不是数字的项保留原值
     */
    public void analyze() {
        // A null priv leaves all three ints as they were.
        if (priv == null) {
            return;
        }
        // The pipe is escaped because split takes a regex, where a bare | would match the empty
        // string between characters. split also drops trailing empty items, so "7|12|" gives two
        // items, and anchorLevel keeps its value through the index check in parse.
        String[] items = priv.split("\\|");
        // Examples: "7|12|3" gives 7, 12 and 3; "7|x|3" keeps the old wealthLevel; " 5 | 9" gives
        // 5 and 9 after trimming and keeps anchorLevel.
        userIdentity = parse(items, 0, userIdentity);
        wealthLevel = parse(items, 1, wealthLevel);
        anchorLevel = parse(items, 2, anchorLevel);
    }

    /**
     * 守护用户的 flag 为守护等级，记作用户身份
     */
    public void analyzeGuardLevel() {
        // Wraps flag in a one-item array to reuse parse, so a null flag hits the null check there
        // and keeps the current userIdentity.
        userIdentity = parse(new String[]{flag}, 0, userIdentity);
    }

    private static int parse(String[] items, int index, int defValue) {
        // Covers both an index past the end of the split result and a null item; only the one-item
        // array from analyzeGuardLevel can hold a null.
        if (index >= items.length || items[index] == null) {
            return defValue;
        }
        try {
            // trim lets spaces around an item pass, but the rest must form an int. "12a" and
            // "99999999999", which overflows int, both throw, while "-1" parses and is stored
            // because no range check is made.
            return Integer.parseInt(items[index].trim());
        } catch (NumberFormatException e) {
            // Falling back to defValue means a bad item never resets a level to 0; the value set
            // before stays.
            return defValue;
        }
    }
}
