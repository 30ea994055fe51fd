/*
 * One page of PK records: the page number, the total page count, the user's own summary as a
 * PkResultInfo and a list of rival results.
 */
package cn.v6.garnetro.pk.bean;

import java.util.List;

public class PkRecordBean {

    /**
     * totalPage : 3
     * page : 1
     * userinfo : {}
     * list : [{},{}]
     */

    private int totalPage;
    private int page;
    private PkResultInfo userinfo;
    /**
     * Null when the payload has no list, so callers check before iterating.
     */
    private List<PkRivalResultInfo> list;

    public List<PkRivalResultInfo> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public PkResultInfo getUserinfo() {
        return userinfo;
    }

    public void setList(List<PkRivalResultInfo> list) {
        this.list = list;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public void setUserinfo(PkResultInfo userinfo) {
        this.userinfo = userinfo;
    }
}
