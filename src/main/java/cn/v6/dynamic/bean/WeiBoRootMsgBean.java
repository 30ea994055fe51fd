/*
 * Serializable holder of three strings, p, pageCount and newid, and a content list of
 * WeiBoListMsgBean entries. Each field starts null, so content is null rather than empty until
 * setContent runs.
 */
package cn.v6.dynamic.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class WeiBoRootMsgBean implements Serializable {
    private String p;
    private String pageCount;
    private String newid;
    private ArrayList<WeiBoListMsgBean> content;

    public String getP() {
        return p;
    }

    public String getPageCount() {
        return pageCount;
    }

    public String getNewid() {
        return newid;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this bean.
     */
    public ArrayList<WeiBoListMsgBean> getContent() {
        return content;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setNewid(String newid) {
        this.newid = newid;
    }

    public void setContent(ArrayList<WeiBoListMsgBean> content) {
        this.content = content;
    }
}
