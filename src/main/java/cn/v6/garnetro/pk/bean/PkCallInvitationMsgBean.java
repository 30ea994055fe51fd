/*
 * A bus message whose content carries a PK call invitation prompt: sender ids and alias, an ispk
 * flag, a text message and a validAry block.
 */
package cn.v6.garnetro.pk.bean;

import com.common.bus.BaseMsg;

public class PkCallInvitationMsgBean extends BaseMsg {

    /**
     * Public, and null until the message parser fills it.
     */
    public PkCallInvitationBean content;

    /**
     * Accessors return fields as they are, with no fallback for missing values.
     */
    public static class PkCallInvitationBean { // 引导弹幕消息内容
        /**
         * rid :
         * uid :
         * alias :
         * ispk : 0
         * msg : 最低5个米才能邀请哦
         * validAry : {"status":"2","flag":2,"level":"2","dly":3000,"ltm":-1,"msg":"我是提示弹幕","color":"255,255,255","couponId":""}
         */

        private String rid;
        private String uid;
        private String alias;
        /**
         * A string ("0" in the sample), so callers compare it with equals.
         */
        private String ispk;
        /**
         * The prompt text; the sample shows a minimum-requirement notice.
         */
        private String msg;
        /**
         * A separate block with its own msg field, as in the sample, so this outer msg and
         * validAry's msg can differ.
         */
        private ValidAryBean validAry;

        public String getAlias() {
            return alias;
        }

        public String getIspk() {
            return ispk;
        }

        public String getMsg() {
            return msg;
        }

        public String getRid() {
            return rid;
        }

        public String getUid() {
            return uid;
        }

        public ValidAryBean getValidAry() {
            return validAry;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setIspk(String ispk) {
            this.ispk = ispk;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setValidAry(ValidAryBean validAry) {
            this.validAry = validAry;
        }

        @Override
        public String toString() {
            return "CallInvitationBean{" +
                    "rid='" + rid + '\'' +
                    ", uid='" + uid + '\'' +
                    ", alias='" + alias + '\'' +
                    ", ispk='" + ispk + '\'' +
                    ", msg='" + msg + '\'' +
                    ", validAry=" + validAry +
                    '}';
        }
    }

}
