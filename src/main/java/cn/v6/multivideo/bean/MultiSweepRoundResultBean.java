/*
 * Models the result of one round as a BaseMsg subclass: a time string and a ContentEntity that
 * names the game and wraps a ContentEntity1. That ContentEntity1 holds the bomb and duration
 * strings, a list of MapEntity cells and the players' SweepUserScoreBean list. Every nested class
 * is a non-static inner class, so each level needs its enclosing instance before it can be
 * created, and nothing is parsed or validated.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

import java.util.List;

/**
 * 扫雷回合结果
 */

public class MultiSweepRoundResultBean extends BaseMsg {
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
            private String bomb;
            /**
             * Here duration is one string, whereas the progress event splits it into a
             * DurationEntity.
             */
            private String duration;
            /**
             * Unlike the progress event's MapEntity, which describes the whole grid, this map is a
             * list of separate entries, each pairing a position string with a value string.
             */
            private List<MapEntity> map;
            private List<SweepUserScoreBean> players;

            public String getBomb() {
                return bomb;
            }

            public String getDuration() {
                return duration;
            }

            public List<MapEntity> getMap() {
                return map;
            }

            public List<SweepUserScoreBean> getPlayers() {
                return players;
            }

            public void setBomb(String bomb) {
                this.bomb = bomb;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setMap(List<MapEntity> map) {
                this.map = map;
            }

            public void setPlayers(List<SweepUserScoreBean> players) {
                this.players = players;
            }

            public class MapEntity {
                /**
                 * position : 10_82
                 * value : 2*6
                 */

                private String position;
                /**
                 * position and value are kept as whole strings, as in the sample above; splitting
                 * them into parts is left to callers.
                 */
                private String value;

                public String getPosition() {
                    return position;
                }

                public String getValue() {
                    return value;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
