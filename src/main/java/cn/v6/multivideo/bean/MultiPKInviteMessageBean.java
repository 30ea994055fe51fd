/*
 * Message bean for a PK invite that wraps a single UserEntity profile.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;

public class MultiPKInviteMessageBean extends MessageBean {
    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }

    /**
     * Implements Serializable itself, so it can be serialized apart from the outer message. All of
     * its fields are Strings.
     */
    public static class UserEntity implements Serializable {
        private String uid;
        private String inviteId;
        private String alias;
        private String picuser;
        private String sex;
        private String age;
        private String city;
        private String grade_icon;

        public String getUid() {
            return uid;
        }

        public String getInviteId() {
            return inviteId;
        }

        /**
         * The only setter here, so inviteId can change after loading while every other field stays
         * as it was read.
         */
        public void setInviteId(String inviteId) {
            this.inviteId = inviteId;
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

        public String getCity() {
            return city;
        }

        public String getGrade_icon() {
            return grade_icon;
        }
    }
}
