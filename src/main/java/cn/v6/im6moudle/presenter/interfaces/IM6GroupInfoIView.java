/*
 * Callbacks a group-info screen implements to receive member data, group details, the all-silent
 * mute flag and a new head picture.
 */
package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupMemberBean;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;

public interface IM6GroupInfoIView {

    void setMemberData(GroupMemberBean memberBean) ;

    void setGroupInfoData(GroupInfoBean groupInfoBean) ;

    void setGroupMuteStatus(String isAllSilent) ;

    void refreshGroupHeadPic(String portrait_Big) ;

}
