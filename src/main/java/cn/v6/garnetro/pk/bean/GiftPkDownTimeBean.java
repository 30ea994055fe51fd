/*
 * Carries a gift PK countdown update, extending MessageBean with the remaining-time value, a type
 * code, the ranked user list and the round data. The user list reuses GiftPkBean.UserInfo and the
 * round data reuses GiftPkBean.RoundInfo, so both parse as they do in GiftPkBean.
 */
package cn.v6.garnetro.pk.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

public class GiftPkDownTimeBean extends MessageBean {

    /**
     * ltm : "130"              计时器 - (前面流水 + 自己)
     * userlist : [{}]          按照soocre从大到小排序
     * type : 1                 1表示多人成张
     * roundInfo : {}           梯队模式下的信息
     */

    private String ltm;
    private String type;
    /**
     * The class does no sorting itself; entries keep the order they arrive in.
     */
    private List<GiftPkBean.UserInfo> userlist;
    private GiftPkBean.RoundInfo roundInfo;

    /**
     * Unlike GiftPkBean.getLtm, this returns null when the value is absent, so callers must check
     * before parsing.
     */
    public String getLtm() {
        return ltm;
    }

    public GiftPkBean.RoundInfo getRoundInfo() {
        return roundInfo;
    }

    public String getType() {
        return type;
    }

    public List<GiftPkBean.UserInfo> getUserlist() {
        return userlist;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public void setRoundInfo(GiftPkBean.RoundInfo roundInfo) {
        this.roundInfo = roundInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserlist(List<GiftPkBean.UserInfo> userlist) {
        this.userlist = userlist;
    }

    @Override
    public String toString() {
        return "GiftPkDownTimeBean{" +
                "ltm='" + ltm + '\'' +
                ", userlist=" + userlist +
                ", type='" + type + '\'' +
                ", roundInfo=" + roundInfo +
                '}';
    }
}
