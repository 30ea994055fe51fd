/*
 * Message bean reporting the outcome of a lover application: a status, a message, and the user and
 * target profiles.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class LoverApplyResultBean extends MessageBean {
    private String status;
    private String msg;
    private UserBean user;
    private UserBean target;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public UserBean getUser() {
        return user;
    }

    public UserBean getTarget() {
        return target;
    }

    /**
     * Carries only alias and avatar and has no uid. The same type serves both user and target, so
     * the two are told apart by field, not by content.
     */
    public static class UserBean {
        private String alias;
        private String avatar;

        public String getAlias() {
            return alias;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
