/*
 * Uploads a photo in two steps and reports one outcome to a view. uploadPic shows loading and
 * hands the bytes to the upload engine. When the engine returns a link, uploadPicUrl sends that
 * link in a second request, and only that request's success yields onResult(true, ...). A failure
 * in either step hides loading and calls onResult(false, message). Each callback checks the view
 * for null when it fires, so calling setViewable(null) before a response silences later results.
 */
package cn.v6.garnetro.user.presenter;

import cn.v6.garnetro.user.bean.AlbumPhotoUploadBean;
import cn.v6.garnetro.user.engines.AlbumPhotoUploadEngine;
import cn.v6.garnetro.user.request.YoungerPicRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

/**
 * @description : 未成年人 上传照片
 **/
public class YoungerPicPresenter {

    /**
     * The view that receives loading and result callbacks. It may be null or replaced between
     * calls, because each callback reads it only when it fires.
     */
    private Viewable viewable;

    public void setViewable(Viewable viewable) {
        this.viewable = viewable;
    }

    public void uploadPic(byte[] imageBytes, String fileName) {
        AlbumPhotoUploadEngine engine = new AlbumPhotoUploadEngine();
        engine.setCallBack(new AlbumPhotoUploadEngine.CallBack() {
            @Override
            public void error(int errorCode) {
                if (viewable != null) {
                    viewable.hideLoading();
                    viewable.onResult(false, HandleErrorUtils.getErrorMsg(errorCode));
                }
            }

            @Override
            public void handleErrorInfo(String flag, String errorMsg) {
                if (viewable != null) {
                    viewable.hideLoading();
                    viewable.onResult(false, errorMsg);
                }
            }

            @Override
            public void resultInfo(AlbumPhotoUploadBean albumPhotoUploadBean) {
                // 照片上传完成后，再上传图片地址
                String picUrl = albumPhotoUploadBean.getUrl().getLink();
                LogUtils.i("YoungerPicPresenter", "上传照片地址：" + picUrl);
                // Loading stays visible here. It is hidden only when the second request ends, in
                // either its success or its error callbacks.
                uploadPicUrl(picUrl);
            }
        });
        // Loading is shown after the callback is set and before the upload starts, so each
        // hideLoading path has a matching showLoading.
        if (viewable != null) {
            viewable.showLoading();
        }
        engine.youngerUploadIdcard(imageBytes, fileName);
    }

    private void uploadPicUrl(String url) {
        new YoungerPicRequest().upload(url, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String url) {
                if (viewable != null) {
                    viewable.hideLoading();
                    // On success the view gets the string delivered by the second request as its
                    // message, not the link that was uploaded.
                    viewable.onResult(true, url);
                }
            }

            @Override
            public void error(Throwable e) {
                if (viewable != null) {
                    viewable.hideLoading();
                    // Throwables from the second request are turned into text by
                    // HandleErrorUtils.getSystemErrorMsgByRetrofit.
                    viewable.onResult(false, HandleErrorUtils.getSystemErrorMsgByRetrofit(e));
                }
            }

            @Override
            public void handleErrorInfo(String flag, String errorMsg) {
                if (viewable != null) {
                    viewable.hideLoading();
                    viewable.onResult(false, errorMsg);
                }
            }
        }));
    }

    /**
     * The contract the host view implements. onResult carries a success flag and either the server
     * string or an error message.
     */
    public interface Viewable {
        void onResult(boolean isSuccess, String msg);

        void showLoading();

        void hideLoading();
    }
}
