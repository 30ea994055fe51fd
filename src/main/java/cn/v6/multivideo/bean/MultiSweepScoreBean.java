/*
 * Carries a score update as a BaseMsg subclass: a time string and a ContentEntity that names the
 * game and wraps a ContentEntity1 whose only field is the players' SweepUserScoreBean list.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

import java.util.List;

/**
 * 扫雷分数bean
 */

public class MultiSweepScoreBean extends BaseMsg{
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

    /**
     * Both nested levels are non-static inner classes, so a hand-built ContentEntity1 needs a
     * ContentEntity, which in turn needs a MultiSweepScoreBean: score.new ContentEntity(), then
     * content.new ContentEntity1().
     */
    public class ContentEntity {
        private String game;
        private ContentEntity1 content;

        public ContentEntity1 getContent() {
            return content;
        }

        public String getGame() {
            return game;
        }

        public void setContent(ContentEntity1 content) {
            this.content = content;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public class ContentEntity1 {
            private List<SweepUserScoreBean> players;

            public List<SweepUserScoreBean> getPlayers() {
                return players;
            }

            public void setPlayers(List<SweepUserScoreBean> players) {
                this.players = players;
            }
        }
    }
}
