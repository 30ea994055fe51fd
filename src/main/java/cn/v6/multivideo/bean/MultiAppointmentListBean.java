/*
 * One page of appointment entries plus the total page count, read-only through getters.
 */
package cn.v6.multivideo.bean;

import java.util.List;

public class MultiAppointmentListBean {
    private List<ListBean> list;
    /**
     * page_total is a String, so paging logic has to parse it and decide what a null or
     * non-numeric value means.
     */
    private String page_total;

    public List<ListBean> getList() {
        return list;
    }

    public String getPage_total() {
        return page_total;
    }

    /**
     * One user in the list. sex, age and location are all Strings here, unlike GuestBean, where
     * age and sex are ints.
     */
    public static class ListBean {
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
