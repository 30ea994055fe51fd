/*
 * Models one comment in a comment list by extending the feed item model, so each comment also
 * carries every field of DynamicItemBean. It adds the reply target, the comment text, a reward
 * amount, a styled description and a last-in-list marker.
 */
package cn.v6.dynamic.bean;

import android.text.SpannableString;

public class CommentsItemBean extends DynamicItemBean {

    private String talias;//被回复人
    private String tuid;//被回复人
    private String trid;//被回复人
    /**
     * Separate from the inherited isfollow field: getIsFollow reads this one and getIsfollow reads
     * the parent's, and setting one leaves the other untouched.
     */
    private String isFollow;//是否关注
    private String sit;
    private String stm;
    private String msg; //评论内容
    private String reward; //打赏金币数量
    /**
     * Nothing in this class fills it, so it stays null until setDesc is called.
     */
    private SpannableString desc;
    private boolean isLast;//最后一条

    public SpannableString getDesc() {
        return desc;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getMsg() {
        return msg;
    }

    public String getReward() {
        return reward;
    }

    public String getSit() {
        return sit;
    }

    public String getStm() {
        return stm;
    }

    public String getTalias() {
        return talias;
    }

    public String getTrid() {
        return trid;
    }

    public String getTuid() {
        return tuid;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setDesc(SpannableString desc) {
        this.desc = desc;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setSit(String sit) {
        this.sit = sit;
    }

    public void setStm(String stm) {
        this.stm = stm;
    }

    public void setTalias(String talias) {
        this.talias = talias;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }
}
