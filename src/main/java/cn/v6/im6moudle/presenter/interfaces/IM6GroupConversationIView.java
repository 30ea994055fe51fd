package cn.v6.im6moudle.presenter.interfaces;

import cn.v6.im6moudle.bean.GroupSignBean;
import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.garnetro.v6library.bean.GroupInitBean;

/**
 * View contract for a group conversation: its init data, sign-in result, welfare info and request errors.
 */
public interface IM6GroupConversationIView {

    void setGroupInItData(GroupInitBean initData);

    void setGroupSignData(GroupSignBean groupSignBean);

    void showWelfareInfoDialog(String gid, GroupWelfareInfoBean welfare);

    void error(Throwable throwable);

    void handleErrorInfo(String flag, String msg);
}
