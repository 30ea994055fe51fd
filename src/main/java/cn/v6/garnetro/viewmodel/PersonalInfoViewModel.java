/*
 * Loads and edits the logged-in user's profile (alias, signature, avatar), manages an anchor's
 * photo wall, and sends every outcome into lazily created LiveData. Profile data goes to userBean,
 * transport failures to throwableResult, and server or local validation errors to errorResult as a
 * WrapErrorBean of flag and message. Request and engine objects are created on first use and then
 * reused, except PictureEngine, which is rebuilt on each updatePersonalInfo call. A successful
 * edit updates the stored login UserBean through UserInfoUtils and republishes it. Every
 * photo-wall change (file upload, URL upload, delete, reorder) reloads the wall through
 * getAnchorPhotoWall, which sorts the pictures by position before publishing them.
 */
package cn.v6.garnetro.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.v6.garnetro.bean.AnchorBackgroundPic;
import cn.v6.garnetro.engine.PictureEngine;
import cn.v6.garnetro.request.AnchorBackgroundPicRequest;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.bean.UserPictureBean;
import cn.v6.garnetro.v6library.engine.UserInfoEngine;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.ModifyAliasRequest;
import cn.v6.garnetro.v6library.request.ModifyAvatarRequest;
import cn.v6.garnetro.v6library.request.ModifySignRequest;
import cn.v6.garnetro.v6library.utils.CharacterUtils;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PersonalInfoViewModel extends ViewModel {
    public final static String INFO = "info";// key 昵称
    public final static String CONTENT = "content"; // key 签名
    public final static String TITLE = "title";
    public final static int PHOTO_WALL_MAX = 6; //最大6张

    /**
     * Request helpers start as null and are created on first use by the method that needs them.
     */
    private UserInfoEngine userInfoEngine;
    private PictureEngine pictureEngine;
    private ModifyAvatarRequest modifyAvatarRequest;
    private ModifyAliasRequest modifyAliasRequest;
    private ModifySignRequest modifySignRequest;
    private AnchorBackgroundPicRequest anchorBackgroundPicRequest;

    private MutableLiveData<UserBean> userBean;
    private MutableLiveData<Throwable> throwableResult;
    private MutableLiveData<WrapErrorBean> errorResult;
    private MutableLiveData<ArrayList<AnchorBackgroundPic>> photoWall;
    /**
     * Set only by the updatePersonalInfo callback; it stays 0 until that callback runs.
     */
    private int total;

    /**
     * Every LiveData getter creates its field on first access, and all writes go through the
     * getters, so no write meets a null field.
     */
    public MutableLiveData<WrapErrorBean> getErrorResult() {
        if (errorResult == null) {
            errorResult = new MutableLiveData<>();
        }
        return errorResult;
    }

    public MutableLiveData<ArrayList<AnchorBackgroundPic>> getPhotoWall() {
        if (photoWall == null) {
            photoWall = new MutableLiveData<>();
        }
        return photoWall;
    }

    public MutableLiveData<Throwable> getThrowableResult() {
        if (throwableResult == null) {
            throwableResult = new MutableLiveData<>();
        }
        return throwableResult;
    }

    public int getTotal() {
        return total;
    }

    public MutableLiveData<UserBean> getUserBean() {
        if (userBean == null) {
            userBean = new MutableLiveData<>();
        }
        return userBean;
    }

    /**
     * The engine and its callback are built on the first call only; later calls reuse them for new
     * uids.
     */
    public void getUserInfo(String uid) {
        if (userInfoEngine == null) {
            userInfoEngine = new UserInfoEngine(new UserInfoEngine.CallBack() {
                @Override
                public void error(int status) {
                    // A numeric failure status is wrapped under flag "003", with the status as
                    // text, e.g. status 404 becomes ("003", "404").
                    getErrorResult().setValue(new WrapErrorBean("003", String.valueOf(status)));
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    getErrorResult().setValue(new WrapErrorBean(code, msg));
                }

                @Override
                public void handleInfo(UserBean bean) {
                    LogUtils.e("PModel", bean.getRemark());
                    getUserBean().setValue(bean);
                }
            });
        }
        // Sends the stored encrypted pass together with the requested uid.
        userInfoEngine.getUserInfo(Provider.readEncpass(), uid);
    }

    /**
     * Empty or null input is rejected locally with flag "002" and makes no request; the request
     * object is still created first.
     */
    public void modifyAlias(String aliasT) {
        if (modifyAliasRequest == null) {
            modifyAliasRequest = new ModifyAliasRequest();
        }
        if (TextUtils.isEmpty(aliasT)) {
            getErrorResult().setValue(new WrapErrorBean("002", "昵称不能为空"));
            return;
        }
        // Moving callbacks to the main thread lets them use setValue on the LiveData.
        modifyAliasRequest.modifyAlias(aliasT, UserInfoUtils.getLoginUID())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverCancelableImpl<String>(new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String alias) {
                        // The toast shows the string the server returned, but the stored alias is
                        // aliasT, the value that was sent.
                        ToastUtils.showToast(alias);
                        // If no login bean is stored, the change is only toasted and nothing is
                        // republished.
                        UserBean uBean = UserInfoUtils.getLoginUserBean();
                        if (uBean != null) {
                            uBean.setAlias(aliasT);
                            UserInfoUtils.setUserBean(uBean);
                            getUserBean().setValue(uBean);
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
                }));
    }

    /**
     * On success the server's returned picture string becomes the stored picuser.
     */
    public void modifyAvatar(File bytes) {
        if (modifyAvatarRequest == null) {
            modifyAvatarRequest = new ModifyAvatarRequest();
        }
        modifyAvatarRequest.modifyAvatar(bytes, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String picuser) {
                ToastUtils.showToast("上传成功");
                UserBean uBean = UserInfoUtils.getLoginUserBean();
                if (uBean != null) {
                    uBean.setPicuser(picuser);
                    UserInfoUtils.setUserBean(uBean);
                    getUserBean().setValue(uBean);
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
        }));
    }

    /**
     * Same flow as modifyAlias: an empty signature gives flag "002" locally, and on success signT
     * is stored as the user mood.
     */
    public void modifySign(String signT) {
        if (modifySignRequest == null) {
            modifySignRequest = new ModifySignRequest();
        }
        if (TextUtils.isEmpty(signT)) {
            getErrorResult().setValue(new WrapErrorBean("002", "签名不能为空"));
            return;
        }
        modifySignRequest.modifySign(signT, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String contentStr) {
                ToastUtils.showToast(contentStr);
                UserBean uBean = UserInfoUtils.getLoginUserBean();
                if (uBean != null) {
                    uBean.setUserMood(signT);
                    UserInfoUtils.setUserBean(uBean);
                    getUserBean().setValue(uBean);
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
        }));
    }

    /**
     * Chains two requests: the picture query records total, and only its success callback calls
     * getUserInfo(uid).
     */
    public void updatePersonalInfo(final String uid) {
        pictureEngine = new PictureEngine(new PictureEngine.CallBack() {

            @Override
            public void error(int status) {
                // Failures here show a toast instead of writing to errorResult, and getUserInfo is
                // then not called.
                HandleErrorUtils.showErrorToast(status);
            }

            @Override
            public void resultInfo(List<UserPictureBean> userPictureBeans, int total) {
                // The picture list itself is dropped; only the count is kept for getTotal.
                PersonalInfoViewModel.this.total = total;
                getUserInfo(uid);
            }

            // Server error info is ignored, so in that case neither errorResult nor getUserInfo is
            // reached.
            @Override
            public void handleErrorInfo(String code, String message) {
            }
        });
        pictureEngine.getMBlogPic(uid, String.valueOf(1), String.valueOf(4), UserInfoUtils.getLoginUID(), Provider.readEncpass(ContextHolder.getContext()));
    }

    /**
     * Fetches the wall, sorts it in place by position and publishes the sorted list to photoWall.
     */
    public void getAnchorPhotoWall(String anchorId) {
        if (anchorBackgroundPicRequest == null) {
            anchorBackgroundPicRequest = new AnchorBackgroundPicRequest();
        }
        anchorBackgroundPicRequest.getPhotoWall(anchorId, new ObserverCancelableImpl<>(new RetrofitCallBack<ArrayList<AnchorBackgroundPic>>() {
            @Override
            public void onSucceed(ArrayList<AnchorBackgroundPic> anchorBackgroundPics) {
                // Orders pictures by ascending position; pos values "3" and "1" give 3 - 1 = 2, so
                // the picture with "1" comes first.
                Collections.sort(anchorBackgroundPics, new Comparator<AnchorBackgroundPic>() {
                    @Override
                    public int compare(AnchorBackgroundPic o1, AnchorBackgroundPic o2) {
                        return CharacterUtils.convertToInt(o1.getPos()) - CharacterUtils.convertToInt(o2.getPos());
                    }
                });
                getPhotoWall().setValue(anchorBackgroundPics);
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }

    public void uploadPhotoWallPic(String anchorId, File file) {
        if (anchorBackgroundPicRequest == null) {
            anchorBackgroundPicRequest = new AnchorBackgroundPicRequest();
        }
        anchorBackgroundPicRequest.uploadPhotoWallPic(anchorId, file, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast("上传成功");
                // Reloads the wall after the upload so photoWall shows the server's current list.
                getAnchorPhotoWall(anchorId);
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }

    public void uploadPhotoWallUrl(String anchorId, String replace) {
        if (anchorBackgroundPicRequest == null) {
            anchorBackgroundPicRequest = new AnchorBackgroundPicRequest();
        }
        anchorBackgroundPicRequest.uploadPhotoWallUrl(anchorId, replace, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast("上传成功");
                getAnchorPhotoWall(anchorId);
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }

    /**
     * The wall is reloaded on success and on both failure paths, so photoWall matches the server
     * even when the delete fails.
     */
    public void deletePhotoWall(String anchorId, String pos) {
        if (anchorBackgroundPicRequest == null) {
            anchorBackgroundPicRequest = new AnchorBackgroundPicRequest();
        }
        anchorBackgroundPicRequest.deletePhotoWall(anchorId, pos, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                ToastUtils.showToast(s);
                getAnchorPhotoWall(anchorId);
            }

            @Override
            public void error(Throwable e) {
                getAnchorPhotoWall(anchorId);
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getAnchorPhotoWall(anchorId);
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }

    /**
     * On success it only reloads the wall, with no toast; failures are reported without a reload.
     */
    public void changePosition(String anchorId, String pos) {
        if (anchorBackgroundPicRequest == null) {
            anchorBackgroundPicRequest = new AnchorBackgroundPicRequest();
        }
        anchorBackgroundPicRequest.changePosition(anchorId, pos, new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String s) {
                getAnchorPhotoWall(anchorId);
            }

            @Override
            public void error(Throwable e) {
                getThrowableResult().setValue(e);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                getErrorResult().setValue(new WrapErrorBean(code, msg));
            }
        }));
    }

    /**
     * The constructor is package-private, so only code in this package builds these. Flags come
     * from the code here: "002" for local empty-input checks, "003" for numeric engine status, and
     * any other flag is the server's own code.
     */
    public static class WrapErrorBean {
        WrapErrorBean(String flag, String msg) {
            this.flag = flag;
            this.msg = msg;
        }

        private String flag;
        private String msg;

        public String getFlag() {
            return flag;
        }

        public String getMsg() {
            return msg;
        }
    }
}
