/*
 * One page of kicked-out users: a KickOutUserBean list plus page and total ints, all with getters
 * only. page and total read 0 if they were never set.
 */
package cn.v6.garnetro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 被踢出用户列表的一页
 */
public class KickOutUserListBean implements Serializable {
    private List<KickOutUserBean> list;
    private int page;
    private int total;

    public List<KickOutUserBean> getList() {
        return list;
    }

    public int getPage() {
        return page;
    }

    public int getTotal() {
        return total;
    }
}
