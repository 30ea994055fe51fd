/*
 * Wraps the list of invitable contacts, returned as stored and possibly null.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可邀请入群的好友
 */
public class IMInviteFriendsListBean implements Serializable {
    private List<ContactUserBean> list;

    public List<ContactUserBean> getList() {
        return list;
    }

    /**
     * One contact with a read-only uid, name and picture. select is the only mutable field: it
     * starts false and holds this row's pick state.
     */
    public static class ContactUserBean implements Serializable {
        private String uid;
        private String alias;
        private String picuser;
        private boolean select;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
