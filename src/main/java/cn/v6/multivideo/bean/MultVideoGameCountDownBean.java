/*
 * Message bean for a game countdown, holding the game name and a content block with type, sec and
 * total.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class MultVideoGameCountDownBean extends MessageBean {
    private String game;
    private MultVideoGameCountDownContentBean content;

    public String getGame() {
        return game;
    }

    public MultVideoGameCountDownContentBean getContent() {
        return content;
    }

    /**
     * sec and total are Strings. A caller working out remaining time must parse both and handle
     * null when content was never filled.
     */
    public static class MultVideoGameCountDownContentBean {
        private String type;
        private String sec;
        private String total;

        public String getType() {
            return type;
        }

        public String getSec() {
            return sec;
        }

        public String getTotal() {
            return total;
        }
    }
}
