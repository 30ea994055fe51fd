/*
 * Groups items into sections. The outer bean keeps a list of ListBean sections, and each section
 * has a title, a type and its own list of ItemBean entries (pic, name and eid). Sections are added
 * one at a time through addList and read back through getResult. The outer list has no setter.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class RadioDazzleListBean extends MessageBean {

    /**
     * Starts as an empty ArrayList, so getResult returns an empty list, not null, when no section
     * has been added.
     */
    private List<ListBean> list = new ArrayList<>();

    /**
     * Appends in call order without checking for null or duplicates. Adding the same ListBean
     * twice stores it twice.
     */
    public void addList(RadioDazzleListBean.ListBean bean){
        list.add(bean);
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes to it shows up in this bean.
     */
    public List<ListBean> getResult() {
        return list;
    }

    @Override
    public String toString() {
        return "RadioDazzleListBean{" +
                "list=" + list +
                '}';
    }

    public static class ListBean {

        private String title;
        private String type;
        /**
         * Unlike the outer list, a section's item list starts null and is set only through
         * setList.
         */
        private List<ItemBean> list;

        public List<ItemBean> getList() {
            return list;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setList(List<ItemBean> list) {
            this.list = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return "RadioDazzleListBean{" +
                    "title='" + title + '\'' +
                    ", type='" + type + '\'' +
                    ", list=" + list +
                    '}';
        }
    }

    public static class ItemBean {
        private String pic;
        private String name;
        private String eid;

        public String getEid() {
            return eid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        @Override
        public String toString() {
            return "ItemBean{" +
                    "pic='" + pic + '\'' +
                    ", name='" + name + '\'' +
                    ", eid='" + eid + '\'' +
                    '}';
        }
    }
}
