/*
 * Bus message whose public content field carries a group-call application. It holds the from-user
 * fields, an anonym value, the prize value, the reward people count, and the group alias and owner
 * fields, all as public strings with no accessors.
 */
package cn.v6.garnetro.bean;

import com.common.bus.BaseMsg;

public class GroupCallApplyMsgBean extends BaseMsg {
    public GroupCallApplyBean content;

    public static class GroupCallApplyBean{
        public String anonym;
        public String fromCoin6Rank;
        public String fromUID;
        public String fromRID;
        public String fromAlias;
        public String prizeValue;
        public String rewardPeopleNum;
        public String groupAlias;
        public String groupOwnedUID;
        public String groupOwnedRID;
        public String groupOwnedAlias;
    }
}
