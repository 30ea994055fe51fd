/*
 * Fetches a user's invite status and sends an invite through one request object created by
 * whichever method runs first. The status bean goes to inviteStatusData and the invite's success
 * string to the base toast channel, while both calls report exceptions and server error codes
 * through the base throwable and error channels.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;

import cn.v6.multivideo.bean.MultiInviteStateBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.MultiInviteUserEnterRoomRequest;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;

public class MultiInviteUserEnterRoomViewModel extends MultiBaseViewModel {

    /**
     * Created lazily by either the getter or the status callback, so a status that arrives before
     * any observer is kept for it.
     */
    private MutableLiveData<MultiInviteStateBean> inviteStatusData;
    private MultiInviteUserEnterRoomRequest inviteRequest;

    public void getInviteStatus() {
        if (null == inviteRequest) {
            inviteRequest = new MultiInviteUserEnterRoomRequest();
        }
        inviteRequest.getInviteStatus(new ObserverCancelableImpl<>(new RetrofitCallBack<MultiInviteStateBean>() {

            @Override
            public void onSucceed(MultiInviteStateBean result) {
                if (null == inviteStatusData) {
                    inviteStatusData = new MutableLiveData<>();
                }
                inviteStatusData.setValue(result);
            }

            @Override
            public void error(Throwable throwable) {
                getThrowableResult().setValue(throwable);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMessage) {
                getErrorResult().setValue(new WrapErrorBean(errorCode, errorMessage));
            }
        }));


    }

    public MutableLiveData<MultiInviteStateBean> getInviteStatusData() {
        if (null == inviteStatusData) {
            inviteStatusData = new MutableLiveData<>();
        }
        return inviteStatusData;
    }

    public void invite() {
        if (null == inviteRequest) {
            inviteRequest = new MultiInviteUserEnterRoomRequest();
        }
        // The invite result reaches only the toast channel and leaves inviteStatusData unchanged.
        inviteRequest.invite(new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                getToastResult().setValue(result);
            }

            @Override
            public void error(Throwable throwable) {
                getThrowableResult().setValue(throwable);
            }

            @Override
            public void handleErrorInfo(String errorCode, String errorMessage) {
                getErrorResult().setValue(new WrapErrorBean(errorCode, errorMessage));
            }
        }));
    }

}
