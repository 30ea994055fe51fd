/*
 * Bus message whose result sits under content.content: player scores, the rank list and the
 * duration.
 */
package cn.v6.multivideo.bean;

import com.common.bus.BaseMsg;
import java.util.List;

/**
 * 扫雷结果：排名、玩家分数和用时 (3355)
 */
public class MultiSweepResultBean extends BaseMsg {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    /**
     * These inner classes are non-static, so each instance needs an outer instance before it can
     * be created.
     */
    public class ContentEntity {
        private ContentEntity1 content;

        public ContentEntity1 getContent() {
            return content;
        }

        public class ContentEntity1 {
            private List<SweepUserScoreBean> players;
            private List<MultiSweepRankBean> rank;
            /**
             * duration is a String, so callers must parse it and handle null when it was never
             * filled.
             */
            private String duration;

            public List<SweepUserScoreBean> getPlayers() {
                return players;
            }

            public List<MultiSweepRankBean> getRank() {
                return rank;
            }

            public String getDuration() {
                return duration;
            }
        }
    }
}
