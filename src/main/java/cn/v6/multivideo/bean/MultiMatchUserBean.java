/*
 * Message bean for a match: user and room ids, display fields, several String flags, and owner and
 * guest profiles. Everything is read through getters, and owner and guest share the nested
 * UserBean type.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class MultiMatchUserBean extends MessageBean {
    private String uid;
    private String rid;
    private String alias;
    private String icon;
    private String msg;
    private String position;
    /**
     * isCharge and isInvitation are Strings, not booleans, so callers compare their text.
     */
    private String isCharge;
    private String isInvitation;
    /**
     * heat is numeric data kept as a String.
     */
    private String heat;
    private UserBean owner;
    private UserBean guest;

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getIcon() {
        return icon;
    }

    public String getMsg() {
        return msg;
    }

    public String getPosition() {
        return position;
    }

    public String getIsCharge() {
        return isCharge;
    }

    public String getIsInvitation() {
        return isInvitation;
    }

    public String getHeat() {
        return heat;
    }

    public UserBean getOwner() {
        return owner;
    }

    public UserBean getGuest() {
        return guest;
    }

    /**
     * Holds uid, alias, picuser, sex, age and location as Strings. It is distinct from the other
     * UserBean types in this package.
     */
    public static class UserBean {
        private String uid;
        private String alias;
        private String picuser;
        private String sex;
        private String age;
        private String location;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getLocation() {
            return location;
        }
    }
}
