/*
 * Holds one gift PK message after JSON parsing: its state and type codes, the initiator and target
 * ids, the timer value, both sides' contributions and the round data. State and type codes are
 * String constants, grouped by source-only StringDef annotations so lint can flag other strings at
 * annotated call sites. No annotated parameter appears here, so setState and setType still accept
 * any string. getLtm substitutes "0" for a missing timer, and its other accessors return fields as
 * they are, null included.
 */
package cn.v6.garnetro.pk.bean;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GiftPkBean {

    /**
     * These codes are Strings, so callers must compare them with equals, not ==, against the value
     * from getState.
     */
    public static final String GIFT_PK_STATE_END = "0";
    public static final String GIFT_PK_STATE_START = "1";
    public static final String GIFT_PK_STATE_INVITE = "2";
    public static final String GIFT_PK_STATE_REFUSE = "3";
    public static final String GIFT_PK_STATE_CLOSE = "4";

    /**
     * Type codes sit in the same string space as state codes ("0" and "1" appear in both), so a
     * value only has meaning next to the field it came from.
     */
    public static final String GIFT_PK_TYPE_CLASSICS = "0";
    public static final String GIFT_PK_TYPE_ROUND = "1";


    /**
     * With SOURCE retention the annotation does not exist at runtime; it only lets lint check
     * values passed where GiftPkState is declared.
     */
    @StringDef({GIFT_PK_STATE_CLOSE, GIFT_PK_STATE_END, GIFT_PK_STATE_INVITE, GIFT_PK_STATE_START, GIFT_PK_STATE_REFUSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GiftPkState {
    }

    /**
     * Same lint-only grouping for the two type codes; nothing checks the value when JSON is
     * parsed.
     */
    @StringDef({GIFT_PK_TYPE_CLASSICS, GIFT_PK_TYPE_ROUND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface GiftPkType {
    }

    /**
     * state : 1            1表示pk正式开始  2邀请pk发起 3邀请pk拒绝  0pk正常结束(包括续pk)  4断线(包括pk中断/pk继续)
     * uid :
     * rid :
     * alias :
     * validAry :
     * tuid :
     * ltm :                    定时器相关,取值为" 计时器 - (前面流水 + 自己) "的值
     * isdownTime :             是否重置计时器  true时需要重置计时器
     * type: 0                  1表示梯队 0表示非梯队
     * userInfo: { }            用户贡献  发起者
     * tuserInfo: { }           用户贡献  应战者
     * roundInfo: { }           梯队信息
     */

    private String state;
    private String uid;
    private String rid;
    private String alias;
    private ValidAryBean validAry;
    private String tuid;
    private String ltm;
    private String type;
    /**
     * Initiator and target share the UserInfo shape, and each side's contribution is in its nums
     * string.
     */
    private UserInfo userInfo;
    private UserInfo tuserInfo;
    /**
     * isBegin is kept as text rather than a boolean, so callers compare strings.
     */
    private String isBegin;
    private String wuid;
    private RoundInfo roundInfo;
    /**
     * Being a primitive, isDownTime is false whenever it is never set.
     */
    private boolean isDownTime;

    public String getAlias() {
        return alias;
    }

    public String getIsBegin() {
        return isBegin;
    }

    /**
     * A missing timer reads as "0" rather than null, so a message with no ltm gives
     * Integer.parseInt the value 0 instead of throwing.
     */
    public String getLtm() {
        return ltm == null ? "0" : ltm;
    }

    public String getRid() {
        return rid;
    }

    public RoundInfo getRoundInfo() {
        return roundInfo;
    }

    public String getState() {
        return state;
    }

    public String getTuid() {
        return tuid;
    }

    public UserInfo getTuserInfo() {
        return tuserInfo;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ValidAryBean getValidAry() {
        return validAry;
    }

    public String getWuid() {
        return wuid;
    }

    /**
     * This getter and setIsdownTime are the accessor pair for the isDownTime field, despite the
     * different spelling.
     */
    public boolean isIsdownTime() {
        return isDownTime;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setIsBegin(String isBegin) {
        this.isBegin = isBegin;
    }

    public void setIsdownTime(boolean isdownTime) {
        isDownTime = isdownTime;
    }

    public void setLtm(String ltm) {
        this.ltm = ltm;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoundInfo(RoundInfo roundInfo) {
        this.roundInfo = roundInfo;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTuid(String tuid) {
        this.tuid = tuid;
    }

    public void setTuserInfo(UserInfo tuserInfo) {
        this.tuserInfo = tuserInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setValidAry(ValidAryBean validAry) {
        this.validAry = validAry;
    }

    public void setWuid(String wuid) {
        this.wuid = wuid;
    }

    @Override
    public String toString() {
        // Nested values print through their own toString; UserInfo does not override it, so both
        // user entries print in Object's default class-and-hash form.
        return "GiftPkBean{" +
                "state='" + state + '\'' +
                ", uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", alias='" + alias + '\'' +
                ", validAry=" + validAry +
                ", tuid='" + tuid + '\'' +
                ", ltm='" + ltm + '\'' +
                ", isdownTime=" + isDownTime +
                ", type='" + type + '\'' +
                ", userInfo=" + userInfo +
                ", tuserInfo=" + tuserInfo +
                ", isBegin='" + isBegin + '\'' +
                ", wuid='" + wuid + '\'' +
                ", roundInfo='" + roundInfo + '\'' +
                '}';
    }

    /**
     * UserInfo is a non-static inner class, so code that builds one directly needs an enclosing
     * GiftPkBean instance (outer.new UserInfo()); GiftPkDownTimeBean reuses this type for its user
     * list.
     */
    public class UserInfo {
        private String uid;
        private String rid;
        private String alias;
        private String picuser;
        /**
         * nums holds the contribution as text, so callers parse it before comparing or summing.
         */
        private String nums;

        public String getAlias() {
            return alias;
        }

        public String getNums() {
            return nums;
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

        public void setNums(String nums) {
            this.nums = nums;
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
     * All round values are strings, such as round "3" of total "9" in the sample, so callers parse
     * them before doing arithmetic; being static, it is built without an outer instance.
     */
    public static class RoundInfo {
        /**
         * attackUid :
         * round : 3
         * diffNum : 599
         * total : 9
         * startNum : 8
         * nums : 4553
         */

        private String attackUid;//进攻方id
        private String round;//当前轮次
        private String diffNum;//主播差值
        private String total;//总轮次
        private String startNum;//起始主播
        private String nums;//礼物数量

        public String getAttackUid() {
            return attackUid;
        }

        public String getDiffNum() {
            return diffNum;
        }

        public String getNums() {
            return nums;
        }

        public String getRound() {
            return round;
        }

        public String getStartNum() {
            return startNum;
        }

        public String getTotal() {
            return total;
        }

        public void setAttackUid(String attackUid) {
            this.attackUid = attackUid;
        }

        public void setDiffNum(String diffNum) {
            this.diffNum = diffNum;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public void setRound(String round) {
            this.round = round;
        }

        public void setStartNum(String startNum) {
            this.startNum = startNum;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "RoundInfo{" +
                    "attackUid='" + attackUid + '\'' +
                    ", round='" + round + '\'' +
                    ", diffNum='" + diffNum + '\'' +
                    ", total='" + total + '\'' +
                    ", startNum='" + startNum + '\'' +
                    ", nums='" + nums + '\'' +
                    '}';
        }
    }
}
