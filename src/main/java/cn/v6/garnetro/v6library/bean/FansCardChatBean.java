/*
 * Extends MessageBean with six text fields, each read and written through a plain getter and
 * setter with no validation or defaults, so any of them may be null.
 */
package cn.v6.garnetro.v6library.bean;

public class FansCardChatBean extends MessageBean {

    private String alias;
    private String content;
    private String rank;
    private String rid;
    private String uid;
    private String fbbg;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFbbg() {
        return fbbg;
    }

    public void setFbbg(String fbbg) {
        this.fbbg = fbbg;
    }

    /**
     * Builds a one-line dump of the six declared fields in declaration order, each quoted;
     * inherited MessageBean state is not printed, and a null field appears as 'null', e.g. an
     * unset alias gives alias='null'.
     */
    @Override
    public String toString() {
        return "FansCardChatBean{" +
                "alias='" + alias + '\'' +
                ", content='" + content + '\'' +
                ", rank='" + rank + '\'' +
                ", rid='" + rid + '\'' +
                ", uid='" + uid + '\'' +
                ", fbbg='" + fbbg + '\'' +
                '}';
    }
}
