/*
 * Changes a group's avatar in two requests: uploadPic sends the local file and, when the reply
 * holds a non-empty link, updateGroupHead submits that link as the group's new picture. Both
 * observers are built on first use, registered with callbacksManager and reused, so their
 * callbacks keep the activity and groupId of that first call. groupHeadPicUrl is set just before
 * each update so the success callback shows the latest submitted link. onDestroy cancels both
 * observers and drops the view.
 */
package cn.v6.im6moudle.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.im6moudle.presenter.interfaces.IM6GroupUploadHeadIView;
import cn.v6.im6moudle.request.IMGroupUpdateRequest;
import cn.v6.im6moudle.request.IMUploadPicRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;

import java.io.File;

/**
 * <p>描述：修改群头像</p>
 */
public class IM6GroupUploadHeadPresenter {
    private IM6GroupUploadHeadIView view;
    /**
     * Holds both observers so onDestroy can cancel them in one call.
     */
    private CallbacksManager callbacksManager;

    private ObserverCancelableImpl<String> updateHeadObserver; //修改群头像
    private String groupHeadPicUrl; // 最近一次提交的群头像链接
    private ObserverCancelableImpl<IMUploadPicBean> uploadPicObserver; // 上传图片


    public IM6GroupUploadHeadPresenter(IM6GroupUploadHeadIView view) {
        this.view = view;
        initCallbacksManager();
    }

    private void initCallbacksManager() {
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    /**
     * Cancels the upload and update observers, then clears view; the update callback checks view
     * before refreshing.
     */
    public void onDestroy() {
        callbacksManager.cancelAll();
        view = null;
    }

    /**
     * 本地相册上传图片，获得图片的Url
     *
     * @param file
     */
    public void uploadPic(final Activity activity, File file, final String groupId) {
        // A null file returns at once; groupId is checked only in updateGroupHead, after the
        // upload.
        if (file == null) {
            return;
        }
        if (uploadPicObserver == null) {
            uploadPicObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<IMUploadPicBean>() {
                @Override
                public void onSucceed(IMUploadPicBean bean) {
                    // For example, a reply with a url object but an empty link stops here, so no
                    // update request is sent.
                    if (bean == null || bean.getUrl() == null || TextUtils.isEmpty(bean.getUrl().getLink())) {
                        return;
                    }
                    updateGroupHead(activity, groupId, bean.getUrl().getLink());
                }

                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(uploadPicObserver);
        }
        new IMUploadPicRequest(uploadPicObserver).uploadPic(file);
    }


    /**
     * 修改群头像
     */
    private void updateGroupHead(final Activity activity, final String groupId, final String picUrl) {
        // An empty groupId ends the chain here, after the upload has already finished.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (updateHeadObserver == null) {
            updateHeadObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {
                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void onSucceed(String data) {
                    ToastUtils.showToast("修改群头像成功！");
                    if (view != null) {
                        // Shows groupHeadPicUrl, the link of the last update sent, not the picUrl
                        // of the first call this callback was built for.
                        view.refreshGroupHeadPic(groupHeadPicUrl);
                    }
                }

                @Override
                public void error(Throwable throwable) {

                }

                @Override
                public void handleErrorInfo(String errorCode, String errorMsg) {

                }
            });
            callbacksManager.addCallback(updateHeadObserver);
        }

        // Set before sending so the success callback reads this update's link.
        groupHeadPicUrl = picUrl;
        new IMGroupUpdateRequest().updateGroupPic(groupId, picUrl, updateHeadObserver);
    }
}
