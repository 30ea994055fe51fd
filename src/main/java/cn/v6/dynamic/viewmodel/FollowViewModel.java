/*
 * Sends follow and unfollow requests for a user and reports each outcome through one reused result
 * bean. Each call records the list position and the operation before the request is sent. Both
 * callbacks then fill in status and message and post that same bean, so observers can map a result
 * back to its row and action.
 */
package cn.v6.dynamic.viewmodel;

import cn.v6.dynamic.usecase.FollowUseCase;
import cn.v6.garnetro.v6library.network.ServerException;

import com.common.base.event.V6SingleLiveEvent;
import com.common.base.viewmodel.BaseViewModel;

public class FollowViewModel extends BaseViewModel {
    private FollowUseCase followUseCase = obtainUseCase(FollowUseCase.class);
    public V6SingleLiveEvent<FollowResult> liveData;

    public FollowViewModel() {
        liveData = new V6SingleLiveEvent<>();
        // Seeds the event so each call has a bean to mutate; without it every call would return
        // early.
        liveData.setValue(new FollowResult());
    }

    public void addFollow(String uid) {
        // Position defaults to 0 when the caller has no row index.
        addFollow(uid, 0);
    }

    public void cancelFollow(String uid) {
        cancelFollow(uid, 0);
    }

    public void addFollow(String uid, int position) {
        FollowResult followResult = liveData.getValue();
        if (followResult == null) {
            return;
        }
        // Set before the request, so with two calls in flight the bean holds the later call's
        // position and operate when either result posts.
        followResult.position = position;
        followResult.operate = 1;
        followUseCase.addFollow(uid)
                .as(bindLifecycle())
                .subscribe(httpContentBean -> {
                    followResult.viewStatus = getVIEW_STATUS_NOMAL();
                    // The response's content text becomes msg.
                    followResult.msg = httpContentBean.getContent();
                    liveData.postValue(followResult);
                }, throwable -> {
                    // Only a ServerException carries a code; for other errors flag keeps whatever
                    // an earlier call left in it.
                    if (throwable instanceof ServerException) {
                        followResult.flag = ((ServerException) throwable).getErrorCode();
                    }
                    followResult.viewStatus = getVIEW_STATUS_ERROR();
                    followResult.msg = throwable.getMessage();
                    liveData.postValue(followResult);
                });
    }

    public void cancelFollow(String uid, int position) {
        FollowResult followResult = liveData.getValue();
        if (followResult == null) {
            return;
        }
        followResult.position = position;
        // Same flow as addFollow; only operate 2 tells the two apart.
        followResult.operate = 2;
        followUseCase.cancelFollow(uid)
                .as(bindLifecycle())
                .subscribe(httpContentBean -> {
                    followResult.viewStatus = getVIEW_STATUS_NOMAL();
                    followResult.msg = httpContentBean.getContent();
                    liveData.postValue(followResult);
                }, throwable -> {
                    if (throwable instanceof ServerException) {
                        followResult.flag = ((ServerException) throwable).getErrorCode();
                    }
                    followResult.viewStatus = getVIEW_STATUS_ERROR();
                    followResult.msg = throwable.getMessage();
                    liveData.postValue(followResult);
                });
    }

    public static class FollowResult {
        public int viewStatus;
        public String msg;
        public int position;
        public int operate; // 1:加关注 2:取消关注
        public String flag;
    }
}
