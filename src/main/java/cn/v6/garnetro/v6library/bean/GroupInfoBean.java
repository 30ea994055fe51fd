/*
 * Holds one group's data as mutable String fields, plus three nested value types (a notice, a
 * default game and a list of anchor rooms) and a GroupWelfareBean, each reached through a plain
 * getter and setter. The only getter with logic is getIsFansGroup: it fills in "0" when its field
 * is null or empty and keeps that value. The nested types are inner, not static, so each of their
 * instances is tied to an enclosing GroupInfoBean. Every field type implements Serializable, so a
 * filled bean can pass through Java serialization as one object graph.
 */
package cn.v6.garnetro.v6library.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Inner-class instances carry a hidden reference to the bean that created them. Serializing a
 * NoticeInfo, DefaultGame or AnchorRoom on its own therefore also writes out that whole
 * GroupInfoBean.
 */
public class GroupInfoBean implements Serializable {

    /**
     * 未申请
     */
    public static final String USERSTATUS_DEFAULT = "0";
    /**
     * 申请中
     */
    public static final String USERSTATUS_APPLYING = "1";
    /**
     * 已在群中
     */
    public static final String USERSTATUS_IN = "2";


    private String gid;
    private String uid;
    private String utype;
    private String alias;
    private String gPic;
    private String gName;
    private String rid;
    private String picuser;
    private String wealthrank;
    private String coin6rank;
    /**
     * Counts such as maxNum and userNum are kept as text and nothing here parses them. A caller
     * comparing them has to convert them and handle null or non-numeric values.
     */
    private String maxNum;
    private String userNum;
    private String isFansGroup;
    private String isTop;
    /**
     * setUserStatus stores any string unchecked. When matching against the USERSTATUS_ string
     * constants, use equals called on the constant, such as USERSTATUS_IN.equals(getUserStatus()),
     * so a null field yields false instead of throwing.
     */
    private String userStatus;
    private String applyState;
    private GroupWelfareBean welfare;

    private String isShowNotice;
    private NoticeInfo noticeInfo;
    /**
     * Holds one DefaultGame object, not a collection, and stays null until set.
     */
    private DefaultGame defaultGameAry;
    /**
     * setAnchorList keeps the caller's list itself rather than a copy. Later changes to that list
     * are seen through getAnchorList, and the reverse.
     */
    private ArrayList<AnchorRoom> anchorList;

    public String getAlias() {
        return alias;
    }

    public ArrayList<AnchorRoom> getAnchorList() {
        return anchorList;
    }

    public String getApplyState() {
        return applyState;
    }

    public String getCoin6rank() {
        return coin6rank;
    }

    public DefaultGame getDefaultGameAry() {
        return defaultGameAry;
    }

    public String getGName() {
        return gName;
    }

    public String getGPic() {
        return gPic;
    }

    public String getGid() {
        return gid;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either becomes "0" and is written back
     * into the field. After setIsFansGroup(null), the first call returns "0" and leaves
     * isFansGroup holding "0". A non-empty value such as "1" passes through unchanged.
     */
    public String getIsFansGroup() {
        if (TextUtils.isEmpty(isFansGroup))
            isFansGroup = "0";
        return isFansGroup;
    }

    public String getIsShowNotice() {
        return isShowNotice;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getMaxNum() {
        return maxNum;
    }

    public NoticeInfo getNoticeInfo() {
        return noticeInfo;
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

    public String getUserNum() {
        return userNum;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUtype() {
        return utype;
    }

    public String getWealthrank() {
        return wealthrank;
    }

    public GroupWelfareBean getWelfare() {
        return welfare;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAnchorList(ArrayList<AnchorRoom> anchorList) {
        this.anchorList = anchorList;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }

    public void setCoin6rank(String coin6rank) {
        this.coin6rank = coin6rank;
    }

    public void setDefaultGameAry(DefaultGame defaultGameAry) {
        this.defaultGameAry = defaultGameAry;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public void setGPic(String gPic) {
        this.gPic = gPic;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setIsFansGroup(String isFansGroup) {
        this.isFansGroup = isFansGroup;
    }

    public void setIsShowNotice(String isShowNotice) {
        this.isShowNotice = isShowNotice;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setNoticeInfo(NoticeInfo noticeInfo) {
        this.noticeInfo = noticeInfo;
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

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUtype(String utype) {
        this.utype = utype;
    }

    public void setWealthrank(String wealthrank) {
        this.wealthrank = wealthrank;
    }

    public void setWelfare(GroupWelfareBean welfare) {
        this.welfare = welfare;
    }

    public @interface UserStatus {
    }

    /**
     * Inner rather than static, so creating one needs an existing bean, written bean.new
     * NoticeInfo(), and each instance keeps a reference to that bean.
     */
    public class NoticeInfo implements Serializable {
        private String msg;
        private String addtm;
        private String rid;
        private String uid;
        private String alias;

        public String getAddtm() {
            return addtm;
        }

        public String getAlias() {
            return alias;
        }

        public String getMsg() {
            return msg;
        }

        public String getRid() {
            return rid;
        }

        public String getUid() {
            return uid;
        }

        public void setAddtm(String addtm) {
            this.addtm = addtm;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Wraps each value in single quotes. A null field prints as 'null', which looks the same
         * as the literal text "null".
         */
        @Override
        public String toString() {
            return "NoticeInfo{" +
                    "msg='" + msg + '\'' +
                    ", addtm='" + addtm + '\'' +
                    ", rid='" + rid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", alias='" + alias + '\'' +
                    '}';
        }
    }

    /**
     * Has the same five String fields as GroupInitBean.Game, but no localPicUri and no Parcelable
     * support. Like NoticeInfo, it is an inner class bound to an enclosing bean.
     */
    public class DefaultGame implements Serializable {

        private String url;
        private String title;
        private String name;
        private String desc;
        private String picurl;

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "DefaultGame{" +
                    "url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", name='" + name + '\'' +
                    ", desc='" + desc + '\'' +
                    ", picurl='" + picurl + '\'' +
                    '}';
        }
    }

    /**
     * Its six fields repeat the outer bean's alias, picuser, rid, uid, wealthrank and coin6rank.
     * Each entry of anchorList therefore has the same shape as the group's own top-level copies of
     * those fields.
     */
    public class AnchorRoom implements Serializable {
        private String alias;
        private String picuser;
        private String rid;
        private String uid;
        private String wealthrank;
        private String coin6rank;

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

        /**
         * ArrayList.toString calls this for each element, so printing anchorList shows every entry
         * in this form.
         */
        @Override
        public String toString() {
            return "AnchorRoom{" +
                    "alias='" + alias + '\'' +
                    ", picuser='" + picuser + '\'' +
                    ", rid='" + rid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", wealthrank='" + wealthrank + '\'' +
                    ", coin6rank='" + coin6rank + '\'' +
                    '}';
        }
    }
}
