/*
 * A bus message for a multi-user PK update; its content holds the state, type, begin flag, room
 * id, remaining time and per-user scores and progress. The nested getters swap missing strings for
 * "" (ltm for "0") and a missing user list for an empty one, so callers can read and compare
 * without null checks. Only getContent itself may return null, because content has no fallback.
 * Callers match getState against the STATE_ constants with equals.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

import java.util.ArrayList;
import java.util.List;

public class MultiUserPkMsgBean extends BaseMsg {
    /**
     * The whole payload; getContent returns it as is, null included, unlike the nested getters.
     */
    private MultiUserPkBean content;

    public MultiUserPkBean getContent() {
        return content;
    }

    public static class MultiUserPkBean {
        /**
         * Only 0, 1 and 4 are named here; any other state string matches none of them.
         */
        public static final String STATE_END = "0";//结束
        public static final String State_ING = "1";//进行中
        public static final String STATE_CLOSE = "4";//断线重连  首次开启pk
        /**
         * isBegin : true
         * state : 1
         * rid :
         * ltm : 296
         * type : 1
         * userlist : [{},{}]
         */

        private String type;//0-成长值相连 1-积分相连
        /**
         * Kept as text ("true" in the sample); getIsBegin returns "" when absent, so an
         * equals("true") check is simply false.
         */
        private String isBegin;
        private String state;//0表示pk结束 4表示政策修改  1-pk正常产生积分
        private String rid;
        /**
         * Remaining time as text; see getLtm for the missing-value case.
         */
        private String ltm;
        private List<User> userlist;

        public String getIsBegin() {
            return isBegin == null ? "" : isBegin;
        }

        public String getLtm() {
            // "0" rather than "" so parsing works: Integer.parseInt("0") gives 0, while "" would
            // throw NumberFormatException.
            return ltm == null ? "0" : ltm;
        }

        public String getRid() {
            return rid == null ? "" : rid;
        }

        public String getState() {
            // A missing state reads as "", which equals none of STATE_END, State_ING or
            // STATE_CLOSE.
            return state == null ? "" : state;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public List<User> getUserlist() {
            // A null list yields a new empty list on each call, so changes to it are not kept.
            return userlist == null ? new ArrayList<>() : userlist;
        }

        public void setLtm(String ltm) {
            this.ltm = ltm;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "MutiUserPkBean{" +
                    "isBegin='" + isBegin + '\'' +
                    ", state='" + state + '\'' +
                    ", rid='" + rid + '\'' +
                    ", ltm='" + ltm + '\'' +
                    ", type='" + type + '\'' +
                    ", userlist=" + userlist +
                    '}';
        }

        /**
         * Non-static inner class, so building one in code needs an enclosing MultiUserPkBean
         * instance.
         */
        public class User {
            /**
             * alias :
             * rid :
             * uid :
             * picuser :
             * bgAvatarId:                    背景亮框ID
             * bgProgressId:                  背景进度条ID
             * progress: "1"                  进度
             * resultType = "0";              结果样式  (0 表示不显示 1-胜   2-负     3-平局)
             * roomAnchor: true               房主标志
             * score: "0"                     贡献分数
             */

            private String alias;
            private String rid;
            private String uid;
            private String picuser;
            /**
             * Score stays a string and getScore returns "" when absent, so callers parse it before
             * comparing.
             */
            private String score;
            /**
             * The int fields below default to 0 when missing from the payload.
             */
            private int progress;//进度
            private boolean roomAnchor;//是否为房主
            private int bgAvatarId;//背景亮框ID
            private int bgProgressId;//背景进度条ID
            /**
             * A missing value becomes 0, which the comment above lists as no result to show.
             */
            private int resultType;//结果样式  (0 表示不显示 1-胜   2-负     3-平局)

            public String getAlias() {
                // These string getters return "" for null, so UI code can set them straight onto
                // views.
                return alias == null ? "" : alias;
            }

            public int getBgAvatarId() {
                return bgAvatarId;
            }

            public int getBgProgressId() {
                return bgProgressId;
            }

            public String getPicuser() {
                return picuser == null ? "" : picuser;
            }

            public int getProgress() {
                return progress;
            }

            public int getResultType() {
                return resultType;
            }

            public String getRid() {
                return rid == null ? "" : rid;
            }

            public String getScore() {
                return score == null ? "" : score;
            }

            public String getUid() {
                return uid == null ? "" : uid;
            }

            public boolean isRoomAnchor() {
                return roomAnchor;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public void setBgAvatarId(int bgAvatarId) {
                this.bgAvatarId = bgAvatarId;
            }

            public void setBgProgressId(int bgProgressId) {
                this.bgProgressId = bgProgressId;
            }

            public void setPicuser(String picuser) {
                this.picuser = picuser;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public void setResultType(int resultType) {
                this.resultType = resultType;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public void setRoomAnchor(boolean roomAnchor) {
                this.roomAnchor = roomAnchor;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            @Override
            public String toString() {
                return "User{" +
                        "uid='" + uid + '\'' +
                        ", rid='" + rid + '\'' +
                        ", alias='" + alias + '\'' +
                        ", picuser='" + picuser + '\'' +
                        ", nums='" + score + '\'' +
                        ", progress=" + progress +
                        ", isRoomAnchor=" + roomAnchor +
                        ", bgAvatarId=" + bgAvatarId +
                        ", bgProgressId=" + bgProgressId +
                        ", resultType=" + resultType +
                        '}';
            }
        }
    }
}
