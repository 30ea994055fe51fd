/*
 * Serializable holder of a comment count kept as a string and a list of GroupCommentsBean, each
 * with its own ChildCommentsBean replies; both stay null until set.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicCommentsBean implements Serializable {
    private String commnum;
    private List<GroupCommentsBean> content;

    public String getCommnum() {
        return commnum;
    }

    public List<GroupCommentsBean> getContent() {
        return content;
    }

    public void setCommnum(String commnum) {
        this.commnum = commnum;
    }

    public void setContent(List<GroupCommentsBean> content) {
        this.content = content;
    }
}
