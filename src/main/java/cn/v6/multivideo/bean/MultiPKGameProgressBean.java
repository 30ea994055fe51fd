/*
 * Wraps a game update in two layers. The outer bean holds a flag and a ContentBeanX; that object
 * names the game and method and holds the inner ContentBean, so the real data is reached through
 * getContent().getContent(). The inner content holds left and right gift-count entries, both
 * rooms' info, the video list, and round, countdown, progress, bitRate, win, channel and launchUid
 * text. Every class is static nested and only stores and returns values.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

/*连麦游戏内实时数据*/
public class MultiPKGameProgressBean extends MessageBean {
    private String flag;
    /**
     * Named ContentBeanX to sit apart from the inner ContentBean; either level may be null, so
     * check both before reading fields.
     */
    private ContentBeanX content;

    public ContentBeanX getContent() {
        return content;
    }

    public String getFlag() {
        return flag;
    }

    public void setContent(ContentBeanX content) {
        this.content = content;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Unlike MultiPKGameMicListBean.ContentEntity, this class and its nested classes are static,
     * so they can be created without an outer instance.
     */
    public static class ContentBeanX {
        private ContentBean content;
        private String game;
        /**
         * Kept as plain text alongside game; nothing here checks or restricts its value.
         */
        private String method;

        public ContentBean getContent() {
            return content;
        }

        public String getGame() {
            return game;
        }

        public String getMethod() {
            return method;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public void setGame(String game) {
            this.game = game;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        /**
         * Has the same fields as MultiPKGameMicListBean.ContentEntity except mvp and recommend,
         * but is its own type, so data moved between the two must be copied field by field.
         */
        public static class ContentBean {
            /**
             * left and right share the single GiftNumBean type, so one routine can read either
             * side; a side that was never set comes back as null.
             */
            private GiftNumBean left;
            private GiftNumBean right;
            private RoomInfoBean roomInfo;
            private TargetRoomInfoBean targetRoomInfo;
            /**
             * Stored by reference as given; no copy is made.
             */
            private List<MultiUserBean> videoList;
            private String roundId;
            private String countdown;
            /**
             * countdown and progress are text, so a caller computing time left or a share has to
             * parse them first and handle null.
             */
            private String progress;
            private String bitRate;
            private String win;
            private String channel;
            private String launchUid;

            public String getBitRate() {
                return bitRate;
            }

            public String getChannel() {
                return channel;
            }

            public String getCountdown() {
                return countdown;
            }

            public String getLaunchUid() {
                return launchUid;
            }

            public GiftNumBean getLeft() {
                return left;
            }

            public String getProgress() {
                return progress;
            }

            public GiftNumBean getRight() {
                return right;
            }

            public RoomInfoBean getRoomInfo() {
                return roomInfo;
            }

            public String getRoundId() {
                return roundId;
            }

            public TargetRoomInfoBean getTargetRoomInfo() {
                return targetRoomInfo;
            }

            public List<MultiUserBean> getVideoList() {
                return videoList;
            }

            public String getWin() {
                return win;
            }

            public void setBitRate(String bitRate) {
                this.bitRate = bitRate;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setCountdown(String countdown) {
                this.countdown = countdown;
            }

            public void setLaunchUid(String launchUid) {
                this.launchUid = launchUid;
            }

            public void setLeft(GiftNumBean left) {
                this.left = left;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public void setRight(GiftNumBean right) {
                this.right = right;
            }

            public void setRoomInfo(RoomInfoBean roomInfo) {
                this.roomInfo = roomInfo;
            }

            public void setRoundId(String roundId) {
                this.roundId = roundId;
            }

            public void setTargetRoomInfo(TargetRoomInfoBean targetRoomInfo) {
                this.targetRoomInfo = targetRoomInfo;
            }

            public void setVideoList(List<MultiUserBean> videoList) {
                this.videoList = videoList;
            }

            public void setWin(String win) {
                this.win = win;
            }

            /**
             * Holds picuser, rid, uid and alias as independent strings with no validation.
             */
            public static class RoomInfoBean {
                private String picuser;
                private String rid;
                private String uid;
                private String alias;

                public String getAlias() {
                    return alias;
                }

                public String getPicuser() {
                    return picuser;
                }

                public String getRid() {
                    return rid;
                }

                public String getUid() {
                    return uid;
                }

                public void setAlias(String alias) {
                    this.alias = alias;
                }

                public void setPicuser(String picuser) {
                    this.picuser = picuser;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }

            public static class GiftNumBean {
                private String uid;
                /**
                 * Vote is text; parse before comparing, since as strings "100" sorts before "99".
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

            /**
             * Same fields as RoomInfoBean yet a separate class, so room info and target room info
             * cannot be assigned to each other.
             */
            public static class TargetRoomInfoBean {
                private String picuser;
                private String rid;
                private String uid;
                private String alias;

                public String getAlias() {
                    return alias;
                }

                public String getPicuser() {
                    return picuser;
                }

                public String getRid() {
                    return rid;
                }

                public String getUid() {
                    return uid;
                }

                public void setAlias(String alias) {
                    this.alias = alias;
                }

                public void setPicuser(String picuser) {
                    this.picuser = picuser;
                }

                public void setRid(String rid) {
                    this.rid = rid;
                }

                public void setUid(String uid) {
                    this.uid = uid;
                }
            }
        }
    }
}
