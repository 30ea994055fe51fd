/*
 * Holds a game name and a round's content: a roundId plus a left and a right side, each with a uid
 * and a vote count kept as text. Every member is a plain accessor.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

/*连麦游戏内实时数据*/
public class MultiPKGameIngBean extends MessageBean {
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
        private String roundId;
        /**
         * LeftBean and RightBean have identical fields but are separate types, so a value from one
         * side cannot be assigned to the other, and shared handling must be written for each.
         */
        private LeftBean left;
        private RightBean right;

        public LeftBean getLeft() {
            return left;
        }

        public RightBean getRight() {
            return right;
        }

        public String getRoundId() {
            return roundId;
        }

        public void setLeft(LeftBean left) {
            this.left = left;
        }

        public void setRight(RightBean right) {
            this.right = right;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public static class RightBean {
            private String uid;
            /**
             * Vote is a String, so comparing the two sides needs parsing first; as text "12" sorts
             * before "9", the reverse of numeric order.
             */
            private String vote;

            public String getUid() {
                return uid;
            }

            public String getVote() {
                return vote;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setVote(String vote) {
                this.vote = vote;
            }
        }

        public static class LeftBean {
            private String uid;
            private String vote;

            public String getUid() {
                return uid;
            }

            public String getVote() {
                return vote;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setVote(String vote) {
                this.vote = vote;
            }
        }
    }
}
