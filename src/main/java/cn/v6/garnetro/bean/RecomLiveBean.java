/*
 * Describes one followed, live account with uid, rid, alias, pic, rtype, count and a list of tag
 * ids, plus a select flag with its own setter. The tag list is stored and returned by reference,
 * so edits made through getTagids change this bean.
 */
package cn.v6.garnetro.bean;

import java.util.List;

/**
 * <p>Title: RecomLiveBean</p>
 * <p>Description: 账户下关注且正在直播的数据bean</p>
 */

public class RecomLiveBean {
    private String uid;
    private String rid;
    private String alias;
    private String pic;
    private String rtype;
    private String count;
    private List<String> tagids;
    /**
     * 是否被邀请
     */
    private boolean select = true;

    public String getAlias() {
        return alias;
    }

    public String getCount() {
        return count;
    }

    public String getPic() {
        return pic;
    }

    public String getRid() {
        return rid;
    }

    public String getRtype() {
        return rtype;
    }

    public List<String> getTagids() {
        return tagids;
    }

    public String getUid() {
        return uid;
    }

    /**
     * select starts true, so a newly constructed bean counts as selected until setSelect(false) is
     * called.
     */
    public boolean isSelect() {
        return select;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTagids(List<String> tagids) {
        this.tagids = tagids;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Leaves out select, and wraps the tag list's own toString in quotes, for example tagids='[a,
     * b]'.
     */
    @Override
    public String toString() {
        return "RecomLiveBean{" +
                "uid='" + uid + '\'' +
                ", rid='" + rid + '\'' +
                ", alias='" + alias + '\'' +
                ", pic='" + pic + '\'' +
                ", rtype='" + rtype + '\'' +
                ", count='" + count + '\'' +
                ", tagids='" + tagids + '\'' +
                '}';
    }

}
