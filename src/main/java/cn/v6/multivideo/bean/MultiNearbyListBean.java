/*
 * Holds one page of user entries: a page_total string next to a list of ListBean records. Each
 * record carries profile text, an album of strings and an optional nested OnRoomBean with its own
 * rid, template and uid. No member runs any logic; each getter returns the stored reference and
 * each setter replaces it. Whoever builds the object decides which fields are filled, so readers
 * must expect any of them to be null.
 */
package cn.v6.multivideo.bean;

import java.util.ArrayList;
import java.util.List;

public class MultiNearbyListBean {
    /**
     * Kept as a String, so a caller needing a page count has to parse it and handle null or
     * non-numeric text itself.
     */
    private String page_total;
    /**
     * Null until setList is called; getList hands back this same list, not a copy, so changes made
     * through it show up in the bean.
     */
    private List<ListBean> list;
    /**
     * Static nested class, so entries can be created without an enclosing MultiNearbyListBean
     * instance.
     */
    public static class ListBean {

        /**
         * Numeric-looking values such as age and height are stored as text; for example "25" must
         * go through Integer.parseInt before any arithmetic, and that call throws
         * NumberFormatException on null or on text that is not a plain integer.
         */
        private String age;
        /**
         * Declared as ArrayList rather than List, so setAlbumList accepts only an ArrayList and
         * callers can rely on index access; getAlbumList returns the stored list itself.
         */
        private ArrayList<String> albumList;
        private String alias;
        private String cityName;
        private String declaration;
        private String educationName;
        private String headPicUrl;
        private String height;
        private String incomeName;
        /**
         * isHello, isLive and isOnline are text flags rather than booleans, so any check has to
         * compare strings, and a null value matches nothing.
         */
        private String isHello;
        private String isLive;
        private String isOnline;
        /**
         * Null when not set; it holds its own rid, template and uid, stored apart from this
         * entry's fields of the same names, and nothing here keeps the two sets in step.
         */
        private OnRoomBean onRoom;
        private String picuser;
        private String realnamestatus;
        private String rid;
        private String sex;
        private String template;
        private String uid;
        private String workName;

        public String getAge() {
            return age;
        }

        public ArrayList<String> getAlbumList() {
            return albumList;
        }

        public String getAlias() {
            return alias;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDeclaration() {
            return declaration;
        }

        public String getEducationName() {
            return educationName;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public String getHeight() {
            return height;
        }

        public String getIncomeName() {
            return incomeName;
        }

        public String getIsHello() {
            return isHello;
        }

        public String getIsLive() {
            return isLive;
        }

        public String getIsOnline() {
            return isOnline;
        }

        public OnRoomBean getOnRoom() {
            return onRoom;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getRealnamestatus() {
            return realnamestatus;
        }

        public String getRid() {
            return rid;
        }

        public String getSex() {
            return sex;
        }

        public String getTemplate() {
            return template;
        }

        public String getUid() {
            return uid;
        }

        public String getWorkName() {
            return workName;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAlbumList(ArrayList<String> albumList) {
            this.albumList = albumList;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setDeclaration(String declaration) {
            this.declaration = declaration;
        }

        public void setEducationName(String educationName) {
            this.educationName = educationName;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setIncomeName(String incomeName) {
            this.incomeName = incomeName;
        }

        public void setIsHello(String isHello) {
            this.isHello = isHello;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public void setIsOnline(String isOnline) {
            this.isOnline = isOnline;
        }

        public void setOnRoom(OnRoomBean onRoom) {
            this.onRoom = onRoom;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setRealnamestatus(String realnamestatus) {
            this.realnamestatus = realnamestatus;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTemplate(String template) {
            this.template = template;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        /**
         * Shares three field names with the enclosing ListBean, but getOnRoom().getRid() and
         * getRid() are independent values; since getOnRoom() may return null, check it before
         * chaining.
         */
        public static class OnRoomBean {
            private String rid;
            private String template;
            private String uid;

            public String getRid() {
                return rid;
            }

            public String getTemplate() {
                return template;
            }

            public String getUid() {
                return uid;
            }

            public void setRid(String rid) {
                this.rid = rid;
            }

            public void setTemplate(String template) {
                this.template = template;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getPage_total() {
        return page_total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage_total(String page_total) {
        this.page_total = page_total;
    }
}
