/*
 * Router-registered provider that scans the current user's groups for a fans group they own and
 * opens a share dialog for the first match found.
 */
package cn.v6.im6moudle.impl;

import android.app.Activity;
import android.content.Context;

import cn.v6.api.chat.ShareDynamicToFansGroupProvider;
import cn.v6.router.facade.annotation.Route;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.im6moudle.dialog.IM6ShareDynamicToFansGroupDialog;
import cn.v6.im6moudle.manager.UserRelationshipManager;
import cn.v6.garnetro.v6library.bean.GroupInfoBean;

/**
 * 把动态分享到自己的粉丝群：找到自己是群主的粉丝群后弹出确认框
 */
@Route(path = "/im6/im_share_dynamic_to_fansgroup")
public class IMShareDynamicToFansGroupImpl implements ShareDynamicToFansGroupProvider {

    @Override
    public void init(Context context) {
    }

    @Override
    public void shareDynamicToIm(Activity activity, String dynamicId) {
        // The map's iteration order decides which group wins when several match; with no match,
        // nothing is shown and the call just returns.
        for (GroupInfoBean groupInfoBean : UserRelationshipManager.getInstance().getContactGroupBeanMap().values()) {
            // A group qualifies only when isFansGroup is exactly "1" and its uid equals the
            // logged-in uid; calling equals on the constant tolerates a null flag.
            if ("1".equals(groupInfoBean.getIsFansGroup()) && UserInfoUtils.getLoginUID().equals(groupInfoBean.getUid())) {
                new IM6ShareDynamicToFansGroupDialog(activity, groupInfoBean.getGid(), dynamicId, groupInfoBean.getGName()).show();
                // Returning after the first dialog means at most one dialog is shown per call.
                return;
            }
        }
    }
}
