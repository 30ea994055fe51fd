/*
 * Message bean for a lover application, pairing the applying user with the gift that came with it.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class LoverApplyBean extends MessageBean {
    private UserBean user;
    private GiftBean gift;

    public UserBean getUser() {
        return user;
    }

    public GiftBean getGift() {
        return gift;
    }

    /**
     * Holds the applicant's uid, alias and picuser. It is a separate type from
     * LoverApplyResultBean.UserBean even though the two share a name.
     */
    public static class UserBean {
        private String uid;
        private String alias;
        private String picuser;

        public String getUid() {
            return uid;
        }

        public String getAlias() {
            return alias;
        }

        public String getPicuser() {
            return picuser;
        }
    }

    /**
     * Holds only the gift price, kept as a String.
     */
    public static class GiftBean {
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
