/*
 * Shares room-level state among the parts of a multi-user live room. Each event is created lazily
 * on first access and handed to observers, while a few methods send requests and post their
 * outcomes. Unlike the other view models it extends ViewModel directly and keeps its own error,
 * throwable and toast events. Network calls share one MultiCommonRequest created on first use;
 * successes post the server text to toastResult and failures go to throwableResult or errorResult,
 * except leaving the room, which posts a QuitPrivateRoomBean either way. Following goes through a
 * fresh CommonFollowPresenter whose view callbacks do nothing.
 */
package cn.v6.multivideo.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.v6.im6moudle.bean.QuitPrivateRoomBean;
import cn.v6.multivideo.bean.MultiCallBean;
import cn.v6.multivideo.bean.WrapErrorBean;
import cn.v6.multivideo.request.MultiCommonRequest;
import cn.v6.multivideo.socket.MultiVideoSocket;
import cn.v6.garnetro.user.bean.FollowUsersBean;
import cn.v6.garnetro.v6library.interfaces.CommonFollowViewable;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.presenter.CommonFollowPresenter;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.common.base.event.V6SingleLiveEvent;
import com.v6.room.bean.WrapRoomInfo;

import java.util.List;

/**
 * 多人直播中，用多数据
 */
public class MultiRoomDataViewModel extends ViewModel {


    /**
     * No method here posts to it; callers reach it through getChatSocket.
     */
    private V6SingleLiveEvent<MultiVideoSocket> chatSocket;
    // 上麦-下麦-用户数据
    private MutableLiveData<List<MultiCallBean>> callBeanList;

    // 点击贡献榜/幸运榜用户
    private V6SingleLiveEvent<String> clickAdoreRankUid;

    // 错误数据
    private V6SingleLiveEvent<WrapErrorBean> errorResult;

    // 关注列表
    private V6SingleLiveEvent<FollowUsersBean> followList;

    // 点击关注
    private V6SingleLiveEvent<String> clickAttentionUid;

    // 离开直播间
    private V6SingleLiveEvent<QuitPrivateRoomBean> leaveRoomData;

    // 提示信息，通过此liveData将服务器返回的提示信息通知给界面
    private V6SingleLiveEvent<String> toastResult;

    // 异常数据
    private V6SingleLiveEvent<Throwable> throwableResult;

    // 房间信息wrap数据
    private V6SingleLiveEvent<WrapRoomInfo> wrapRoomInfo;

    // 是否需要释放
    private V6SingleLiveEvent<Boolean> isNeedRelease;

    // 是否是房间管理员或者房主
    private V6SingleLiveEvent<Boolean> isRoomMangerOrOwner;

    // 直播类型
    private V6SingleLiveEvent<String> lastRoomType;

    // 是否是私有房间
    private V6SingleLiveEvent<Boolean> isPrivateRoom;

    /**
     * Shared by onClickAgreeAppointment, onUserLeaveRoom and sendLoverApplyResult, and created by
     * whichever of them runs first.
     */
    private MultiCommonRequest commonRequest;

    /**
     * Every getter below follows the same pattern: create on first access, then return that
     * instance, so all observers share one event object.
     */
    public MutableLiveData<List<MultiCallBean>> getCallBeanList() {
        if (callBeanList == null) {
            callBeanList = new MutableLiveData<>();
        }
        return callBeanList;
    }

    public V6SingleLiveEvent<MultiVideoSocket> getChatSocket() {
        if (chatSocket == null) {
            chatSocket = new V6SingleLiveEvent<>();
        }
        return chatSocket;
    }

    public V6SingleLiveEvent<String> getClickAdoreRankUid() {
        if (clickAdoreRankUid == null) {
            clickAdoreRankUid = new V6SingleLiveEvent<>();
        }
        return clickAdoreRankUid;
    }

    public V6SingleLiveEvent<String> getClickAttentionUid() {
        if (clickAttentionUid == null) {
            clickAttentionUid = new V6SingleLiveEvent<>();
        }
        return clickAttentionUid;
    }

    public V6SingleLiveEvent<WrapErrorBean> getErrorResult() {
        if (errorResult == null) {
            errorResult = new V6SingleLiveEvent<>();
        }
        return errorResult;
    }

    public V6SingleLiveEvent<FollowUsersBean> getFollowList() {
        if (followList == null) {
            followList = new V6SingleLiveEvent<>();
        }
        return followList;
    }

    public V6SingleLiveEvent<Boolean> getIsNeedRelease() {
        if (isNeedRelease == null) {
            isNeedRelease = new V6SingleLiveEvent<>();
        }
        return isNeedRelease;
    }

    /**
     * The only event given a starting value: it reads false from first access until something
     * posts otherwise, so observers always see a defined value.
     */
    public V6SingleLiveEvent<Boolean> getIsPrivateRoom() {
        if (isPrivateRoom == null) {
            isPrivateRoom = new V6SingleLiveEvent<>();
            isPrivateRoom.setValue(false);
        }
        return isPrivateRoom;
    }

    public V6SingleLiveEvent<Boolean> getIsRoomMangerOrOwner() {
        if (isRoomMangerOrOwner == null) {
            isRoomMangerOrOwner = new V6SingleLiveEvent<>();
        }
        return isRoomMangerOrOwner;
    }

    public V6SingleLiveEvent<String> getLastRoomType() {
        if (lastRoomType == null) {
            lastRoomType = new V6SingleLiveEvent<>();
        }
        return lastRoomType;
    }

    public V6SingleLiveEvent<QuitPrivateRoomBean> getLeaveRoomData() {
        if (leaveRoomData == null) {
            leaveRoomData = new V6SingleLiveEvent<>();
        }
        return leaveRoomData;
    }

    public V6SingleLiveEvent<Throwable> getThrowableResult() {
        if (throwableResult == null) {
            throwableResult = new V6SingleLiveEvent<>();
        }
        return throwableResult;
    }

    public V6SingleLiveEvent<String> getToastResult() {
        if (toastResult == null) {
            toastResult = new V6SingleLiveEvent<>();
        }
        return toastResult;
    }

    public V6SingleLiveEvent<WrapRoomInfo> getWrapRoomInfo() {
        if (wrapRoomInfo == null) {
            wrapRoomInfo = new V6SingleLiveEvent<>();
        }
        return wrapRoomInfo;
    }

    /**
     * 点击贡献榜/幸运榜用户
     */
    public void onClickAdoreRank(String uid) {
        // Repeats the lazy creation inline instead of calling getClickAdoreRankUid; both paths
        // reach the same field.
        if (clickAdoreRankUid == null) {
            clickAdoreRankUid = new V6SingleLiveEvent<>();
        }
        clickAdoreRankUid.setValue(uid);
    }

    /**
     * 点击了弹幕中 约爱 同意/拒绝
     */
    public void onClickAgreeAppointment(String agree) {
        if (commonRequest == null) {
            commonRequest = new MultiCommonRequest();
        }
        // The agree flag is passed straight to the request, and the server's reply text is posted
        // to toastResult.
        commonRequest.onClickAgreeAppointment(agree, new ObserverCancelableImpl<>(
                new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String s) {
                        getToastResult().setValue(s);
                    }

                    @Override
                    public void error(Throwable e) {
                        getThrowableResult().setValue(e);
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        getErrorResult().setValue(new WrapErrorBean(code, msg));
                    }
                }
        ));
    }

    /**
     * 点击用户-关注
     */
    public void onClickAttention(String uid) {
        // A new presenter is built on each click and its view callbacks are empty, so the follow
        // outcome is not posted to any event here.
        CommonFollowPresenter presenter = new CommonFollowPresenter(new CommonFollowViewable() {
            @Override
            public void initFollow(String uid, boolean isFollow) {

            }

            @Override
            public void updateFollow(String uid, boolean isFollow) {

            }

            @Override
            public void updateFollowServerError(String handleId, String error_id, String error) {

            }

            @Override
            public void updateFollowSystemError(String handleId, Throwable e) {

            }
        });
        // Reads the id from UserInfoUtils.getUserBean(), so a logged-in user is expected before
        // this is called.
        presenter.followOrCancel(uid, UserInfoUtils.getUserBean().getId(), Provider.readEncpass(), false, null);
    }

    /**
     * 离开直播间
     */
    public void onUserLeaveRoom(String rid, boolean isFMLive) {
        if (commonRequest == null) {
            commonRequest = new MultiCommonRequest();
        }
        // Observers of leaveRoomData get a bean on success and on both kinds of failure, so the
        // room can close regardless; on failure it is a freshly constructed QuitPrivateRoomBean
        // rather than server data.
        commonRequest.onUserLeaveRoom(rid, isFMLive, new ObserverCancelableImpl<>(
                new RetrofitCallBack<QuitPrivateRoomBean>() {
                    @Override
                    public void onSucceed(QuitPrivateRoomBean bean) {
                        getLeaveRoomData().setValue(bean);
                    }

                    @Override
                    public void error(Throwable e) {
                        getLeaveRoomData().setValue(new QuitPrivateRoomBean());
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        getLeaveRoomData().setValue(new QuitPrivateRoomBean());
                    }
                }
        ));
    }

    /**
     * 发送申请，结果提示通过 toastResult 通知界面
     */
    public void sendLoverApplyResult(String phone, String cycle, String rid) {
        if (commonRequest == null) {
            commonRequest = new MultiCommonRequest();
        }
        // The phone, cycle and rid go unchanged to requestWeekData; an error code and message are
        // wrapped in a WrapErrorBean for errorResult.
        commonRequest.requestWeekData(phone, cycle, rid, new ObserverCancelableImpl<>(
                new RetrofitCallBack<String>() {
                    @Override
                    public void onSucceed(String s) {
                        getToastResult().setValue(s);
                    }

                    @Override
                    public void error(Throwable e) {
                        getThrowableResult().setValue(e);
                    }

                    @Override
                    public void handleErrorInfo(String code, String msg) {
                        getErrorResult().setValue(new WrapErrorBean(code, msg));
                    }
                }
        ));
    }
}
