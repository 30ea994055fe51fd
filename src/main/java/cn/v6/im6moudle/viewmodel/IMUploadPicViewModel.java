/*
 * Uploads an image file and reports the resulting link through one live data, and sets a second
 * live data to true when the upload fails. One cancelable observer is created lazily on the first
 * upload and registered with the callbacks manager that the constructor creates. Each later upload
 * builds a new request around that same observer. The activity used for display is held weakly and
 * replaced on each call.
 */
package cn.v6.im6moudle.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.IMUploadPicBean;
import cn.v6.im6moudle.request.IMUploadPicRequest;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

import com.common.base.viewmodel.BaseViewModel;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 上传图片viewModel
 */
public class IMUploadPicViewModel extends BaseViewModel {
    public MutableLiveData<String> liveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> uploadCancelLiveData = new MutableLiveData<>();
    //管理未处理完毕的请求
    private CallbacksManager callbacksManager;

    private ObserverCancelableImpl<IMUploadPicBean> uploadObserver;

    private WeakReference<Activity> showActivity;

    public IMUploadPicViewModel() {
        liveData.setValue("");
        uploadCancelLiveData.setValue(false);
        initCallbacksManager();
    }

    /**
     * init callbacksManager
     */
    private void initCallbacksManager() {
        if (callbacksManager == null) {
            callbacksManager = new CallbacksManager();
        }
    }

    public void uploadPic(Activity activity, File file) {
        //参数校验
        if (file == null) return;
        // Held through a weak reference so the view model does not keep the activity alive;
        // getShowActivity can therefore return null once the activity has been collected.
        showActivity = new WeakReference<>(activity);
        //上传图片的request（用到时，再初始化）
        if (uploadObserver == null) {
            // The observer is built on the first upload only and registered with callbacksManager
            // once. Later calls reuse it, and getShowActivity returns the activity of the latest
            // call.
            uploadObserver = new ObserverCancelableImpl<>(new ShowRetrofitCallBack<IMUploadPicBean>() {
                @Override
                public void onSucceed(IMUploadPicBean uploadPicBean) {
                    // A response with no bean, no url object or an empty link is dropped silently,
                    // so liveData keeps its last value and no failure is signalled.
                    if (uploadPicBean == null || uploadPicBean.getUrl() == null
                            || TextUtils.isEmpty(uploadPicBean.getUrl().getLink())) {
                        return;
                    }
                    String url = uploadPicBean.getUrl().getLink();
                    liveData.postValue(url);
                }

                @Override
                public void error(Throwable e) {
                    // Both error paths set the same flag, and the value stays true after a failure
                    // because nothing here resets it to false.
                    uploadCancelLiveData.postValue(true);
                }

                @Override
                public Activity getShowActivity() {
                    return showActivity.get();
                }

                @Override
                public void handleErrorInfo(String tag, String s) {
                    uploadCancelLiveData.postValue(true);
                }
            });
            //任务管理中添加Callback
            callbacksManager.addCallback(uploadObserver);
        }
        IMUploadPicRequest picRequest = new IMUploadPicRequest(uploadObserver);
        picRequest.uploadPic(file);
    }

}
