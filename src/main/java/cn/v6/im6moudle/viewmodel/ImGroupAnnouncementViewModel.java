/*
 * Publishes and fetches a group's announcement through the use case, exposing each outcome through
 * its own live data returned by a getter. Unlike the other view models here, each call takes a
 * LifecycleOwner and binds the subscription to it through RxLifecycleUtilsKt, not to the view
 * model's own lifecycle. Nothing seeds either live data, so observers receive values only after a
 * request completes.
 */
package cn.v6.im6moudle.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import cn.v6.im6moudle.bean.GroupAnnouncementBean;
import cn.v6.im6moudle.usecase.ImGroupAnnouncementUseCase;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.base.util.RxLifecycleUtilsKt;
import com.common.base.viewmodel.BaseViewModel;

public class ImGroupAnnouncementViewModel extends BaseViewModel {

    private final ImGroupAnnouncementUseCase announcementUseCase = obtainUseCase(ImGroupAnnouncementUseCase.class);

    private MutableLiveData<GroupAnnouncementBean> announcementLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> publishResultLiveData = new MutableLiveData<>();

    private static final String logTag = ImGroupAnnouncementViewModel.class.getSimpleName();

    /**
     * Has the same name as the fetch method below but takes no arguments; it only returns the live
     * data that the fetch fills.
     */
    public MutableLiveData<GroupAnnouncementBean> getGroupAnnouncementInfo() {
        return announcementLiveData;
    }

    public MutableLiveData<Boolean> getPublishResult() {
        return publishResultLiveData;
    }

    public void publishGroupAnnouncement(LifecycleOwner lifecycle, String groupId, String announcement) {
        announcementUseCase.publishGroupAnnouncement(groupId, announcement)
                .as(RxLifecycleUtilsKt.bindLifecycle((lifecycle)))
                .subscribe(announcementCreateResultBeanHttpContentBean -> {
                    // Success needs a non-null response whose flag equals "001". TextUtils.equals
                    // also accepts a null flag, which counts as failure. Each response or error
                    // posts true or false, so observers get one result per completed call.
                    if (announcementCreateResultBeanHttpContentBean != null
                            && TextUtils.equals("001", announcementCreateResultBeanHttpContentBean.getFlag())) {
                        publishResultLiveData.postValue(true);
                    } else {
                        publishResultLiveData.postValue(false);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtils.e(logTag, "publishGroupAnnouncement : " + throwable);
                    publishResultLiveData.postValue(false);
                });
    }

    public void getGroupAnnouncementInfo(LifecycleOwner lifecycle, String groupId) {
        announcementUseCase.getAnnouncementInfo(groupId)
                .as(RxLifecycleUtilsKt.bindLifecycle((lifecycle)))
                .subscribe(groupAnnouncementInfoBeanHttpContentBean -> {
                    LogUtils.d(logTag, "getGroupAnnouncementInfo : " + groupAnnouncementInfoBeanHttpContentBean);
                    if (groupAnnouncementInfoBeanHttpContentBean != null
                            && TextUtils.equals("001", groupAnnouncementInfoBeanHttpContentBean.getFlag())) {
                        announcementLiveData.postValue(groupAnnouncementInfoBeanHttpContentBean.getContent());
                    } else {
                        // Null marks both a rejected flag and an error, so observers cannot tell
                        // them apart and must treat null as meaning no announcement.
                        announcementLiveData.postValue(null);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtils.e(logTag, "getGroupAnnouncementInfo : " + throwable);
                    announcementLiveData.postValue(null);
                });
    }
}
