/*
 * A CommentsItemBean extended with reply, a list of ChildCommentsBean that stays null until set.
 */
package cn.v6.dynamic.bean;

import java.util.List;

public class GroupCommentsBean extends CommentsItemBean {
    private List<ChildCommentsBean> reply;

    public List<ChildCommentsBean> getReply() {
        return reply;
    }

    public void setReply(List<ChildCommentsBean> reply) {
        this.reply = reply;
    }
}
