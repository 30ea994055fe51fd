/*
 * Thin wrapper that sends picture deletes to a DeleteBlogPicRequest, built once with the caller's
 * callback.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;

import cn.v6.garnetro.request.DeleteBlogPicRequest;
import cn.v6.garnetro.v6library.interfaces.CallBack;

/**
 * 删除相册图片
 */
public class DeleteBlogPicPresenter {

    private final DeleteBlogPicRequest request;

    /**
     * Every delete made through this presenter reports to this same callBack.
     */
    public DeleteBlogPicPresenter(CallBack<Object> callBack) {
        request = new DeleteBlogPicRequest(callBack);
    }

    public void deletePic(Activity activity, String picId) {
        request.deletePic(activity, picId);
    }
}
