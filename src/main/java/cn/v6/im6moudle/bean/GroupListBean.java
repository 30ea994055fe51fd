/*
 * Wraps one list of group info beans. getList returns the stored list itself, which may be null.
 */
package cn.v6.im6moudle.bean;

import java.io.Serializable;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;
import java.util.List;

/**
 * 我的群列表
 */
public class GroupListBean implements Serializable {
    private List<GroupInfoBean> list;

    public List<GroupInfoBean> getList() {
        return list;
    }
}
