/*
 * Reports the user's connection state through the use case and stores the topping lists from the
 * reply in the shared SettingManager singleton. The fans-group ids and the top uid ids are each
 * saved only when that list is present and non-empty, so an empty or missing list leaves the
 * previously stored one in place. The loops that follow only log each non-empty id.
 */
package cn.v6.im6moudle.viewmodel;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.IMUserSetStateBean;
import cn.v6.im6moudle.usecase.IMUserSetStateUsecase;
import cn.v6.garnetro.v6library.presenter.SettingManager;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.viewmodel.BaseViewModel;

/**
 * C=> 上传用户当前连接状态
 */
public class IMUserSetStateViewModel extends BaseViewModel {
    private IMUserSetStateUsecase userSetStateUseCase = obtainUseCase(IMUserSetStateUsecase.class);

    public void uploadUserConnectStatus() {
        LogUtils.i("uploadUserConnectStatus", "uploadUserConnectStatus==");
        userSetStateUseCase.uploadUserConnectStatus().as(bindLifecycle()).subscribe(httpContentBean -> {
            IMUserSetStateBean userSetStateBean = httpContentBean.getContent();
            LogUtils.i("taitaitaimaitai2", "IMUserSetStateViewModel==" + userSetStateBean);
            LogUtils.i("uploadUserConnectStatus", "userSetStateBean.toString()==" + userSetStateBean);

            // Each list is checked on its own, e.g. a reply with fansGroup ["a"] and an empty
            // topUidAry updates only the fans-group list in SettingManager.
            if (userSetStateBean != null && userSetStateBean.getTopping() != null) {
                if (userSetStateBean.getTopping().getFansGroup() != null && userSetStateBean.getTopping().getFansGroup().size() > 0) {
                    SettingManager.getInstance().setmFansGroupIdList(userSetStateBean.getTopping().getFansGroup());
                }
                if (userSetStateBean.getTopping().getTopUidAry() != null && userSetStateBean.getTopping().getTopUidAry().size() > 0) {
                    SettingManager.getInstance().setmTopIdList(userSetStateBean.getTopping().getTopUidAry());
                }
            }

            // This guard protects the logging loops that follow. Both loops re-test their list for
            // null in the loop condition, so a missing list simply ends that loop.
            if (userSetStateBean == null || userSetStateBean.getTopping() == null) {
                return;
            }
            for (int i = 0; userSetStateBean.getTopping().getFansGroup() != null
                    && i < userSetStateBean.getTopping().getFansGroup().size(); i++) {//粉丝团
                if (!TextUtils.isEmpty(userSetStateBean.getTopping().getFansGroup().get(i))) {
                    String fansGroupId = userSetStateBean.getTopping().getFansGroup().get(i);
                    LogUtils.i("topArrayTest", "fansGroupId==" + fansGroupId);
                }
            }
            for (int i = 0; userSetStateBean.getTopping().getTopUidAry() != null
                    && i < userSetStateBean.getTopping().getTopUidAry().size(); i++) {//普通置顶
                if (!TextUtils.isEmpty(userSetStateBean.getTopping().getTopUidAry().get(i))) {
                    String topUid = userSetStateBean.getTopping().getTopUidAry().get(i);
                    LogUtils.i("topArrayTest", "topUid==" + topUid);

                }
            }
        });

    }
}
