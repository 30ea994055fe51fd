/*
 * Loads the user's profile: requestUserBean calls MultiUserInfoRequest.getMutilInfo only when
 * logged in, posts a non-null result to the lazily created userBean, and sends failures to the
 * throwable and error results from MultiBaseViewModel.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.MultiUserInfoRequest;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

public class MultiUserCenterViewModel extends MultiBaseViewModel {

    private MultiUserInfoRequest userInfoRequest;

    private MutableLiveData<MultiUserBean> userBean;

    public MutableLiveData<MultiUserBean> getUserBean() {
        if (userBean == null) {
            userBean = new MutableLiveData<>();
        }
        return userBean;
    }

    /**
     * 请求用户信息接口
     */
    public void requestUserBean(String myUid) {
        if (userInfoRequest == null) {
            userInfoRequest = new MultiUserInfoRequest();
        }
        // When not logged in nothing is sent and nothing is posted, so observers keep their last
        // value, although the request object above is still created.
        if (UserInfoUtils.isLogin()) {
            userInfoRequest.getMutilInfo(true, myUid, new ObserverCancelableImpl<MultiUserBean>(
                    new RetrofitCallBack<MultiUserBean>() {
                        @Override
                        public void onSucceed(MultiUserBean bean) {
                            // A null success body is ignored instead of clearing the current
                            // value.
                            if (bean != null) {
                                getUserBean().setValue(bean);
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            getThrowableResult().setValue(e);
                        }

                        @Override
                        public void handleErrorInfo(String code, String msg) {
                            getErrorResult().setValue(new WrapErrorBean(code, msg));
                        }
                    }
            ));
        }
    }
}
