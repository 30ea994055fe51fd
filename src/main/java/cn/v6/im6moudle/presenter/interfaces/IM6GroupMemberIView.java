package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupMemberBean;

/**
 * View contract for the member list: members and the results of member and admin changes.
 */
public interface IM6GroupMemberIView {

    void setMemberData(GroupMemberBean groupMemberBean);

    void removeMemberSuccess();

    void addAdminSuccess();

    void removeAdminSuccess();
}
