/*
 * Describes a game-link message: a game name and a ContentEntity. The ContentEntity holds both
 * rooms' info, the left and right uid/vote pairs, the video list of MultiUserBean, round and
 * timing text, and a single MVP entry whose type is borrowed from MultiPKGameResultBean. All
 * members are plain accessors, so the meaning of each value rests with the code that fills and
 * reads it.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

/*游戏连麦接口*/
public class MultiPKGameMicListBean extends MessageBean {
    private String game;
    /**
     * Null until setContent runs; check it before chaining calls such as getContent().getLeft().
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public String getGame() {
        return game;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public void setGame(String game) {
        this.game = game;
    }

    /**
     * An inner class, not a static one, so each instance is tied to an enclosing
     * MultiPKGameMicListBean and cannot be made with a bare new ContentEntity() from outside; its
     * own nested classes are inner classes of ContentEntity in the same way.
     */
    public class ContentEntity {
        private RightEntity right;
        private LeftEntity left;
        private RoomInfoEntity roomInfo;
        private TargetRoomInfoEntity targetRoomInfo;
        /**
         * Stored as given with no copy, so later changes to the caller's list show through
         * getVideoList.
         */
        private List<MultiUserBean> videoList;
        private String roundId;
        /**
         * countdown, progress, bitRate, win and channel are all text; any timer or rate logic has
         * to parse them and cope with null.
         */
        private String countdown;
        private String progress;
        private String bitRate;
        private String win;
        private String channel;
        /**
         * Reuses MultiPKGameResultBean.ContentBean.MvpBean but holds a single entry, whereas the
         * result message holds a List of the same type; changing MvpBean changes both messages.
         */
        private MultiPKGameResultBean.ContentBean.MvpBean mvp;
        private String launchUid;
        /**
         * Plain text with no checks on its value, like launchUid above.
         */
        private String recommend;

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

        public LeftEntity getLeft() {
            return left;
        }

        public MultiPKGameResultBean.ContentBean.MvpBean getMvp() {
            return mvp;
        }

        public String getProgress() {
            return progress;
        }

        public String getRecommend() {
            return recommend;
        }

        public RightEntity getRight() {
            return right;
        }

        public RoomInfoEntity getRoomInfo() {
            return roomInfo;
        }

        public String getRoundId() {
            return roundId;
        }

        public TargetRoomInfoEntity getTargetRoomInfo() {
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

        public void setLeft(LeftEntity left) {
            this.left = left;
        }

        public void setMvp(MultiPKGameResultBean.ContentBean.MvpBean mvp) {
            this.mvp = mvp;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setRight(RightEntity right) {
            this.right = right;
        }

        public void setRoomInfo(RoomInfoEntity roomInfo) {
            this.roomInfo = roomInfo;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public void setTargetRoomInfo(TargetRoomInfoEntity targetRoomInfo) {
            this.targetRoomInfo = targetRoomInfo;
        }

        public void setVideoList(List<MultiUserBean> videoList) {
            this.videoList = videoList;
        }

        public void setWin(String win) {
            this.win = win;
        }

        /**
         * picuser, rid, uid and alias are independent strings; nothing ties this room's uid to the
         * uid in LeftEntity or RightEntity.
         */
        public class RoomInfoEntity {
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

        /**
         * Same fields as RoomInfoEntity but a distinct type, so the two rooms' info cannot be
         * passed interchangeably.
         */
        public class TargetRoomInfoEntity {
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

        /**
         * RightEntity and LeftEntity share a shape yet are separate types, and unlike the LeftBean
         * and RightBean of MultiPKGameIngBean they are inner classes that need a ContentEntity
         * instance.
         */
        public class RightEntity {
            private String uid;
            /**
             * Vote is text; as strings "100" sorts before "99", so parse before ranking the two
             * sides.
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

        public class LeftEntity {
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
