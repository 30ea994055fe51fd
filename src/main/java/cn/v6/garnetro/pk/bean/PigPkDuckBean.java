/*
 * Holds one pig-versus-duck activity message after JSON parsing. The top level has the state, room
 * ids, title, timers and activity type. memo holds per-side select and multiple values under rps,
 * and prop holds per-side counts, assists, a captain and per-gift reward lists with contributing
 * users. Each side is read through fixed JSON object keys that @SerializedName maps onto pig and
 * duck fields in both RpsBean and PropBean. So the annotation strings must match the payload keys,
 * while the Java field names can change freely. getEtm is the only accessor with a fallback; all
 * others return null when a field is absent.
 */
package cn.v6.garnetro.pk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PigPkDuckBean {

    /**
     * state : 1
     * rid :
     * title : 礼物可点击使用的语音
     * stm : 600
     * etm : 600
     * type : pk_pig_duck
     * prop : {"88":{"num":"1","onum":"0","reward":[{"list":[],"giftid":"1201"},{"list":[],"giftid":"1202"},{"list":[],"giftid":"1502"},{"list":[],"giftid":"1503"},{"list":[],"giftid":"1601"},{"list":[],"giftid":"1602"}]},"465":{"num":"1","onum":"0","reward":[{"list":[],"giftid":"12011"},{"list":[],"giftid":"12021"},{"list":[],"giftid":"15021"},{"list":[],"giftid":"15031"},{"list":[],"giftid":"16011"},{"list":[],"giftid":"16021"}]}}
     * memo : {"gt":20,"rps":{"88":{"select":0,"multiple":""},"465":{"select":0,"multiple":""}}}
     * isBegin : true
     * alias :
     * roomId :
     * gt : 600
     */

    private String state;//小猪猪  还是小黄鸭   0表示选鸭子  1表示选小猪
    /**
     * State is a string, so callers compare it with equals against "0" or "1".
     */
    private String rid;//人场  插花场   房间号
    private String title;//活动主题
    /**
     * stm and etm are strings; only etm gets a "0" fallback in its getter.
     */
    private String stm;//活动 持续倒计时
    private String etm;//结束倒计时
    private String type;
    /**
     * Per-side selection data; null when the payload has no memo.
     */
    private MemoBean memo;
    private PropBean prop;
    /**
     * Kept as text ("true" in the sample), not a boolean.
     */
    private String isBegin;
    private String alias;
    private String roomId;//房间号
    /**
     * This top-level gt is separate from memo's gt; the sample shows 600 here and 20 in memo.
     */
    private String gt;//活动时间

    public String getAlias() {
        return alias;
    }

    public String getEtm() {
        // A missing end countdown reads as "0", so parsing it gives 0 rather than failing on null.
        return etm == null ? "0" : etm;
    }

    public String getGt() {
        return gt;
    }

    public String getIsBegin() {
        return isBegin;
    }

    public MemoBean getMemo() {
        return memo;
    }

    public PropBean getProp() {
        return prop;
    }

    public String getRid() {
        return rid;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getState() {
        return state;
    }

    public String getStm() {
        // Unlike getEtm, this has no fallback and returns null when stm is absent.
        return stm;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setEtm(String etm) {
        this.etm = etm;
    }

    public void setGt(String gt) {
        this.gt = gt;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public void setMemo(MemoBean memo) {
        this.memo = memo;
    }

    public void setProp(PropBean prop) {
        this.prop = prop;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStm(String stm) {
        this.stm = stm;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // memo and prop have no toString override, so they print in Object's default
        // class-and-hash form.
        return "PigPkDuckBean{" +
                "state='" + state + '\'' +
                ", rid='" + rid + '\'' +
                ", title='" + title + '\'' +
                ", stm='" + stm + '\'' +
                ", etm='" + etm + '\'' +
                ", type='" + type + '\'' +
                ", memo=" + memo +
                ", prop=" + prop +
                ", isBegin='" + isBegin + '\'' +
                ", alias='" + alias + '\'' +
                ", roomId='" + roomId + '\'' +
                ", gt='" + gt + '\'' +
                '}';
    }

    /**
     * Wraps the memo object: its own gt plus the per-side rps entries.
     */
    public static class MemoBean {
        /**
         * gt : 20
         * rps : {"88":{"select":0,"multiple":""},"465":{"select":0,"multiple":""}}
         */

        private String gt;
        /**
         * Null when the memo has no rps object.
         */
        private RpsBean rps;

        public String getGt() {
            return gt;
        }

        public RpsBean getRps() {
            return rps;
        }

        public void setGt(String gt) {
            this.gt = gt;
        }

        public void setRps(RpsBean rps) {
            this.rps = rps;
        }

        /**
         * The JSON uses fixed numeric object keys, so they are modeled as two named fields instead
         * of a map; Gson drops any other key. The "88" entry becomes pig, and stays null if that
         * key is absent.
         */
        public static class RpsBean {
            /**
             * 88 : {"select":0,"multiple":""}
             * 465 : {"select":0,"multiple":""}
             */

            @SerializedName(value = "88")
            private MemoRpsBean pig;
            /**
             * The "465" entry becomes duck; it is null if that key is absent.
             */
            @SerializedName(value = "465")
            private MemoRpsBean duck;

            public MemoRpsBean getDuck() {
                return duck;
            }

            public MemoRpsBean getPig() {
                return pig;
            }

            public void setDuck(MemoRpsBean duck) {
                this.duck = duck;
            }

            public void setPig(MemoRpsBean pig) {
                this.pig = pig;
            }

            /**
             * Both values are strings: select is "0" and multiple is empty in the sample, so
             * callers must handle "" as well as null.
             */
            public static class MemoRpsBean {
                /**
                 * select : 0
                 * multiple :
                 */

                private String select;
                private String multiple;

                public String getMultiple() {
                    return multiple;
                }

                public String getSelect() {
                    return select;
                }

                public void setMultiple(String multiple) {
                    this.multiple = multiple;
                }

                public void setSelect(String select) {
                    this.select = select;
                }
            }
        }
    }

    /**
     * Uses the same key mapping as RpsBean: "88" becomes pig and "465" becomes duck, and an absent
     * key leaves that side null.
     */
    public static class PropBean {
        /**
         * 88 : {"num":"1","onum":"0","reward":[{"list":[],"giftid":"1201"},{"list":[],"giftid":"1202"},{"list":[],"giftid":"1502"},{"list":[],"giftid":"1503"},{"list":[],"giftid":"1601"},{"list":[],"giftid":"1602"}]}
         * 465 : {"num":"1","onum":"0","reward":[{"list":[],"giftid":"12011"},{"list":[],"giftid":"12021"},{"list":[],"giftid":"15021"},{"list":[],"giftid":"15031"},{"list":[],"giftid":"16011"},{"list":[],"giftid":"16021"}]}
         */

        @SerializedName("88")
        private PropInfoBean pig;
        /**
         * The duck side; callers check for null before reading its counts or rewards.
         */
        @SerializedName("465")
        private PropInfoBean duck;

        public PropInfoBean getDuck() {
            return duck;
        }

        public PropInfoBean getPig() {
            return pig;
        }

        public void setDuck(PropInfoBean duck) {
            this.duck = duck;
        }

        public void setPig(PropInfoBean pig) {
            this.pig = pig;
        }

        /**
         * One side's counts and rewards; num, onum and assists are strings, and captain and reward
         * are null when the payload omits them, as assists and captain are in the sample.
         */
        public static class PropInfoBean {
            /**
             * num : 1
             * onum : 0
             * reward : [{"list":[],"giftid":"1201"},{"list":[],"giftid":"1202"},{"list":[],"giftid":"1502"},{"list":[],"giftid":"1503"},{"list":[],"giftid":"1601"},{"list":[],"giftid":"1602"}]
             * assists - 助力数量
             * captain - 队长
             */

            private String num;
            private String onum;
            private String assists;
            /**
             * The captain's profile; null when no captain is sent.
             */
            private CaptainBean captain;
            /**
             * One entry per gift id; the sample has six per side, each with its own user list.
             */
            private List<RewardBean> reward;

            public String getAssists() {
                return assists;
            }

            public CaptainBean getCaptain() {
                return captain;
            }

            public String getNum() {
                return num;
            }

            public String getOnum() {
                return onum;
            }

            public List<RewardBean> getReward() {
                return reward;
            }

            public void setAssists(String assists) {
                this.assists = assists;
            }

            public void setCaptain(CaptainBean captain) {
                this.captain = captain;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setOnum(String onum) {
                this.onum = onum;
            }

            public void setReward(List<RewardBean> reward) {
                this.reward = reward;
            }

            /**
             * Every field is a string, level included, so rank comparisons need parsing.
             */
            public static class CaptainBean { // 队长信息
                private String uid;//用户id
                private String rid;
                private String alias;//昵称
                private String coin6rank;//用户等级
                private String picuser;//头像地址

                public String getAlias() {
                    return alias;
                }

                public String getCoin6rank() {
                    return coin6rank;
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

                public void setCoin6rank(String coin6rank) {
                    this.coin6rank = coin6rank;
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
             * One gift's reward entry: the gift id and the users counted toward it.
             */
            public static class RewardBean {
                /**
                 * list : []
                 * giftid : 1201
                 */

                private String giftid;
                /**
                 * The JSON key "list" fills userlist; the sample lists are empty, so callers
                 * should expect an empty list as well as null.
                 */
                @SerializedName("list")
                private List<UserlistBean> userlist;

                public String getGiftid() {
                    return giftid;
                }

                public List<UserlistBean> getUserlist() {
                    return userlist;
                }

                public void setGiftid(String giftid) {
                    this.giftid = giftid;
                }

                public void setUserlist(List<UserlistBean> userlist) {
                    this.userlist = userlist;
                }

                /**
                 * num is the user's count as text; callers parse it before summing.
                 */
                public static class UserlistBean {
                    private String uid;//用户id
                    private String alias;//昵称
                    private String num;//数量

                    public String getAlias() {
                        return alias;
                    }

                    public String getNum() {
                        return num;
                    }

                    public String getUid() {
                        return uid;
                    }

                    public void setAlias(String alias) {
                        this.alias = alias;
                    }

                    public void setNum(String num) {
                        this.num = num;
                    }

                    public void setUid(String uid) {
                        this.uid = uid;
                    }
                }
            }
        }
    }
}
