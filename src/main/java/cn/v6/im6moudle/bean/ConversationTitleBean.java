/*
 * Snapshot of a chat partner's profile used as a conversation title. It is filled by copying
 * fields out of a UserBean or a ContactUserBean, and it can be turned back into a ContactUserBean.
 * The two sources do not carry the same data: only the UserBean path fills isAnchor, and the
 * ContactUserBean path takes the follow flag as a separate argument.
 */
package cn.v6.im6moudle.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 聊天室title
 */
public class ConversationTitleBean implements Serializable {

    private String uid;
    private String rid;
    private String alias;
    private String wealthrank;
    private String coin6rank;
    private String picuser;
    private String isFriend;  // 是否关注
    /**
     * Has no getter or setter here; both constructors write it, and only toContactUserBean reads
     * it.
     */
    private String isOnline;  // 是否在线
    private String remark;
    private String isAnchor;

    /**
     * Copies all ten profile fields, including isAnchor and isFriend. The source must be non-null,
     * since each field is read from it directly.
     */
    public ConversationTitleBean(@NonNull UserBean strangerUserBean) {
        uid = strangerUserBean.getUid();
        rid = strangerUserBean.getRid();
        alias = strangerUserBean.getAlias();
        wealthrank = strangerUserBean.getWealthrank();
        coin6rank = strangerUserBean.getCoin6rank();
        picuser = strangerUserBean.getPicuser();
        isFriend = strangerUserBean.getIsFriend();
        isOnline = strangerUserBean.getIsOnline();
        isAnchor = strangerUserBean.getIsAnchor();
        remark = strangerUserBean.getRemark();
    }


    public String getAlias() {
        return alias;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getRid() {
        return rid;
    }

    public String getUid() {
        return uid;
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

    public void setPicuser(String picuser) {
        this.picuser = picuser;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    /**
     * 是否是主播
     */
    public String getIsAnchor() {
        return isAnchor;
    }

    public void setIsAnchor(String isAnchor) {
        this.isAnchor = isAnchor;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Builds a fresh ContactUserBean with eight fields and drops isFriend and isAnchor. The
     * entry's type, state, timeStamp, selection and position stay at their defaults (0, null,
     * null, false, 0).
     */
    public ContactBean.ContactUserBean toContactUserBean() {
        ContactBean.ContactUserBean  contactUserBean =new ContactBean.ContactUserBean();
        contactUserBean.setUid(uid);
        contactUserBean.setRid(rid);
        contactUserBean.setCoin6rank(coin6rank);
        contactUserBean.setWealthrank(wealthrank);
        contactUserBean.setAlias(alias);
        contactUserBean.setIsOnline(isOnline);
        contactUserBean.setPicuser(picuser);
        contactUserBean.setRemark(remark);
        return contactUserBean;
    }

    /**
     * Copies eight fields from a contact entry and sets isFriend from the argument, which may be
     * null. isAnchor stays null because ContactUserBean has no such field.
     */
    public ConversationTitleBean(@NonNull ContactBean.ContactUserBean contactUserBean, String isFriend) {
        uid = contactUserBean.getUid();
        rid = contactUserBean.getRid();
        alias = contactUserBean.getAlias();
        wealthrank = contactUserBean.getWealthrank();
        coin6rank = contactUserBean.getCoin6rank();
        picuser = contactUserBean.getPicuser();
        isOnline = contactUserBean.getIsOnline();
        this.isFriend = isFriend;
        remark = contactUserBean.getRemark();

    }

}
