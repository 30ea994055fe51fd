/*
 * Drives the group conversation screen with four independent requests: the find-master request,
 * loading the group's init data, fetching welfare info and signing in to the group. Successful
 * results go to the view, each guarded by a null check because onDestroy clears it. Each request
 * handles failure its own way. findMsater forwards both error kinds to the view, getGroupInitData
 * logs both and forwards only server errors, toClickMessage toasts a non-empty server message, and
 * toGroupSign toasts the server message. System errors in the last two are ignored.
 */
package cn.v6.im6moudle.presenter;

import android.text.TextUtils;

import cn.v6.im6moudle.bean.GroupSignBean;
import cn.v6.im6moudle.bean.GroupWelfareInfoBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupConversationIView;
import cn.v6.im6moudle.request.IMFindMasterRequest;
import cn.v6.im6moudle.request.IMGroupInitRequest;
import cn.v6.im6moudle.request.IMGroupSignRequest;
import cn.v6.im6moudle.request.IMGroupWelfareInfoRequest;
import cn.v6.garnetro.v6library.bean.GroupInitBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;

public class IM6GroupConversationPresenter {
    private IM6GroupConversationIView conversationView;

    public IM6GroupConversationPresenter(IM6GroupConversationIView conversationView) {
        this.conversationView = conversationView;
    }

    /**
     * Unlike the other requests, gid is not checked here; the success string is shown directly as
     * a toast.
     */
    public void findMsater(String gid) {
        IMFindMasterRequest imFindMasterRequest = new IMFindMasterRequest();
        imFindMasterRequest.findMaster(gid, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String msg) {

                ToastUtils.showToast(msg);
            }

            @Override
            public void error(Throwable throwable) {
                // Both system and server errors are passed to the view while it still exists.
                if (conversationView != null) {
                    conversationView.error(throwable);
                }
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                if (conversationView != null) {
                    conversationView.handleErrorInfo(code, msg);
                }
            }
        }));
    }

    /**
     * An empty gid returns at once; otherwise the init bean goes to setGroupInItData.
     */
    public void getGroupInitData(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        IMGroupInitRequest groupInitRequest = new IMGroupInitRequest();
        groupInitRequest.initGroup(gid,
                new ObserverCancelableImpl<>(new RetrofitCallBack<GroupInitBean>() {
                    @Override
                    public void onSucceed(GroupInitBean groupInitBean) {
                        if (conversationView != null) {
                            conversationView.setGroupInItData(groupInitBean);

                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        // System errors are only logged, with a message built from the throwable;
                        // the view is not told.
                        LogUtils.w("IM6GroupConversationPresenter", HandleErrorUtils
                                .getSystemErrorMsgByRetrofit(throwable));
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        // Server errors are logged with their code and text, then forwarded to the
                        // view.
                        LogUtils.w("IM6GroupConversationPresenter", "flag: " + code + " content: " + msg);
                        if (conversationView != null) {
                            conversationView.handleErrorInfo(code, msg);
                        }
                    }
                }));
    }

    public void onDestroy() {
        conversationView = null;
    }

    /**
     * 点击查看福利信息
     *
     * @param gid 群id
     */
    public void toClickMessage(final String gid) {
        // Besides an empty gid, the id "0" is also skipped, so no welfare request is sent for it.
        if (TextUtils.isEmpty(gid) || "0".equals(gid)) {
            return;
        }
        IMGroupWelfareInfoRequest welfareInfoRequest = new IMGroupWelfareInfoRequest();
        welfareInfoRequest.toCreateWelfare(gid, new ObserverCancelableImpl<>(new RetrofitCallBack<GroupWelfareInfoBean>() {
            @Override
            public void onSucceed(GroupWelfareInfoBean groupWelfareInfoBean) {
                if (conversationView != null) {
                    // The gid captured at call time is handed back with the welfare data, tying
                    // the dialog to its group.
                    conversationView.showWelfareInfoDialog(gid, groupWelfareInfoBean);
                }
            }

            @Override
            public void error(Throwable throwable) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                // Only a non-empty server message produces a toast.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
            }
        }));
    }

    /**
     * Sends the sign request for a non-empty gid and gives the result to setGroupSignData.
     */
    public void toGroupSign(String gid) {
        if (TextUtils.isEmpty(gid)) {
            return;
        }
        IMGroupSignRequest get = new IMGroupSignRequest();
        get.signGroup(gid,
                new ObserverCancelableImpl<>(new RetrofitCallBack<GroupSignBean>() {
                    @Override
                    public void onSucceed(GroupSignBean groupSignBean) {
                        if (conversationView != null) {
                            conversationView.setGroupSignData(groupSignBean);

                        }
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        // The server message is toasted without an emptiness check, unlike in
                        // toClickMessage.
                        ToastUtils.showToast(msg);
                    }
                }));
    }
}
