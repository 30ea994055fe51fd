/*
 * Holds one page of room goods: the RoomGoodsBean list plus num, page and totalPage, which are
 * Strings that callers must parse. The explicit serialVersionUID keeps the stream identity fixed
 * across edits. Serialization succeeds only if the list and its elements are serializable at
 * runtime.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class RoomGoodsListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<RoomGoodsBean> list;
    private String num;
    private String page;
    private String totalPage;

    public List<RoomGoodsBean> getList() {
        return list;
    }

    public void setList(List<RoomGoodsBean> list) {
        this.list = list;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

}
