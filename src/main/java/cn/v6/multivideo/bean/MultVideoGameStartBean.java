/*
 * Message bean for a game start, holding the game name and a content block with a progress string.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

public class MultVideoGameStartBean extends MessageBean {
    private String game;
    private ContentBean content;

    public String getGame() {
        return game;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * Identical in shape to MultVideoGameModeClearBean.ContentBean, yet the two types are not
     * interchangeable.
     */
    public static class ContentBean {
        private String progress;

        public String getProgress() {
            return progress;
        }
    }
}
