/*
 * Carries a game start message: a game name and a ContentBean. The ContentBean holds the local and
 * target room info, the video list of MultiUserBean, and roundId, bitRate, channel and launchUid
 * text. Only accessors are present, and each field is null until its setter runs.
 */
package cn.v6.multivideo.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;

import java.util.List;

/*游戏开始消息*/
public class MultiPKGameStartBean extends MessageBean {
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
        /**
         * Both rooms share the one RoomInfoBean type, unlike the progress and game-link messages,
         * so a helper written for it handles either room.
         */
        private RoomInfoBean roomInfo;
        private RoomInfoBean targetRoomInfo;
        /**
         * Stored by reference as given; a caller that keeps changing its list after setVideoList
         * changes what getVideoList returns.
         */
        private List<MultiUserBean> videoList;
        /**
         * Unlike MultiPKGameProgressBean's content, there are no countdown, progress or win fields
         * here, only round and stream text.
         */
        private String roundId;
        private String bitRate;
        private String channel;
        private String launchUid;

        public String getBitRate() {
            return bitRate;
        }

        public String getChannel() {
            return channel;
        }

        public String getLaunchUid() {
            return launchUid;
        }

        public RoomInfoBean getRoomInfo() {
            return roomInfo;
        }

        public String getRoundId() {
            return roundId;
        }

        public RoomInfoBean getTargetRoomInfo() {
            return targetRoomInfo;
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

        public void setLaunchUid(String launchUid) {
            this.launchUid = launchUid;
        }

        public void setRoomInfo(RoomInfoBean roomInfo) {
            this.roomInfo = roomInfo;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }

        public void setTargetRoomInfo(RoomInfoBean targetRoomInfo) {
            this.targetRoomInfo = targetRoomInfo;
        }

        public void setVideoList(List<MultiUserBean> videoList) {
            this.videoList = videoList;
        }

        /**
         * Static, so instances can be built without a ContentBean; picuser, rid, uid and alias are
         * independent strings with no checks.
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
    }
}
