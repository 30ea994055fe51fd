/*
 * Carries one message record, extending MessageBean, with uid, rid, alias, avatar, msg, anchoruid
 * and type strings plus a nested Memo. Memo wraps a single Fb that holds uid, content and uptm.
 * None of these levels is created by default, so reading the nested data means calling
 * getMemo().getFb() with a null check at each step. The toString methods nest, so the outer output
 * also contains the Memo and Fb contents.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class PublicFansBean extends MessageBean {

    private String uid;
    private String rid;
    private String alias;
    private String avatar;
    private String msg;
    private String anchoruid;
    private String type;
    /**
     * memo is null until set. It is the only non-string field and the only way to reach the nested
     * Fb data.
     */
    private Memo memo;

    public String getAlias() {
        return alias;
    }

    public String getAnchoruid() {
        return anchoruid;
    }

    public String getAvatar() {
        return avatar;
    }

    public Memo getMemo() {
        return memo;
    }

    public String getMsg() {
        return msg;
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

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAnchoruid(String anchoruid) {
        this.anchoruid = anchoruid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMemo(Memo memo) {
        this.memo = memo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    /**
     * Memo only wraps an Fb and has no other fields, so a Memo whose fb is null carries no data.
     */
    public static class Memo {

        private Fb fb;

        public Fb getFb() {
            return fb;
        }

        public void setFb(Fb fb) {
            this.fb = fb;
        }

        @Override
        public String toString() {
            return "Memo{" +
                    "fb=" + fb +
                    '}';
        }

        /**
         * Fb stores uid, content and uptm as plain strings. uptm is kept exactly as set, with no
         * date parsing.
         */
        public static class Fb {

            private String uid;
            private String content;
            private String uptm;

            public String getContent() {
                return content;
            }

            public String getUid() {
                return uid;
            }

            public String getUptm() {
                return uptm;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setUptm(String uptm) {
                this.uptm = uptm;
            }

            @Override
            public String toString() {
                return "Fb{" +
                        "uid='" + uid + '\'' +
                        ", content='" + content + '\'' +
                        ", uptm='" + uptm + '\'' +
                        '}';
            }
        }
    }

    @Override
    public String toString() {
        return "PublicFansBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", alias='" + alias + '\'' +
                ", avatar='" + avatar + '\'' +
                ", msg='" + msg + '\'' +
                ", anchoruid='" + anchoruid + '\'' +
                ", type='" + type + '\'' +
                ", memo=" + memo +
                '}';
    }
}
