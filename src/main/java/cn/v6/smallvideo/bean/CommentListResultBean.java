/*
 * Holds one page of comments. belongUid is the only field with a setter, so a caller can attach it
 * after the other fields are filled.
 */
package cn.v6.smallvideo.bean;

import java.util.List;

/**
 * message-comment_get.php 的结果：评论所属的ID、页码和本页评论
 */
public class CommentListResultBean {
    private String id;
    private int p;
    private List<CommentListItemBean> content;
    private String belongUid;

    public String getId() {
        return id;
    }

    public int getP() {
        return p;
    }

    public List<CommentListItemBean> getContent() {
        return content;
    }

    public String getBelongUid() {
        return belongUid;
    }

    public void setBelongUid(String belongUid) {
        this.belongUid = belongUid;
    }
}
