/*
 * Models a game progress event as three nested levels. The BaseMsg subclass holds a time string
 * and a ContentEntity, which names the game and wraps a ContentEntity1. That ContentEntity1
 * carries the round's channel, id, progress, bit rate and bomb value, a DurationEntity, a
 * MapEntity grid description, a rank list and a player list. Every nested class is a non-static
 * inner class, so building one by hand requires the chain of enclosing instances first. The beans
 * only store values; no field is parsed or checked.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;

import java.util.List;

/**
 * 进度事件回传数据
 */

public class MultiSweepProgressBean extends BaseMsg{
    /**
     * The field is named tm while its accessors are getTime and setTime, so code that reads or
     * writes the field by name must use tm.
     */
    private String tm;
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public String getTime() {
        return tm;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setTime(String tm) {
        this.tm = tm;
    }

    /**
     * Creating one outside the class requires an existing progress bean: progress.new
     * ContentEntity().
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

        /**
         * Building a ContentEntity1 by hand takes a ContentEntity first, as in content.new
         * ContentEntity1(), and the new object holds a reference to that enclosing instance.
         */
        public class ContentEntity1 {
            private String channel;
            private String roundId;
            private String progress;
            private String bitRate;
            private DurationEntity duration;
            /**
             * This bomb string is separate from MapEntity's own bomb field; setting one never
             * updates the other.
             */
            private String bomb;
            private MapEntity map;
            /**
             * rank holds MultiSweepRankBean entries and players holds SweepUserScoreBean entries;
             * the two lists are independent, and either is null if it was never set.
             */
            private List<MultiSweepRankBean> rank;
            private List<SweepUserScoreBean> players;

            public String getBitRate() {
                return bitRate;
            }

            public String getBomb() {
                return bomb;
            }

            public String getChannel() {
                return channel;
            }

            public DurationEntity getDuration() {
                return duration;
            }

            public MapEntity getMap() {
                return map;
            }

            public List<SweepUserScoreBean> getPlayers() {
                return players;
            }

            public String getProgress() {
                return progress;
            }

            public List<MultiSweepRankBean> getRank() {
                return rank;
            }

            public String getRoundId() {
                return roundId;
            }

            public void setBitRate(String bitRate) {
                this.bitRate = bitRate;
            }

            public void setBomb(String bomb) {
                this.bomb = bomb;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setDuration(DurationEntity duration) {
                this.duration = duration;
            }

            public void setMap(MapEntity map) {
                this.map = map;
            }

            public void setPlayers(List<SweepUserScoreBean> players) {
                this.players = players;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public void setRank(List<MultiSweepRankBean> rank) {
                this.rank = rank;
            }

            public void setRoundId(String roundId) {
                this.roundId = roundId;
            }

            /**
             * Unlike the round result bean, where duration is a single string, here duration is
             * split into type, mode, sec and total, all kept as strings.
             */
            public class DurationEntity {
                private String type;
                private String mode;
                private String sec;
                private String total;

                public String getMode() {
                    return mode;
                }

                public String getSec() {
                    return sec;
                }

                public String getTotal() {
                    return total;
                }

                public String getType() {
                    return type;
                }

                public void setMode(String mode) {
                    this.mode = mode;
                }

                public void setSec(String sec) {
                    this.sec = sec;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }

            /**
             * rows and cols are strings, so they must be parsed before a grid is sized from
             * mapper; nothing here ties the length of mapper to rows times cols.
             */
            public class MapEntity {
                private String rows;
                private String cols;
                private String bomb;
                private List<String> mapper;

                public String getBomb() {
                    return bomb;
                }

                public String getCols() {
                    return cols;
                }

                public List<String> getMapper() {
                    return mapper;
                }

                public String getRows() {
                    return rows;
                }

                public void setBomb(String bomb) {
                    this.bomb = bomb;
                }

                public void setCols(String cols) {
                    this.cols = cols;
                }

                public void setMapper(List<String> mapper) {
                    this.mapper = mapper;
                }

                public void setRows(String rows) {
                    this.rows = rows;
                }
            }
        }
    }
}
