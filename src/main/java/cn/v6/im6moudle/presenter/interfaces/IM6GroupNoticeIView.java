package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupNoticeBean;

/**
 * View contract for the group notice list.
 */
public interface IM6GroupNoticeIView {

    void setNoticeData(GroupNoticeBean noticeBean);

    void loadStatus(boolean isLoading);

    void removeItem();

    void showApplyFailDialog();

    void showInvitationFailDialog();
}
