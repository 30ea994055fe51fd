/*
 * Holds one added comment's fields as strings. It has getters only and no setters or value
 * constructor, so each field stays null unless something writes the private fields directly.
 */
package cn.v6.smallvideo.bean;

/**
 * message-comment_add.php 的结果：新加的评论，id 为评论所属的ID
 */
public class AddCommentResultBean {
    private String id;
    private String uid;
    private String rid;
    private String alias;
    private String userpic;
    private String tm;
    private String stm;
    private String msg;
    private String tuid;
    /**
     * As with every field here, this has no setter, so its value can only come from outside the
     * class's own methods.
     */
    private String talias;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getRid() {
        return rid;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getTm() {
        return tm;
    }

    public String getStm() {
        return stm;
    }

    public String getMsg() {
        return msg;
    }

    public String getTuid() {
        return tuid;
    }

    public String getTalias() {
        return talias;
    }
}
