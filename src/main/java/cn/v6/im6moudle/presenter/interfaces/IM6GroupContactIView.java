package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;

/**
 * View contract for the group contact screen: the group's details and its members.
 */
public interface IM6GroupContactIView {

    void setGroupInfoData(GroupInfoBean groupInfo);

    void setGroupMemberData(GroupMemberBean bean);
}
