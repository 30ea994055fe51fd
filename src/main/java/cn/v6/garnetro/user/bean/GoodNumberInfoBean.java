/*
 * Holder for one number record. Only type can be changed after population; the string fields are
 * read-only and returned exactly as received.
 */
package cn.v6.garnetro.user.bean;

/**
 * 我的靓号。type：0 自己的，1 别人借给我的，2 借出给别人的（touid）
 */
public class GoodNumberInfoBean {
    /**
     * An int that defaults to 0 when not supplied, the same value as the first case in the class
     * comment.
     */
    private int type;
    private String rid;
    private String expire;
    private String is_use;
    private String cur_state;
    private String touid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRid() {
        return rid;
    }

    public String getExpire() {
        return expire;
    }

    public String getIs_use() {
        return is_use;
    }

    public String getCur_state() {
        return cur_state;
    }

    public String getTouid() {
        return touid;
    }
}
