/*
 * Sends like and unlike requests for a dynamic and reports the new like state and count for a list
 * position. On a "001" flag, the server's content text decides the direction: "点赞成功" means the
 * dynamic is now liked and the count goes up, and any other text means it was unliked and the
 * count goes down.
 */
package cn.v6.dynamic.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import cn.v6.dynamic.usecase.DynamicListUseCase;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.viewmodel.BaseViewModel;

import java.io.Serializable;

/**
 * Like toggling for a dynamic. likeLiveData receives a new result bean posted by every
 * call.
 */
public class DynamicImgViewModel extends BaseViewModel {

    protected DynamicListUseCase mUseCase;
    public MutableLiveData<DynamicLikeResultBean> likeLiveData;

    {
        // The use case is obtained once per view model and serves every call.
        mUseCase = obtainUseCase(DynamicListUseCase.class);
        likeLiveData = new MutableLiveData<>();
        likeLiveData.setValue(new DynamicLikeResultBean());
    }

    /**
     * 点赞
     * @param dynamicId 动态id
     * @param isLike 点赞状态
     * @param likeNum 点赞数
     * @param position 列表位置
     */
    public void likeDynamic(String dynamicId, String isLike, String likeNum, int position) {
        // A fresh bean per call holds the values the caller sent, so even an error result carries
        // the position, id, state and count that were sent.
        DynamicLikeResultBean dynamicLikeResultBean = new DynamicLikeResultBean();

        dynamicLikeResultBean.position = position;
        dynamicLikeResultBean.id = dynamicId;
        dynamicLikeResultBean.likeNum = likeNum;
        dynamicLikeResultBean.isLike = isLike;

        mUseCase.likeDynamic(UserInfoUtils.getLoginUID(), Provider.readEncpass(), dynamicId, isLike)
                .as(bindLifecycle())
                .subscribe(httpContentBean -> {
                    if ("001".equals(httpContentBean.getFlag())) {
                        dynamicLikeResultBean.viewStatus = getVIEW_STATUS_NOMAL();
                        // On success errorMsg carries the server's content text, not an error.
                        dynamicLikeResultBean.errorMsg = httpContentBean.getContent();
                        dynamicLikeResultBean.isLike = ("点赞成功".equals(dynamicLikeResultBean.errorMsg)) ? "1" : "0";
                        // Example: likeNum "5" with "点赞成功" becomes "6" and with any other content
                        // becomes "4"; an empty likeNum becomes "1" either way.
                        if (!TextUtils.isEmpty(dynamicLikeResultBean.likeNum)) {
                            int likeCount = Integer.parseInt(dynamicLikeResultBean.likeNum);
                            if ("点赞成功".equals(httpContentBean.getContent())) {
                                likeCount++;
                            } else {
                                likeCount--;
                            }
                            dynamicLikeResultBean.likeNum = String.valueOf(likeCount);
                        } else {
                            dynamicLikeResultBean.likeNum = String.valueOf(1);
                        }
                    } else {
                        // 失败
                        dynamicLikeResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    }
                    likeLiveData.postValue(dynamicLikeResultBean);
                }, throwable -> {
                    dynamicLikeResultBean.viewStatus = getVIEW_STATUS_ERROR();
                    dynamicLikeResultBean.errorMsg = throwable.getMessage();
                    likeLiveData.postValue(dynamicLikeResultBean);
                });
    }

    /**
     * isLike holds the caller's value until a success sets it to "1" after a like or "0" after an
     * unlike.
     */
    public static class DynamicLikeResultBean implements Serializable {
        public int viewStatus;
        public String id;
        public String likeNum;
        public int position;
        public String errorMsg;
        public String isLike;
    }
}
