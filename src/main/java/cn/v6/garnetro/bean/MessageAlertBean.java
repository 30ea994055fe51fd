/*
 * Models a pushed system alert: a message id plus a nested ContentBean holding the alert's type,
 * title, body, target ids, a URL and two button titles. Because it extends MessageBean, it can go
 * wherever the base message type is accepted. Both classes only store values and print them in
 * toString; nothing is parsed or validated, and content stays null until set.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/**
 * 描述：系统消息推送
 */
public class MessageAlertBean extends MessageBean{

    /**
     * msgid : 99
     * content : {"type":"alert","title":"6.0 系统消息测试","content":"重要的事情\r\n知道自己在干啥\r\n||\r\n|||\r\n||||","uid":"1212","rid":"168855","url":"www.baidu.com","btn_title":"btn_title","leftbtn_title":"leftbtn_title","msgid":"1"}
     */
    private ContentBean content;

    /**
     * This is the outer message id. ContentBean has its own msgid field, and the two are stored
     * independently, so they may differ.
     */
    private String msgid;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    /**
     * Builds the text from msgid and content, using ContentBean.toString for the nested part. A
     * null content prints as the word null.
     */
    @Override
    public String toString() {
        return "MessageAlertBean{" +
                "msgid='" + msgid + '\'' +
                ", content=" + content +
                '}';
    }


    /**
     * This is a static nested class, so it can be created without any MessageAlertBean instance.
     */
    public static class ContentBean {


        /**
         * type : alert
         * title : 6.0 系统消息测试
         * content : 重要的事情
         知道自己在干啥
         ||
         |||
         ||||
         * uid : 1212
         * rid : 168855
         * url : www.baidu.com
         * btn_title : btn_title
         * leftbtn_title : leftbtn_title
         * msgid : 1
         */

        private String type;
        private String title;
        /**
         * The body text may hold line breaks and is stored and printed as is.
         */
        private String content;
        private String uid;
        private String rid;
        private String url;
        private String btn_title;
        private String leftbtn_title;
        private String msgid;

        public String getBtn_title() {
            return btn_title;
        }

        public void setBtn_title(String btn_title) {
            this.btn_title = btn_title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLeftbtn_title() {
            return leftbtn_title;
        }

        public void setLeftbtn_title(String leftbtn_title) {
            this.leftbtn_title = leftbtn_title;
        }

        public String getMsgid() {
            return msgid;
        }

        public void setMsgid(String msgid) {
            this.msgid = msgid;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Wraps each field in single quotes, so a null field shows as 'null' and can be told apart
         * from the literal text in logs.
         */
        @Override
        public String toString() {
            return "ContentBean{" +
                    "type='" + type + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", uid='" + uid + '\'' +
                    ", rid='" + rid + '\'' +
                    ", url='" + url + '\'' +
                    ", btn_title='" + btn_title + '\'' +
                    ", leftbtn_title='" + leftbtn_title + '\'' +
                    ", msgid='" + msgid + '\'' +
                    '}';
        }
    }
}
