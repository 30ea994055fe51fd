/*
 * Reply holder with a flag, a message and a ContentBean. isSuccess compares "001" against the flag
 * with equals, so a missing flag counts as failure.
 */
package cn.v6.im6moudle.bean;

import java.util.List;

/**
 * 群发可选用户：守护、房管、粉丝
 */
public class IMGroupMessagingListResult {
    private String flag;
    private String msg;
    private ContentBean content;

    public boolean isSuccess() {
        return "001".equals(flag);
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Carries three independent user lists that may each be null, two int counts that default to
     * 0, and hasData.
     */
    public static class ContentBean {
        private List<ContactBean.ContactUserBean> angelList;
        private List<ContactBean.ContactUserBean> roomAdminList;
        private List<ContactBean.ContactUserBean> fansList;
        /**
         * The only ContentBean field with a setter, so callers can overwrite it after the object
         * has been built.
         */
        private boolean hasData;
        private int totalNum;
        private int curSendNum;

        public List<ContactBean.ContactUserBean> getAngelList() {
            return angelList;
        }

        public List<ContactBean.ContactUserBean> getRoomAdminList() {
            return roomAdminList;
        }

        public List<ContactBean.ContactUserBean> getFansList() {
            return fansList;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public int getCurSendNum() {
            return curSendNum;
        }

        public boolean isHasData() {
            return hasData;
        }

        public void setHasData(boolean hasData) {
            this.hasData = hasData;
        }
    }
}
