/*
 * Message bean for a gift-send bubble. Its content object holds the room ids, template, background
 * URL, sender, receiver, count, gift name and duration, all as strings, and only getters are
 * declared.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

/**
 * A gift-send bubble to slide across the room (1360); a click on it opens the room the gift was sent in.
 */
public class ConsumeAnimBean extends BaseMsg {
    /**
     * Null until the bean is populated, so callers must check it before reading any ContentBean
     * field.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String rid;
        private String ruid;
        private String template;
        private String bgurl;
        private String from;
        private String to;
        /**
         * num and duration are strings, so callers must parse them as numbers; a non-numeric value
         * fails at that point, not here.
         */
        private String num;
        private String giftName;
        private String duration;

        public String getRid() {
            return rid;
        }

        public String getRuid() {
            return ruid;
        }

        public String getTemplate() {
            return template;
        }

        public String getBgurl() {
            return bgurl;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getNum() {
            return num;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getDuration() {
            return duration;
        }
    }
}
