/*
 * Sends a request to join a group the user is not yet in, and shows a success toast once the
 * request succeeds.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.request.IMGroupApplyRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

/**
 * <p>描述：未加入的群资料页申请加入群聊</p>
 */
public class IM6JoinGroupPresenter {

    public void applyJoinGroup(final Activity activity, String groupId) {
        // TextUtils.isEmpty covers both null and an empty id, so no request goes out without a
        // group id.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        new IMGroupApplyRequest().appleJoinGroup(groupId, new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                ToastUtils.showToast("申请成功！");
            }

            @Override
            public Activity getShowActivity() {
                // Returns the activity the request was started from.
                return activity;
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMsg) {

            }
        }));
    }
}
