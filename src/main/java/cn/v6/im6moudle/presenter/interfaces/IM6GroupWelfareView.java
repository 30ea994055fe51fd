package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupWelfareConfigBean;

/**
 * View contract for creating a group welfare.
 */
public interface IM6GroupWelfareView {

    void setGroupWelfareConfig(GroupWelfareConfigBean bean);

    void createWelfareSuccess(String msg);

    void createWelfareFail();

    void showCommonFail(String code, String error);
}
