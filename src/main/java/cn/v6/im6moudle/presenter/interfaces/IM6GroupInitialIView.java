package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.garnetro.v6library.bean.GroupInfoBean;

/**
 * View contract for the group initial load: the group's details.
 */
public interface IM6GroupInitialIView {

    void setGroupInfoData(GroupInfoBean groupInfoBean);
}
