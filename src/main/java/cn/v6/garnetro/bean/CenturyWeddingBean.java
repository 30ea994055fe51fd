/*
 * Describes the state of a proposal event: a room step, the proposal text, whether it was
 * accepted, a gift id, and a nested RoomInfoBean with both parties' room ids, aliases and uids.
 * All values are Strings that are stored and returned unchanged. Because isAccept is text, a check
 * must compare its value rather than treat it as a boolean.
 */
package cn.v6.garnetro.bean;

/**
 * 盛世良缘
 */
public class CenturyWeddingBean {
    //房间状态
    private String step;
    //求婚表白
    private String enounce;
    //是否求婚成功
    private String isAccept;
    private RoomInfoBean roomInfo;

    /**
     * The getter appears above the did field it reads, which Java allows. did is an ordinary
     * instance field declared just below.
     */
    public String getDid() {
        return did;
    }

    //礼物id
    private String did;

    public String getEnounce() {
        return enounce;
    }

    public String getIsAccept() {
        return isAccept;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public String getStep() {
        return step;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setEnounce(String enounce) {
        this.enounce = enounce;
    }

    public void setIsAccept(String isAccept) {
        this.isAccept = isAccept;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setStep(String step) {
        this.step = step;
    }

    /**
     * Static nested class, so it holds no reference to an outer CenturyWeddingBean and can be
     * built on its own.
     */
    public static class RoomInfoBean {
        //房间号
        private String urid;
        //用户别名
        private String talias;
        /**
         * The u-prefixed fields pair with the t-prefixed ones by name: ualias with talias, uuid
         * with tuid and urid with trid.
         */
        private String ualias;
        //被求婚的人的房间号
        private String trid;
        //被求婚人的uid
        private String tuid;
        private String uuid;

        public String getTalias() {
            return talias;
        }

        public String getTrid() {
            return trid;
        }

        public String getTuid() {
            return tuid;
        }

        public String getUalias() {
            return ualias;
        }

        public String getUrid() {
            return urid;
        }

        public String getUuid() {
            return uuid;
        }

        public void setTalias(String talias) {
            this.talias = talias;
        }

        public void setTrid(String trid) {
            this.trid = trid;
        }

        public void setTuid(String tuid) {
            this.tuid = tuid;
        }

        public void setUalias(String ualias) {
            this.ualias = ualias;
        }

        public void setUrid(String urid) {
            this.urid = urid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
