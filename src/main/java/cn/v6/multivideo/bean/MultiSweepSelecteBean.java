/*
 * Carries a selection event as a BaseMsg subclass with a time string and a ContentEntity that
 * names the game.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

import java.util.List;

public class MultiSweepSelecteBean extends BaseMsg {
    private String time;
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public class ContentEntity {
        private String game;
        /**
         * Unlike in the score and round beans, the player list sits directly in content here with
         * no further wrapper level, so getContent returns the SweepUserScoreBean list itself.
         */
        private List<SweepUserScoreBean> content;

        public List<SweepUserScoreBean> getContent() {
            return content;
        }

        public String getGame() {
            return game;
        }

        public void setContent(List<SweepUserScoreBean> content) {
            this.content = content;
        }

        public void setGame(String game) {
            this.game = game;
        }
    }
}
