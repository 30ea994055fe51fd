package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;

/**
 * View contract for sharing a group: the group's details.
 */
public interface IM6GroupShareIView {

    void setGroupInfoData(GroupInfoBean groupInfoBean);
}
