/*
 * Holds one page of search results: the page number, page count and record count as strings, plus
 * a list of ListBean rows, each a flat set of string fields for one entry. Both classes implement
 * Serializable, and ListBean is a static nested class, so rows can be built and serialized without
 * an outer MultiSearchBean.
 */
package cn.v6.multivideo.bean;

import java.io.Serializable;
import java.util.List;

public class MultiSearchBean implements Serializable{
    /**
     * The paging values are kept as strings exactly as set; nothing here parses them or checks
     * that page lies within page_total, so callers must convert and guard them, including against
     * null.
     */
    private String page; //当前页
    private String page_total; //总页数
    private String total; //总记录数
    /**
     * Java serialization of the outer bean also writes this list, so both the List implementation
     * and its elements must be serializable; a list that was never set stays null.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getPage_total() {
        return page_total;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPage_total(String page_total) {
        this.page_total = page_total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public static class ListBean implements Serializable{
        private String uid;
        private String rid;
        private String sex;
        private String age;
        private String picuser;
        private String alias;
        private String tplType;

        public String getAge() {
            return age;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getRid() {
            return rid;
        }

        public String getSex() {
            return sex;
        }

        public String getTplType() {
            return tplType;
        }

        public String getUid() {
            return uid;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setTplType(String tplType) {
            this.tplType = tplType;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
