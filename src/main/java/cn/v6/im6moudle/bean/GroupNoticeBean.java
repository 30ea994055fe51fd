/*
 * Holds one page of group notices as page, totalPage and a list of GroupNoticeInfoBean entries.
 * Each entry describes a user, a group and a notice time as raw strings. Only isFansGroup gets a
 * default: its getter turns null or empty into "0" and stores it. The group name has two getter
 * spellings and two setter spellings, all using the same gName field.
 */
package cn.v6.im6moudle.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class GroupNoticeBean implements Serializable {
    /**
     * Page numbers are kept as strings. Comparing them to find the last page needs parsing, and
     * either may be null.
     */
    private String page;
    private String totalPage;
    private List<GroupNoticeInfoBean> list;

    public List<GroupNoticeInfoBean> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setList(List<GroupNoticeInfoBean> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Static nested, so an entry needs no enclosing GroupNoticeBean instance.
     */
    public static class GroupNoticeInfoBean {
        private String uid;
        private String rid;
        private String alias;
        private String picuser;
        private String coin6rank;
        private String wealthrank;
        /**
         * A string here, unlike the int type fields of other beans in this package.
         */
        private String type;
        private String gid;
        private String gName;
        /**
         * Kept as the raw string; nothing here parses it into a time.
         */
        private String noticeTm;
        private String remark;
        private String isAdmin;
        private String isFansGroup; //0非粉丝群   1粉丝群

        public String getAlias() {
            return alias;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public String getIsAdmin() {
            return isAdmin;
        }

        /**
         * A null or empty value becomes "0" and is saved, so later reads and toString show "0";
         * "1" is returned as is.
         */
        public String getIsFansGroup() {
            if(TextUtils.isEmpty(isFansGroup))
                isFansGroup = "0";
            return isFansGroup;
        }

        /**
         * getGName and getgName return the same field, so code may use either spelling.
         */
        public String getGName() {
            return gName;
        }

        public String getGid() {
            return gid;
        }

        public String getNoticeTm() {
            return noticeTm;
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

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public String getgName() {
            return gName;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCoin6rank(String coin6rank) {
            this.coin6rank = coin6rank;
        }

        /**
         * setGName and setgName both write gName; the last call wins.
         */
        public void setGName(String gName) {
            this.gName = gName;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public void setIsAdmin(String isAdmin) {
            this.isAdmin = isAdmin;
        }

        public void setIsFansGroup(String isFansGroup) {
            this.isFansGroup = isFansGroup;
        }

        public void setNoticeTm(String noticeTm) {
            this.noticeTm = noticeTm;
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

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWealthrank(String wealthrank) {
            this.wealthrank = wealthrank;
        }

        public void setgName(String gName) {
            this.gName = gName;
        }

        /**
         * Shows isFansGroup as stored, so it prints null until getIsFansGroup has filled in "0".
         */
        @Override
        public String toString() {
            return "GroupNoticeInfoBean{" +
                    "uid='" + uid + '\'' +
                    ", rid='" + rid + '\'' +
                    ", alias='" + alias + '\'' +
                    ", picuser='" + picuser + '\'' +
                    ", coin6rank='" + coin6rank + '\'' +
                    ", wealthrank='" + wealthrank + '\'' +
                    ", type='" + type + '\'' +
                    ", gid='" + gid + '\'' +
                    ", gName='" + gName + '\'' +
                    ", noticeTm='" + noticeTm + '\'' +
                    ", remark='" + remark + '\'' +
                    ", isAdmin='" + isAdmin + '\'' +
                    ", isFansGroup='" + isFansGroup + '\'' +
                    '}';
        }
    }
}
