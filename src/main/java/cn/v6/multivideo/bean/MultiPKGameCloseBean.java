/*
 * Carries a game name and a content object holding a single msg string, alongside whatever
 * MessageBean holds, and offers only accessors.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/*关闭游戏消息*/
public class MultiPKGameCloseBean extends MessageBean {
    private String game;
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public String getGame() {
        return game;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public static class ContentBean {
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
