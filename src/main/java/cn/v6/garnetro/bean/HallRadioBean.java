/*
 * Holds one page of radio entries for the channel hall, together with the page name and a recid
 * string. All are set and read through plain accessors.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.RadioBean;

import java.util.List;

/**
 * Description: 频道大厅主播电台bean
 */

public class HallRadioBean {

    private List<RadioBean> list;
    private String pagename;
    private String recid;

    public List<RadioBean> getList() {
        return list;
    }

    public String getPagename() {
        return pagename;
    }

    public String getRecid() {
        return recid;
    }

    public void setList(List<RadioBean> list) {
        this.list = list;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setRecid(String recid) {
        this.recid = recid;
    }


    /**
     * Prints the list through each RadioBean's toString, so the output grows with the list.
     */
    @Override
    public String toString() {
        return "HallRadioBean{" +
                "list=" + list +
                ", pagename='" + pagename + '\'' +
                ", recid='" + recid + '\'' +
                '}';
    }
}
