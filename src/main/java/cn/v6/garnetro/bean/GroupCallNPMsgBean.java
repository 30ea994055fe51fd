/*
 * Bus message whose content holds a group's gid, its alias and a msg text, all public strings.
 */
package cn.v6.garnetro.bean;

import com.common.bus.BaseMsg;

public class GroupCallNPMsgBean extends BaseMsg {
    public GroupCallNoPermissionBean content;

    public static class GroupCallNoPermissionBean{
        public String gid;
        public String groupAlias;
        public String msg;
    }

}
