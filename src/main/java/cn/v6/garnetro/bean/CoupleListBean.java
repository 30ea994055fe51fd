/*
 * Serializable page of CoupleOrderBean entries plus an int total; the list is null and total is 0
 * until they are set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

public class CoupleListBean implements Serializable {
    private List<CoupleOrderBean> list;
    private int total;

    public List<CoupleOrderBean> getList() {
        return list;
    }

    public void setList(List<CoupleOrderBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
