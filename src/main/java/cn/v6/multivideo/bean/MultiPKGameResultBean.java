/*
 * Carries a game result: a game name and a ContentBean with a uid, roundId, win text and a list of
 * MvpBean entries. Each MvpBean entry holds a uid, coin, rank, picuser and alias. The outer bean,
 * the content and the MVP entries all implement Serializable, so a whole result can go through
 * Java serialization as long as every object it reaches is serializable too.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.io.Serializable;
import java.util.List;

/*游戏结果消息*/
public class MultiPKGameResultBean extends MessageBean implements Serializable {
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
     * Declares no serialVersionUID, so the JVM derives one from the class shape, and adding or
     * removing members can stop earlier serialized copies from being read back; the same holds for
     * the outer bean and MvpBean.
     */
    public static class ContentBean implements Serializable{

        private String uid;
        /**
         * May be null or empty; rank and coin stay text, so ordering entries needs parsing, since
         * as strings rank "10" sorts before "2".
         */
        private List<MvpBean> mvp;
        private String roundId;
        /**
         * win is plain text with no link enforced to uid or to any entry in mvp.
         */
        private String win;

        public List<MvpBean> getMvp() {
            return mvp;
        }

        public String getRoundId() {
            return roundId;
        }

        public String getUid() {
            return uid;
        }

        public String getWin() {
            return win;
        }

        public void setMvp(List<MvpBean> mvp) {
            this.mvp = mvp;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWin(String win) {
            this.win = win;
        }

        /**
         * The same type also serves as the single mvp field of
         * MultiPKGameMicListBean.ContentEntity, so any change here affects both messages.
         */
        public static class MvpBean implements Serializable {

            private String uid;
            /**
             * Coin is a String; sums or comparisons need parsing, and null must be handled by the
             * caller.
             */
            private String coin;
            private String rank;
            private String picuser;
            private String alias;

            public String getAlias() {
                return alias;
            }

            public String getCoin() {
                return coin;
            }

            public String getPicuser() {
                return picuser;
            }

            public String getRank() {
                return rank;
            }

            public String getUid() {
                return uid;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public void setCoin(String coin) {
                this.coin = coin;
            }

            public void setPicuser(String picuser) {
                this.picuser = picuser;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
