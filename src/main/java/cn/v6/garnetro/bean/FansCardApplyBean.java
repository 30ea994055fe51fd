/*
 * Holds five raw strings describing a user's fan card state: a display level, its text form, a
 * level display string, a purchase status and a fan-group flag. Nothing is parsed or checked here,
 * so the 0 and 1 codes stay text and unset fields stay null.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.NonNull;

public class FansCardApplyBean {

    private String cur;//  点亮用户的用户显示等级
    private String curtm;//  点亮用户的等级显示（文字）
    private String apl;//      用户等级显示(静态等级名-中间：fontcolor，前面：范围color，后面：rcolor, 0/2016)
    private String aplsta;//  是否购买过神豪（未购买过：0，购买过：1）  请求神豪购买接口的参数，用于显示“普通神豪”或者“升级神豪”
    private String isOpenFansGroup;//  是否开通头像粉丝团（已开通：1，未开通：0）

    public String getApl() {
        return apl;
    }

    public String getAplsta() {
        return aplsta;
    }

    public String getCur() {
        return cur;
    }

    public String getCurtm() {
        return curtm;
    }

    public String getIsOpenFansGroup() {
        return isOpenFansGroup;
    }

    public void setApl(String apl) {
        this.apl = apl;
    }

    public void setAplsta(String aplsta) {
        this.aplsta = aplsta;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setCurtm(String curtm) {
        this.curtm = curtm;
    }

    public void setIsOpenFansGroup(String isOpenFansGroup) {
        this.isOpenFansGroup = isOpenFansGroup;
    }

    /**
     * Lists all five fields in single quotes, printing any unset one as null.
     */
    @NonNull
    @Override
    public String toString() {
        return "FansCardApplyBean{" +
                "cur='" + cur + '\'' +
                ", curtm='" + curtm + '\'' +
                ", apl='" + apl + '\'' +
                ", aplsta='" + aplsta + '\'' +
                ", isOpenFansGroup='" + isOpenFansGroup + '\'' +
                '}';
    }
}
