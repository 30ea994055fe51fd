/*
 * Carries a list of report types plus a flag string. Each ContentBean adds a local isSelect marker
 * alongside the id, title and tm values it receives.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * 举报类型列表
 */
public class ReportTypeBean {

    /**
     * isSelect starts false on each new item and changes only through setSelect. Selection state
     * therefore lives on the item objects themselves, and a freshly filled list has nothing
     * selected.
     */
    public static class ContentBean {
        private String id;
        private String title;
        private String tm;
        // UI
        private boolean isSelect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTm() {
            return tm;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Takes a primitive boolean, so the field is never null. Clearing an earlier choice needs
         * a separate call with false on that item, because nothing here unselects the other items.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }
    }

    /**
     * Null until setContent is called, so callers must check it before iterating.
     */
    private List<ContentBean> content;
    private String flag;

    public List<ContentBean> getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
