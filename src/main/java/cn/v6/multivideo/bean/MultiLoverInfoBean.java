/*
 * Read-only lover info: the current lover, a gift, the user's own profile fields and several
 * status strings. Every value is a String or a nested bean, exposed through getters only.
 */
package cn.v6.multivideo.bean;

public class MultiLoverInfoBean {
    private LoverBean lover;
    private GiftBean gift;
    /**
     * safe is a String, so any yes/no reading of it is a text comparison done by callers.
     */
    private String safe;
    private String sex;
    private String alias;
    private String picuser;
    /**
     * Three numbered message fields, each read through its own getter rather than as an array.
     */
    private String psmsg_1;
    private String psmsg_2;
    private String psmsg_3;
    private String renewal;
    /**
     * robGiftNum is a count kept as a String, so parse it and handle null before doing arithmetic.
     */
    private String robGiftNum;
    private String sendGiftUid;

    public LoverBean getLover() {
        return lover;
    }

    public GiftBean getGift() {
        return gift;
    }

    public String getSafe() {
        return safe;
    }

    public String getSex() {
        return sex;
    }

    public String getAlias() {
        return alias;
    }

    public String getPicuser() {
        return picuser;
    }

    public String getPsmsg_1() {
        return psmsg_1;
    }

    public String getPsmsg_2() {
        return psmsg_2;
    }

    public String getPsmsg_3() {
        return psmsg_3;
    }

    public String getRenewal() {
        return renewal;
    }

    public String getRobGiftNum() {
        return robGiftNum;
    }

    public String getSendGiftUid() {
        return sendGiftUid;
    }

    /**
     * Holds the lover's uid, alias and picuser.
     */
    public static class LoverBean {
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
     * Gift with propId, price and icon. Like the other amounts here, price is a String.
     */
    public static class GiftBean {
        private String propId;
        private String price;
        private String icon;

        public String getPropId() {
            return propId;
        }

        public String getPrice() {
            return price;
        }

        public String getIcon() {
            return icon;
        }
    }
}
