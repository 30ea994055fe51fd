/*
 * Drives a single follow button for one target user within a lifecycle owner. A click, or
 * externalAddOrCancelFollow, checks login and a non-empty target and then sends a follow or an
 * unfollow depending on the cached followed flag. getFollow queries the server to set that flag.
 * Every state change goes through updateFollowState, which stores the flag, tells the callback and
 * tags the view with a Boolean. Successful changes are broadcast through EventManager, and the
 * manager listens to those same events to stay in step with changes made elsewhere. On ON_DESTROY
 * it detaches its listener, cancels pending callbacks and drops the view and callback.
 */
package cn.v6.garnetro.v6library.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.garnetro.v6library.event.EventManager;
import cn.v6.garnetro.v6library.event.EventObserver;
import cn.v6.garnetro.v6library.event.FollowEvent;
import cn.v6.garnetro.v6library.event.UnFollowEvent;
import cn.v6.garnetro.v6library.interfaces.FollowCallback;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.CallbacksManager;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.request.FollowRequest;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.utils.FastDoubleClickUtil;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.util.RxLifecycleUtilsKt;

import java.lang.ref.WeakReference;

/**
 * description ：关注管理类，处理监听事件，内置接口 请求，关注成功/取消关注 失败 回调
 * <p>
 * 注意以下几个public 方法
 * 1. getFollow 用于查询当前用户对被关注人是否已关注，查询成功后更新关注按钮显示
 * 2. externalAddOrCancelFollow 用于外部view触发关注事件，如点击关注按钮 （会自动响应登录、是否关注、关注等逻辑）
 */
public class FollowManager implements LifecycleObserver {

    /**
     * Held weakly so the manager does not keep the owner alive. It is only read to bind the Rx
     * requests to the owner's lifecycle.
     */
    private WeakReference<LifecycleOwner> lifecycleOwnerRef;
    private CallbacksManager callbacksManager;
    private View view;
    /**
     * 当前用户是否已关注被关注人
     */
    private boolean followed = false;
    private FollowCallback followCallback;
    private EventObserver eventObserver;
    private FollowRequest followRequest;
    /**
     * 被关注人的Id，页面的唯一变量
     */
    private String followTargetId;
    /**
     * 被关注人的昵称，关注成功时用于提示
     */
    private String alias;
    /**
     * 用于统计，此关注功能，放在不同的位置时，返回的标识值不同
     */
    private String moduleName = "frfollow";

    public FollowManager(@NonNull LifecycleOwner lifecycleOwner,@NonNull View view, @NonNull FollowCallback followCallback) {
        // Registering here means onDestroy runs automatically when the owner is destroyed.
        lifecycleOwner.getLifecycle().addObserver(this);
        this.lifecycleOwnerRef = new WeakReference<>(lifecycleOwner);
        callbacksManager = new CallbacksManager();
        this.view = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防重复
                if (FastDoubleClickUtil.isFastDoubleClick()) {
                    return;
                }

                // Clicks before getFollow has set a target id are ignored, and a user who is not
                // logged in is shown the login prompt by isLoginWithTips.
                if (UserInfoUtils.isLoginWithTips() && !TextUtils.isEmpty(followTargetId)) {
                    toggleFollow();
                }
            }
        });
        this.followCallback = followCallback;
        initRequest();
        //增加关注取消关注事件监听器
        if (eventObserver == null) {
            // Only events whose uid equals the current target id change the state. For example, a
            // FollowEvent for "123" while the target is "123" sets followed to true, but the same
            // event for another id is ignored.
            eventObserver = new EventObserver() {
                @Override
                public void onEventChange(Object event, String uid) {
                    //事件涉及的用户id与被关注人id不一致
                    if (!uid.equals(followTargetId)) {
                        return;
                    }
                    if (event instanceof FollowEvent) {
                        updateFollowState(true);
                    } else if (event instanceof UnFollowEvent) {
                        updateFollowState(false);
                    }
                }
            };
        }
        registerEvents();
        
    }

    private void registerEvents() {
        if (eventObserver != null) {
            EventManager.getDefault().attach(eventObserver, FollowEvent.class);
            EventManager.getDefault().attach(eventObserver, UnFollowEvent.class);
        }
    }

    private void unregisterEvents() {
        if (eventObserver != null) {
            EventManager.getDefault().detach(eventObserver, FollowEvent.class);
            EventManager.getDefault().detach(eventObserver, UnFollowEvent.class);
            // Cleared so that a second call does nothing and registerEvents cannot re-attach a
            // stale observer.
            eventObserver = null;
        }
    }

    /**
     * 外部触发关注或取消关注
     */
    public void externalAddOrCancelFollow() {
        if (UserInfoUtils.isLoginWithTips() && !TextUtils.isEmpty(followTargetId)) {
            toggleFollow();
        }
    }

    public void getFollow(@NonNull String targetId) {
        // When the user is not logged in, the method returns before storing the target id, so
        // clicks stay ignored until a later call while logged in.
        if (!UserInfoUtils.isLogin()) return;

        // A new target starts as not followed, as in a new manager, until the reply below.
        if (!targetId.equals(followTargetId)) followed = false;
        followTargetId = targetId;
        initRequest();

        ObserverCancelableImpl<String> callback = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String result) {
                // The server answers "1" for followed, and any other string counts as not
                // followed. Failures leave the state as it was.
                updateFollowState("1".equals(result));
            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }

            @Override
            public void error(Throwable throwable) {

            }
        });

        followRequest.getFollow(targetId)
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwnerRef.get()))
                .subscribe(callback);
        registerCallback(callback);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        unregisterEvents();
        if(callbacksManager != null){
            // Cancels every callback added through registerCallback, which covers the query, add
            // and cancel requests still in flight.
            callbacksManager.cancelAll();
        }
        view = null;
        followCallback = null;
    }

    /**
     * 设置被关注人的昵称
     *
     * @param alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * 设置模块名称
     *
     * @param frfollow
     */
    public void setMoudle(String frfollow) {
        this.moduleName = frfollow;
    }

    /**
     * 根据是否已关注，取消关注或关注
     */
    private void toggleFollow() {
        // The tracking call gets the state before the toggle, so it records which action the click
        // started.
        StatiscProxy.setEventTrackOfFrfollowModule(followed, moduleName);
        if (followed) {
            doCancelFollow();
        } else {
            doAddFollow();
        }
    }

    private void doCancelFollow() {
        initRequest();
        ObserverCancelableImpl<String> callback = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String bean) {
                updateFollowState(false);
                // This runs after updateFollowState has changed followed, so the broadcast event
                // matches the new state.
                notifyFollowChanged();
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });

        followRequest.cancelFollow(followTargetId)
                .as(RxLifecycleUtilsKt.bindLifecycle(lifecycleOwnerRef.get()))
                .subscribe(callback);
        registerCallback(callback);
    }

    /**
     * Picks the event type from the current followed flag and sends it with the target id, which
     * is why it must be called only after the flag is updated.
     */
    private void notifyFollowChanged() {
        if (followed)
            EventManager.getDefault().nodifyObservers(new FollowEvent(), followTargetId);
        else
            EventManager.getDefault().nodifyObservers(new UnFollowEvent(), followTargetId);
    }

    private void initRequest() {
        if (followRequest == null) {
            followRequest = new FollowRequest();
        }
    }

    private void doAddFollow() {
        initRequest();
        ObserverCancelableImpl<String> callback = new ObserverCancelableImpl<>(new RetrofitCallBack<String>() {
            @Override
            public void onSucceed(String bean) {
                updateFollowState(true);
                notifyFollowChanged();
                // The "followed" toast appears only when setAlias has supplied a non-empty
                // nickname.
                if (!TextUtils.isEmpty(alias))
                    ToastUtils.showToast("你已关注" + alias);
            }

            @Override
            public void error(Throwable throwable) {
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                ToastUtils.showToast(msg);
            }
        });

        // Unlike the other two requests, this one takes the callback directly instead of going
        // through a lifecycle-bound Rx chain. It is still registered below so that onDestroy can
        // cancel it.
        followRequest.addFollow(followTargetId, callback);
        registerCallback(callback);

    }

    /**
     * The view and callback are null after onDestroy, so late replies only update the flag. The
     * view tag holds the followed state as a Boolean.
     */
    private void updateFollowState(boolean followed) {
        this.followed = followed;
        if (followCallback != null) {
            followCallback.onChangeFollow(followed);
        }
        if (view != null) {
            view.setTag(followed);
        }
    }

    private void registerCallback(ObserverCancelableImpl<String> callback) {
        if(callbacksManager != null && callback != null){
            callbacksManager.addCallback(callback);
        }
    }

}
