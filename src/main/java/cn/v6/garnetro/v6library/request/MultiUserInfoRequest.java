/*
 * Reads and updates a user's video-dating profile. The getMutilInfo overloads post different
 * parameter sets to "videoLove-getUserInfo.php". updateMutilInfo sends a multipart form of profile
 * fields, with an optional JPEG, to "videoLove-uploadPic.php". Each call stores the observer it
 * subscribes in infoObserver or updateObserver, and onDestory cancels and clears both, so only the
 * latest observer of each kind can be cancelled here.
 */
package cn.v6.garnetro.v6library.request;

import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.MultiUploadUserInfoBean;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.constants.UrlStrs;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.network.RetrofitUtils;
import cn.v6.garnetro.v6library.network.RxSchedulersUtil;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.request.api.MultiUserInfoApi;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 视频交友
 * 获取用户详细信息 接口用
 */

public class MultiUserInfoRequest {
    /**
     * Last observer passed to any getMutilInfo overload; each call replaces it.
     */
    ObserverCancelableImpl<MultiUserBean> infoObserver;
    /**
     * Last observer passed to updateMutilInfo; each call replaces it.
     */
    ObserverCancelableImpl<String> updateObserver;

    /**
     * 不带rid
     */
    public void getMutilInfo(String tuid, ObserverCancelableImpl<MultiUserBean> infoObserver) {
        // Delegates with self = false, so no "act" parameter is sent.
        getMutilInfo(false, tuid, infoObserver);
    }

    /**
     * 带rid
     */
    public void getMutilInfo(String tuid, String rid, ObserverCancelableImpl<MultiUserBean> infoObserver) {
        // This overload sends rid and logiuid, which the other overloads omit, but not "yiban".
        this.infoObserver = infoObserver;
        HashMap<String, String> map = new HashMap<>();
        map.put("rid", rid);
        map.put("tuid", tuid);
        map.put("logiuid", UserInfoUtils.getLoginUID());
        map.put("encpass", Provider.readEncpass());
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiUserInfoApi.class)
                .getMultiUserInfo("videoLove-getUserInfo.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(infoObserver);
    }

    // 获取用户详细信息 接口用
    public void getMutilInfo(boolean self, String tuid, ObserverCancelableImpl<MultiUserBean> infoObserver) {
        this.infoObserver = infoObserver;
        HashMap<String, String> map = new HashMap<>();
        map.put("tuid", tuid);
        map.put("encpass", Provider.readEncpass());
        // With self true, act=profile is added. For example, getMutilInfo(true, uid, o) sends
        // tuid, encpass, act and yiban, while the two-argument overload sends only tuid, encpass
        // and yiban.
        if (self) {
            map.put("act", "profile");

        }
        map.put("yiban", "2.1");
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiUserInfoApi.class)
                .getMultiUserInfo("videoLove-getUserInfo.php", map)
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(infoObserver);
    }


    public void updateMutilInfo(MultiUploadUserInfoBean bean, ObserverCancelableImpl<String> observer) {
        this.updateObserver = observer;


        // Every text field is sent even when empty, because a null or empty bean value becomes "".
        // The form therefore always carries these 13 parts.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("encpass", Provider.readEncpass())
                .addFormDataPart("logiuid", UserInfoUtils.getLoginUID())
                .addFormDataPart("alias", TextUtils.isEmpty(bean.getAlias()) ? "" : bean.getAlias())// 昵称
                .addFormDataPart("birthday", TextUtils.isEmpty(bean.getBirthday()) ? "" : bean.getBirthday())// 生日
                .addFormDataPart("sex", TextUtils.isEmpty(bean.getSex()) ? "" : bean.getSex())// 性别
                .addFormDataPart("area", TextUtils.isEmpty(bean.getArea()) ? "" : bean.getArea())
                .addFormDataPart("city", TextUtils.isEmpty(bean.getCity()) ? "" : bean.getCity())
                .addFormDataPart("education", TextUtils.isEmpty(bean.getEducation()) ? "" : bean.getEducation())// 学历
                .addFormDataPart("marriage", TextUtils.isEmpty(bean.getMarriage()) ? "" : bean.getMarriage())//婚姻
                .addFormDataPart("height", TextUtils.isEmpty(bean.getHeight()) ? "" : bean.getHeight())// 身高
                .addFormDataPart("income", TextUtils.isEmpty(bean.getIncome()) ? "" : bean.getIncome())//收入
                .addFormDataPart("declaration", TextUtils.isEmpty(bean.getDeclaration()) ? "" : bean.getDeclaration())//个人宣言
                .addFormDataPart("work", TextUtils.isEmpty(bean.getWork()) ? "" : bean.getWork());//工作


        // The image parts are added only when getPostData holds a path. OkHttp reads the file when
        // the body is written, and the part takes the file's own name.
        if (!TextUtils.isEmpty(bean.getPostData())) {
            File postData = new File(bean.getPostData());

            builder.addFormDataPart("type", "file")
                    .addFormDataPart("postData",
                            postData.getName(),
                            RequestBody.create(MediaType.parse("image/jpeg"), postData));
        }
        RetrofitUtils.getAsyncRetrofit(UrlStrs.URL_MOBILE)
                .create(MultiUserInfoApi.class)
                .updateMultiUserInfo("videoLove-uploadPic.php", builder.build())
                .compose(RxSchedulersUtil.rxSchedulerHelperMain())
                .subscribe(observer);

    }

    /**
     * Cancels and then nulls each stored observer, so a second call does nothing; observers
     * replaced by later calls are not reached.
     */
    public void onDestory() {
        if (updateObserver != null) {
            updateObserver.cancel();
            updateObserver = null;
        }
        if (infoObserver != null) {
            infoObserver.cancel();
            infoObserver = null;
        }
    }
}
