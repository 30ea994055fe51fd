/*
 * Keeps a history of rooms the user has slid through in a full-screen room pager, and for each
 * room fetches its details and the cover of the next candidate room. getFirstData or jumpNewRoom
 * seeds the list with one room; getNextData and getPreData move currentIndex and ask
 * InroomPresenter for that room. The presenter reports back through setWrapRoomInfo or the error
 * methods. setWrapRoomInfo then calls loadCover, which appends the next candidate and sends the
 * previous and next cover URLs to the CallBack. roomList, currentIndex and coverRequestSeq are
 * shared between these calls, so the order in which they run matters.
 */
package cn.v6.multivideo.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import cn.v6.multivideo.bean.VideoLoveRoomBean;
import cn.v6.multivideo.request.RoomSlideDataRequest;
import cn.v6.garnetro.presenter.InroomPresenter;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.provider.Provider;
import cn.v6.garnetro.v6library.utils.HandleErrorUtils;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import com.v6.room.bean.WrapRoomInfo;

import java.util.ArrayList;
import java.util.List;

public class MultiRoomSlideManager implements InroomPresenter.Inroomable, LifecycleObserver {
    private CallBack callBack;
    private FragmentActivity activity;
    private RoomSlideDataRequest dataRequest;

    /**
     * Rooms visited in order; the entry after currentIndex, when present, is the candidate fetched
     * by loadCover.
     */
    private List<VideoLoveRoomBean> roomList = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * Grows by one on every loadCover call, so only the latest cover request may change roomList.
     */
    private int coverRequestSeq = 0;
    private String currentUid;
    private boolean fromNavigation;//为true时不加载上下页封面

    private InroomPresenter presenter;

    public interface CallBack {
        void setEnableSlideUp(boolean flag);

        void finishActivity();

        void updataCover(String preUrl, String nextUrl);

        void onGetRoomData(WrapRoomInfo wrapRoomInfo);
    }


    /**
     * Registers as a lifecycle observer and as the presenter's Inroomable before any request is
     * made; sliding up stays disabled until a room beyond the first is shown.
     */
    public MultiRoomSlideManager(FragmentActivity activity, CallBack callBack) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(this);
        dataRequest = new RoomSlideDataRequest();
        presenter = new InroomPresenter();
        presenter.registerInroom(this);
        this.callBack = callBack;
        this.callBack.setEnableSlideUp(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onActivityDestory() {
    }

    @Override
    public void setPriv(String priv) {
    }

    @Override
    public void error(int flag) {
        // Any room-info failure shows the message and closes the screen rather than staying on a
        // room with no data.
        ToastUtils.showToast(HandleErrorUtils.getErrorMsg(flag));
        if (callBack != null) {
            callBack.finishActivity();
        }
    }

    @Override
    public void handlerError(String code, String msg) {
        ToastUtils.showToast(msg);
        if (callBack != null) {
            callBack.finishActivity();
        }
    }

    /**
     * 数据新请求
     */
    public void getInroomData(String rid, boolean fromNavigation) {
        this.fromNavigation = fromNavigation;
        // The result arrives asynchronously through setWrapRoomInfo, error or handlerError of this
        // object.
        presenter.getNetRoomInfo("common", "", Provider.readEncpass(), UserInfoUtils.getLoginUID(), rid);
    }

    @Override
    public void setWrapRoomInfo(WrapRoomInfo wrapRoomInfo) {
        if (callBack != null) {
            callBack.onGetRoomData(wrapRoomInfo);
        }
        // Only while the list holds the first room alone does it get its cover from the fetched
        // room info. That room was seeded with just a uid, and this is the picture later shown as
        // the previous cover.
        if (roomList.size() == 1 && wrapRoomInfo.getRoominfoBean() != null) roomList.get(0).setPospic(wrapRoomInfo.getRoominfoBean().getUoption().getPicuser());
       // With fromNavigation true no candidate is appended, so a later getNextData finds nothing
       // and shows the toast.
       if (!fromNavigation && wrapRoomInfo.getRoominfoBean() != null) {
            loadCover(wrapRoomInfo.getRoominfoBean().getId());
        }
        if (callBack != null) {
            // Example: after getFirstData the index is 0 and slide-up stays off; after one
            // getNextData it is 1 and slide-up is turned on.
            if (currentIndex > 0) {
                callBack.setEnableSlideUp(true);
            } else {
                callBack.setEnableSlideUp(false);
            }
        }
    }

    /**
     * 首次请求进入直播间信息
     */
    public void getFirstData(String uid) {
        roomList.clear();
        VideoLoveRoomBean roomBean = new VideoLoveRoomBean();
        roomBean.setUid(uid);
        roomList.add(roomBean);
        // The uid is passed as the room id argument of the request.
        getInroomData(uid, false);
    }

    /**
     * 获取下一页直播信息
     */
    public void getNextData() {
        // The index moves first. If loadCover has not yet appended an entry at the new index, only
        // the toast is shown and the index moves back.
        currentIndex++;
        if (currentIndex < roomList.size()) {
            VideoLoveRoomBean videoLoveRoomBean = roomList.get(currentIndex);
            currentUid = videoLoveRoomBean.getUid();
            getInroomData(currentUid, false);
        } else {
            currentIndex--;
            ToastUtils.showToast("暂无数据~");
        }
    }

    /**
     * 获取上一页直播信息
     */
    public void getPreData() {
        if (currentIndex > 0) {
            currentIndex--;
            // Drops every entry after the new index, so loadCover's append lands at currentIndex +
            // 1 and a fresh candidate replaces the old forward history.
            roomList = roomList.subList(0, currentIndex + 1);
            if (currentIndex < roomList.size()) {
                VideoLoveRoomBean videoLoveRoomBean = roomList.get(currentIndex);
                currentUid = videoLoveRoomBean.getUid();
                getInroomData(currentUid, false);
            } else {
                ToastUtils.showToast("暂无数据~");
            }

        }
    }

    public void jumpNewRoom(String uid) {
        roomList.clear();
        VideoLoveRoomBean roomBean = new VideoLoveRoomBean();
        roomBean.setUid(uid);
        roomList.add(roomBean);
        // Set to -1 so getNextData increments it to 0 and loads the single seeded room.
        currentIndex = -1;
        getNextData();
    }

    private void loadCover(String roomId) {
        // Captured so the response can be ignored if the user has moved to another room meanwhile.
        final int requestIndex = currentIndex;
        final int requestSeq = ++coverRequestSeq;
        dataRequest.getData(roomId, new ObserverCancelableImpl<>(new RetrofitCallBack<VideoLoveRoomBean>() {
            @Override
            public void onSucceed(VideoLoveRoomBean videoLoveRoomBean) {
                // Stale responses (older sequence or different index) are dropped, so only the
                // latest cover request can append.
                if (requestIndex != currentIndex || requestSeq != coverRequestSeq) {
                    return;
                }
                // Example: with list [A] and index 0 the list becomes [A, B], with no previous URL
                // and B's cover as the next URL. After moving to B, the list becomes [A, B, C],
                // with A as previous and C as next.
                roomList.add(videoLoveRoomBean);

                if (callBack != null) {
                    String preUrl = "";
                    String nextUrl = "";
                    int preIndex = currentIndex - 1;
                    if (preIndex >= 0) {
                        VideoLoveRoomBean preRoomBean = roomList.get(currentIndex - 1);
                        if (preRoomBean != null) {
                            preUrl = preRoomBean.getPospic();
                            // Falls back to the background app image when the room has no pospic.
                            if (TextUtils.isEmpty(preUrl) && preRoomBean.getBackground() != null) {
                                preUrl = preRoomBean.getBackground().getAppimg();
                            }
                        }
                    }

                    int nextIndex = currentIndex + 1;
                    if (nextIndex < roomList.size()) {
                        VideoLoveRoomBean nextRoomBean = roomList.get(currentIndex + 1);
                        if (nextRoomBean != null) {
                            nextUrl = nextRoomBean.getPospic();
                            if (TextUtils.isEmpty(nextUrl) && nextRoomBean.getBackground() != null) {
                                nextUrl = nextRoomBean.getBackground().getAppimg();
                            }
                        }
                    }
                    callBack.updataCover(preUrl, nextUrl);
                }
            }

            // Failures are ignored, so no candidate is added and getNextData will only show the
            // toast.
            @Override
            public void error(Throwable e) {

            }

            @Override
            public void handleErrorInfo(String code, String msg) {

            }
        }));
    }

}
