/*
 * Manages the photo wall. uploadPhotoWall sends a local image through UploadHeadPortraitEngine,
 * and the engine's success callback hands the returned photo to saveAlbum, which registers it with
 * the server. saveAlbum also removes photos when isAddPhoto is false. A successful save posts the
 * photo string to addPhotoWallPath, and failures go to the error and throwable results from
 * MultiBaseViewModel.
 */
package cn.v6.multivideo.viewmodel;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.MultiSavePhotoSuccessBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.api.UpdateUserInfoApi;
import cn.v6.garnetro.engine.UploadHeadPortraitEngine;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.HttpParamUtils;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.util.HashMap;

/**
 * <pre>
 *     desc   : 照片墙 model
 * </pre>
 */
public class MultiPhotoWallViewModel extends MultiBaseViewModel {

    private MutableLiveData<String> addPhotoWallPath;
    /**
     * Created on the first upload and reused afterwards, so its callback stays the one built on
     * that first call.
     */
    private UploadHeadPortraitEngine uploadEngine;

    public MutableLiveData<String> getAddPhotoWallPath() {
        if (addPhotoWallPath == null) {
            addPhotoWallPath = new MutableLiveData<>();
        }
        return addPhotoWallPath;
    }

    /**
     * 添加或删除相册（照片墙）中的照片
     */
    @SuppressLint("AutoDispose")
    public void saveAlbum(boolean isAddPhoto, final String photo, String id) {
        // Builds the form from the base parameter map plus encpass, photo, id and act; a null or
        // empty id is sent as "", and act is "add" or "delete".
        HashMap<String, String> params = HttpParamUtils.getBaseParamMap();
        params.put("encpass", Provider.readEncpass());
        params.put("photo", photo);
        params.put("id", TextUtils.isEmpty(id) ? "" : id);
        params.put("act", isAddPhoto ? "add" : "delete");

        HashMap<String, String> innerParams = new HashMap<>();
        // The target script travels in a separate map next to the form parameters, and both maps
        // are passed to updateUserSpic.
        innerParams.put("padapi", "videoLove-saveAlbum.php");
        // The callbacks below use setValue, which LiveData only allows on the main thread, so the
        // compose step must stay before subscribe.
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(UpdateUserInfoApi.class)
                .updateUserSpic(innerParams, params)
                .compose(RxSchedulersUtil.rxSchedulerToMain())
                .subscribe(new ObserverCancelableImpl(new RetrofitCallBack<MultiSavePhotoSuccessBean>() {
                    @Override
                    public void onSucceed(MultiSavePhotoSuccessBean multiSavePhotoSuccessBean) {
                        // A non-null response posts the photo path for both add and delete, so
                        // observers get the same signal either way.
                        if (multiSavePhotoSuccessBean != null) {
                            getAddPhotoWallPath().setValue(photo);
                        }
                    }

                    @Override
                    public void error(Throwable throwable) {
                        getThrowableResult().setValue(throwable);
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        getErrorResult().setValue(new WrapErrorBean(code, msg));
                    }
                }));

    }

    public void uploadPhotoWall(String path) {
        if (uploadEngine == null) {
            uploadEngine = new UploadHeadPortraitEngine(new UploadHeadPortraitEngine.CallBack() {
                @Override
                public void resultInfo(String code, String photo) {

                    // Adds the uploaded photo with an empty id, which saveAlbum sends as "".
                    saveAlbum(true, photo, "");
                }

                @Override
                public void error(int e) {

                }

                @Override
                public void errorString(String code, String msg) {
                    // Upload failures that carry a code and message join the same error stream as
                    // saveAlbum failures.
                    getErrorResult().setValue(new WrapErrorBean(code, msg));
                }
            });
        }
        // Each call starts a new upload with the current encpass and login uid.
        uploadEngine.sendPic(path, Provider.readEncpass(), UserInfoUtils.getLoginUID());
    }
}
