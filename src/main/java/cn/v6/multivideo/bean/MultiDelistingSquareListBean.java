/*
 * Read-only square listing: a list of posts plus the id and message of the current theme. Each
 * post carries the poster's profile, its content, an isHello flag and an optional room nested one
 * level further down.
 */
package cn.v6.multivideo.bean;

import java.util.List;

/**
 * 脱单广场：当前话题和广场上的帖子
 */
public class MultiDelistingSquareListBean {
    private List<DelistingSquareBean> list;
    /**
     * themeId and squareThemeMsg sit beside the list, so one response carries a single theme next
     * to all of its posts.
     */
    private String themeId;
    private String squareThemeMsg;

    public List<DelistingSquareBean> getList() {
        return list;
    }

    public String getThemeId() {
        return themeId;
    }

    public String getSquareThemeMsg() {
        return squareThemeMsg;
    }

    public static class DelistingSquareBean {
        private String uid;
        private String alias;
        private String picuser;
        private String sex;
        private String age;
        private String location;
        private String squareContent;
        /**
         * isHello is a String flag, not a boolean, so callers compare its text.
         */
        private String isHello;
        /**
         * Null when unset, so check it before reading uid, rid or template.
         */
        private RoomBean onRoom;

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

        public String getSquareContent() {
            return squareContent;
        }

        public String getIsHello() {
            return isHello;
        }

        public RoomBean getOnRoom() {
            return onRoom;
        }

        /**
         * Room reference with uid, rid and template, each a String.
         */
        public static class RoomBean {
            private String uid;
            private String rid;
            private String template;

            public String getUid() {
                return uid;
            }

            public String getRid() {
                return rid;
            }

            public String getTemplate() {
                return template;
            }
        }
    }
}
