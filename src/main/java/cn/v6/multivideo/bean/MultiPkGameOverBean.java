/*
 * Carries a game end message: a game name and a ContentBean with roundId, bitRate, channel and the
 * video list of MultiUserBean. It only stores and returns values.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

/*游戏结束消息*/
public class MultiPkGameOverBean extends MessageBean {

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

    /**
     * Unlike MultiPKGameResultBean, it holds no win or mvp field, and unlike the start message it
     * holds no room info.
     */
    public static class ContentBean {
        private String roundId;
        private String bitRate;
        private String channel;

        /**
         * Stored by reference as given; getVideoList returns null until setVideoList runs.
         */
        private List<MultiUserBean> videoList;

        public String getBitRate() {
            return bitRate;
        }

        public String getChannel() {
            return channel;
        }

        public String getRoundId() {
            return roundId;
        }

        public List<MultiUserBean> getVideoList() {
            return videoList;
        }

        public void setBitRate(String bitRate) {
            this.bitRate = bitRate;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public void setVideoList(List<MultiUserBean> videoList) {
            this.videoList = videoList;
        }
    }
}
