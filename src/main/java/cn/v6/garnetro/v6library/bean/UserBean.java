/*
 * Holds a user's profile: ids and names, coin and wealth figures, follow and live state, rank
 * lists, tags and games. Most fields have only getters, so they are filled by reflection or
 * deserialization. A few, such as coin6, picuser, alias, wealth, userMood and the mobile and
 * first-pay strings, also have setters so callers can update an instance they hold. Figures are
 * mostly kept as Strings and are never parsed here.
 */
package cn.v6.garnetro.v6library.bean;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {

    private String id;
    /**
     * coin6 and the other amount, rank and step fields are Strings, so callers must parse them and
     * allow for null or non-numeric text.
     */
    private String coin6;
    private String picuser;
    private String alias;
    private String rid;
    private String coin6rank;
    private String coin6late;
    /**
     * isAnchor, isProxy, videoLoveSex, isGodPic and propShineStar are ints that read 0 when
     * absent. Similar flags such as isfriend, isfollow and isLive are Strings that read null.
     */
    private int isAnchor;
    private int isProxy;
    private String tplType;
    private String remark;
    private String userMood;
    private String wealth;
    private String zuan6;
    private String piao6;
    private String isfriend;
    private String livetype;
    private int videoLoveSex;
    private int isGodPic;
    private String coinstep;
    private String wealthrank;
    private String wealtlate;
    private String wealthstep;
    private String isfollow;
    /**
     * Lists are returned as the stored objects, not copies, and are null when never filled.
     */
    private List<FansBean> ranklist;
    private String safeNum;
    private String fansnum;
    private String follownum;
    private String isLive;
    private String sex;
    private String province;
    private String poster;
    private int propShineStar;
    private String badge;
    private List<HotTag> approveTag;
    private String ismfollow;
    private String coin6all;
    /**
     * boundMobile (boolean) and isbundmobile (String) are separate fields. setIsbundmobile changes
     * only the String, and nothing here keeps the two in step.
     */
    private boolean boundMobile;
    private String footprintCount;
    private List<MineGameBean> gameList;
    /**
     * firstRecharge (boolean) and firstpay (String) are independent in the same way, and only
     * firstpay has a setter.
     */
    private boolean firstRecharge;
    private String isbundmobile;
    private String firstpay;
    private String videoLovePicuser;
    private String isVoiceAnchor;
    private String userfrom;

    public String getId() {
        return id;
    }

    public String getCoin6() {
        return coin6;
    }

    public void setCoin6(String coin6) {
        this.coin6 = coin6;
    }

    public String getPicuser() {
        return picuser;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRid() {
        return rid;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getCoin6late() {
        return coin6late;
    }

    public int getIsAnchor() {
        return isAnchor;
    }

    public int getIsProxy() {
        return isProxy;
    }

    public String getTplType() {
        return tplType;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserMood() {
        return userMood;
    }

    public void setUserMood(String userMood) {
        this.userMood = userMood;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }

    public String getZuan6() {
        return zuan6;
    }

    public void setZuan6(String zuan6) {
        this.zuan6 = zuan6;
    }

    public String getPiao6() {
        return piao6;
    }

    public void setPiao6(String piao6) {
        this.piao6 = piao6;
    }

    public String getIsfriend() {
        return isfriend;
    }

    public void setIsfriend(String isfriend) {
        this.isfriend = isfriend;
    }

    public String getLivetype() {
        return livetype;
    }

    public int getVideoLoveSex() {
        return videoLoveSex;
    }

    public int getIsGodPic() {
        return isGodPic;
    }

    public String getCoinstep() {
        return coinstep;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public String getWealtlate() {
        return wealtlate;
    }

    public String getWealthstep() {
        return wealthstep;
    }

    public String getIsfollow() {
        return isfollow;
    }

    public List<FansBean> getRanklist() {
        return ranklist;
    }

    public String getSafeNum() {
        return safeNum;
    }

    public String getFansnum() {
        return fansnum;
    }

    public String getFollownum() {
        return follownum;
    }

    public String getIsLive() {
        return isLive;
    }

    public String getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getPoster() {
        return poster;
    }

    public int getPropShineStar() {
        return propShineStar;
    }

    public String getBadge() {
        return badge;
    }

    public String getUserfrom() {
        return userfrom;
    }

    public List<HotTag> getApproveTag() {
        return approveTag;
    }

    public String getIsmfollow() {
        return ismfollow;
    }

    public String getCoin6all() {
        return coin6all;
    }

    public boolean isBoundMobile() {
        return boundMobile;
    }

    public String getFootprintCount() {
        return footprintCount;
    }

    public List<MineGameBean> getGameList() {
        return gameList;
    }

    public boolean isFirstRecharge() {
        return firstRecharge;
    }

    public String getIsbundmobile() {
        return isbundmobile;
    }

    public void setIsbundmobile(String isbundmobile) {
        this.isbundmobile = isbundmobile;
    }

    public String getFirstpay() {
        return firstpay;
    }

    public void setFirstpay(String firstpay) {
        this.firstpay = firstpay;
    }

    public String getVideoLovePicuser() {
        return videoLovePicuser;
    }

    public void setVideoLovePicuser(String videoLovePicuser) {
        this.videoLovePicuser = videoLovePicuser;
    }

    public String getIsVoiceAnchor() {
        return isVoiceAnchor;
    }
}
