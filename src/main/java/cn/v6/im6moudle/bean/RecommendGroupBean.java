/*
 * Read-only Serializable description of a recommended group: gid, alias, picurl, gNum, several
 * is-prefixed status values and a nested GroupAdminInfo. Every status such as isActive or isFollow
 * is kept as a String rather than a boolean, so callers compare the text themselves.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;

/**
 * 推荐群
 */
public class RecommendGroupBean implements Serializable {
    private String gid;
    private String alias;
    private String picurl;
    private String gNum;
    private String isActive;
    private String isFansGroup;
    private String isFollow;
    private String isNewAnchor;
    private String isWelfare;
    private GroupAdminInfo groupAdminInfo;

    public String getGid() {
        return gid;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicurl() {
        return picurl;
    }

    /**
     * The getter keeps the lowercase g of the field name gNum instead of the usual getGNum.
     */
    public String getgNum() {
        return gNum;
    }

    public String getIsActive() {
        return isActive;
    }

    public String getIsFansGroup() {
        return isFansGroup;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getIsNewAnchor() {
        return isNewAnchor;
    }

    public String getIsWelfare() {
        return isWelfare;
    }

    public GroupAdminInfo getGroupAdminInfo() {
        return groupAdminInfo;
    }

    /**
     * Also Serializable; otherwise serializing a RecommendGroupBean whose groupAdminInfo is
     * non-null would throw NotSerializableException.
     */
    public static class GroupAdminInfo implements Serializable {
        private String alias;
        private String rid;
        private String wealthrank;

        public String getAlias() {
            return alias;
        }

        public String getRid() {
            return rid;
        }

        public String getWealthrank() {
            return wealthrank;
        }
    }
}
