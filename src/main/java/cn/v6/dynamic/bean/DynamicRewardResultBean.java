/*
 * Serializable result holding a msg string, one GroupCommentsBean as comment and one
 * DynamicItemBean as msgInfo. Each is null until set, and the getters return the stored references
 * themselves.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;

public class DynamicRewardResultBean implements Serializable {
    private String msg;
    private GroupCommentsBean comment;
    private DynamicItemBean msgInfo;

    public String getMsg() {
        return msg;
    }

    public GroupCommentsBean getComment() {
        return comment;
    }

    public DynamicItemBean getMsgInfo() {
        return msgInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setComment(GroupCommentsBean comment) {
        this.comment = comment;
    }

    public void setMsgInfo(DynamicItemBean msgInfo) {
        this.msgInfo = msgInfo;
    }
}
