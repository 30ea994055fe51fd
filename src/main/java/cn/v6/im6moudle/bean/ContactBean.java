/*
 * Holds one page of a contact list as a total, a page marker and a list of ContactUserBean
 * entries. Each entry carries a user's ids, ranks, alias, avatar, online flag, remark and row
 * state. All values are kept as received strings or ints, with no parsing or checking.
 * ConversationTitleBean in this package converts to and from ContactUserBean.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

public class ContactBean {
    /**
     * Total and page are strings, not numbers, so callers must parse them and handle null when
     * they were never set.
     */
    private String total;
    private String page;
    private List<ContactUserBean> list;

    public List<ContactUserBean> getList() {
        return list;
    }

    public String getPage() {
        return page;
    }

    public String getTotal() {
        return total;
    }

    public void setList(List<ContactUserBean> list) {
        this.list = list;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Static nested and Serializable, so an entry can be stored or passed on its own without a
     * ContactBean around it.
     */
    public static class ContactUserBean implements Serializable {
        /**
         * Three distinct codes, 0, 1 and 2. Because an int field starts at 0, a new entry's
         * itemViewType equals ITEM_TYPE until it is set otherwise.
         */
        public final static int ITEM_TYPE = 0; //正常字母item
        public final static int HEADER_TYPE = 1;//头部
        public final static int FOOTER_TYPE = 2;//尾部最后一项
        private String rid;
        private String uid;
        /**
         * Kept separate from itemViewType; nothing here links the two, and both default to 0.
         */
        private int type;
        private String wealthrank;
        private String coin6rank;
        /**
         * Stored as a string under the lowercase name isonline, but read and written through
         * getIsOnline and setIsOnline.
         */
        private String isonline;
        private String remark;
        private String picuser;
        private String alias;
        private String state;
        private String timeStamp;
        /**
         * Starts false. Within this class it changes only through setSelected, and it is read with
         * isSelected rather than a get-prefixed getter.
         */
        private boolean isSelected;
        private int itemViewType;
        private int position;//第几项

        public String getAlias() {
            return alias;
        }

        public String getCoin6rank() {
            return coin6rank;
        }

        public String getIsOnline() {
            return isonline;
        }

        public String getPicuser() {
            return picuser;
        }

        public String getRemark() {
            return remark;
        }

        public String getRid() {
            return rid;
        }

        public int getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public String getWealthrank() {
            return wealthrank;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setCoin6rank(String coin6rank) {
            this.coin6rank = coin6rank;
        }

        public void setIsOnline(String isOnline) {
            this.isonline = isOnline;
        }

        public void setPicuser(String picuser) {
            this.picuser = picuser;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWealthrank(String wealthrank) {
            this.wealthrank = wealthrank;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public int getItemViewType() {
            return itemViewType;
        }

        public void setItemViewType(int itemViewType) {
            this.itemViewType = itemViewType;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
