/*
 * Sends follow, unfollow and follow-status requests for a view and passes each outcome back to
 * that view. Each request object is built once in the constructor around its own cancelable
 * callback. Each public call first stores the target id in a shared field, and the callbacks read
 * that field when they fire. A successful follow or unfollow is also broadcast through
 * EventManager so that other listeners can update. onDestroy cancels all three callbacks and drops
 * the view, so it must be the last call.
 */
package cn.v6.garnetro.v6library.presenter;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.SimpleCancleableImpl;
import cn.v6.garnetro.v6library.request.AddFollowRequest;
import cn.v6.garnetro.v6library.request.CancelFollowRequest;
import cn.v6.garnetro.v6library.request.IsFollowRequest;

/**
 * 封装了关注、取消关注、关注状态查询的Presenter
 * 封装了成功、失败时的回调提示
 */
public class CommonFollowPresenter implements CommonFollowPresenterable {

    /**
     * Set to null in onDestroy, and every callback dereferences it, so callbacks must not run
     * after destroy.
     */
    private CommonFollowViewable view;
    private SimpleCancleableImpl<Boolean> addFollowCancelable;
    private SimpleCancleableImpl<Boolean> cancelFollowCancelable;
    private SimpleCancleableImpl<Boolean> isFollowCancelable;
    private AddFollowRequest addFollowRequest;
    private CancelFollowRequest cancelFollowRequest;
    private IsFollowRequest isFollowRequest;
    /**
     * Shared by all three callbacks and overwritten on each call, so a reply reports the id from
     * the most recent call rather than the id its own request used.
     */
    private String targetId;

    public CommonFollowPresenter(CommonFollowViewable view){
        this.view = view;

        initRequests();
    }

    @Override
    public void followOrCancel(String targetId, String uid, String ts, boolean isFollow, String from) {
        this.targetId = targetId;
        // isFollow is the current state, so false sends a follow and true sends a cancel. The from
        // value is sent only with the follow request.
        if(!isFollow){
            addFollowRequest.addFollow(targetId,uid,ts,from);
        }else{
            cancelFollowRequest.cancelFollow(targetId,uid,ts);
        }
    }

    @Override
    public void getFollowStatus(String targetId,String uid) {
        this.targetId = targetId;
        isFollowRequest.getIsFollowLiveNew(targetId,uid);
    }

    @Override
    public void onDestroy() {
        // All three cancelables exist here because the constructor builds them, so none of these
        // calls can hit a null.
        addFollowCancelable.cancel();
        cancelFollowCancelable.cancel();
        isFollowCancelable.cancel();
        view = null;
    }

    private void initRequests(){
        // The fields are null on the first call, so the constructor always builds all three pairs.
        // The null checks only matter if this method runs again.
        if(addFollowRequest == null){
            addFollowCancelable = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
                @Override
                public void onSucceed(Boolean result) {
                    // The view is updated first and then the FollowEvent is broadcast for the same
                    // id, which lets other screens showing this user change their state too.
                    view.updateFollow(targetId, true);
                    EventManager.getDefault().nodifyObservers(new FollowEvent(), targetId);
                }

                @Override
                public void error(Throwable throwable) {
                    view.updateFollowSystemError(targetId, throwable);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    view.updateFollowServerError(targetId, code, msg);
                }
            });
            addFollowRequest = new AddFollowRequest(addFollowCancelable);
        }
        if(cancelFollowRequest == null){
            cancelFollowCancelable = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
                @Override
                public void onSucceed(Boolean result) {
                    view.updateFollow(targetId, false);
                    EventManager.getDefault().nodifyObservers(new UnFollowEvent(), targetId);
                }

                @Override
                public void error(Throwable throwable) {
                    view.updateFollowSystemError(targetId, throwable);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    view.updateFollowServerError(targetId,code, msg);
                }
            });
            cancelFollowRequest = new CancelFollowRequest(cancelFollowCancelable);
        }

        if(isFollowRequest == null){
            isFollowCancelable = new SimpleCancleableImpl<>(new RetrofitCallBack<Boolean>() {
                @Override
                public void onSucceed(Boolean result) {
                    view.initFollow(targetId,result);
                }

                @Override
                public void error(Throwable throwable) {
                    // On either kind of failure the status is reported to the view as not followed
                    // before the error itself, so the view always gets an initial state.
                    view.initFollow(targetId, false);
                    view.updateFollowSystemError(targetId, throwable);
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                    view.initFollow(targetId, false);
                    view.updateFollowServerError(targetId,code, msg);
                }
            });
            isFollowRequest = new IsFollowRequest(isFollowCancelable);
        }
    }
}
