/*
 * Describes one group member with strings for identity, ranks, remark, role and mute state, plus
 * an int type and its display name. Three role flags, isAngle, isRoomAdmin and isFans, default to
 * "0" when read while empty, and each getter writes that default back into its field. All other
 * getters return fields as stored.
 */
package cn.v6.im6moudle.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class GroupMemberInfoBean implements Serializable {
    private String uid;
    private String rid;
    private String alias;
    private String picuser;
    private String wealthrank;
    private String coin6rank;
    private String remark;
    private String utype;
    private String userForbiddenState;
    private String isAngle;
    private String isRoomAdmin;
    private String isFans;
    /**
     * Kept as raw strings with no default, unlike the three role flags.
     */
    private String noInFansbadge;
    private String msg15DayAgo;
    private int type; //1:在房间(在贵族席，非贵族席，上坐骑)   5.不在房间   0.其他类型暂未分类
    private String typeName;

    /**
     * Codes 1 and 2. Nothing in this class reads them or links them to type, so their use lies
     * with callers that compare against them.
     */
    public final static int NO_IN_FANSBADGE_TITLE_TYPE = 1;
    public final static int MSG_15DAYS_AGO_TITLE_TYPE  = 2;

    public String getAlias() {
        return alias;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    /**
     * Returns "0" for null or empty (TextUtils.isEmpty covers both) and stores it, so a member
     * parsed without isAngle reports "0" from then on. A set value such as "1" passes through
     * unchanged.
     */
    public String getIsAngle() {
        if (TextUtils.isEmpty(isAngle)) {
            isAngle = "0";
        }
        return isAngle;
    }

    /**
     * Defaults to "0" like the other role flags; calling setIsFans(null) and then this getter
     * stores "0" again.
     */
    public String getIsFans() {
        if (TextUtils.isEmpty(isFans)) {
            isFans = "0";
        }
        return isFans;
    }

    /**
     * Same lazy default as getIsAngle: once this is called, the field holds "0" instead of null,
     * and toString then shows "0".
     */
    public String getIsRoomAdmin() {
        if (TextUtils.isEmpty(isRoomAdmin)) {
            isRoomAdmin = "0";
        }
        return isRoomAdmin;
    }

    public String getMsg15DayAgo() {
        return msg15DayAgo;
    }

    public String getNoInFansbadge() {
        return noInFansbadge;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRemark() {
        return remark;
    }

    public String getRid() {
        return rid;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUid() {
        return uid;
    }

    public String getUserForbiddenState() {
        return userForbiddenState;
    }

    public String getUtype() {
        return utype;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setIsAngle(String isAngle) {
        this.isAngle = isAngle;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public void setIsRoomAdmin(String isRoomAdmin) {
        this.isRoomAdmin = isRoomAdmin;
    }

    public void setMsg15DayAgo(String msg15DayAgo) {
        this.msg15DayAgo = msg15DayAgo;
    }

    public void setNoInFansbadge(String noInFansbadge) {
        this.noInFansbadge = noInFansbadge;
    }

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserForbiddenState(String userForbiddenState) {
        this.userForbiddenState = userForbiddenState;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    /**
     * Prints raw fields without going through the defaulting getters. A never-read isFans shows
     * null, but shows '0' once getIsFans has run.
     */
    @Override
    public String toString() {
        return "GroupMemberInfoBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", alias='" + alias + '\'' +
                ", picuser='" + picuser + '\'' +
                ", wealthrank='" + wealthrank + '\'' +
                ", coin6rank='" + coin6rank + '\'' +
                ", remark='" + remark + '\'' +
                ", utype='" + utype + '\'' +
                ", userForbiddenState='" + userForbiddenState + '\'' +
                ", isAngle='" + isAngle + '\'' +
                ", isRoomAdmin='" + isRoomAdmin + '\'' +
                ", isFans='" + isFans + '\'' +
                ", noInFansbadge='" + noInFansbadge + '\'' +
                ", msg15DayAgo='" + msg15DayAgo + '\'' +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                '}';
    }
}
