/*
 * Presenter for a video discovery screen that forwards anchor actions (say-hello check, dislike,
 * room entry) and page loading to request objects and routes answers back to an
 * IFindVideoFragment. Each action method builds a fresh callback and installs it on
 * findVideoRequest right before sending, so only that call's result reaches it. Paging goes
 * through one shared callback attached to both findVideoRequest and visitorsRequest. The login
 * state decides which of them loads the next page.
 */
package cn.v6.garnetro.presenter;

import android.app.Activity;

import cn.v6.im6moudle.bean.IsLoveBean;
import cn.v6.garnetro.request.FindVideoRequest;
import cn.v6.garnetro.request.FindVideoVisitorsRequest;
import cn.v6.garnetro.smallvideo.bean.FindVideoAnchorBean;
import cn.v6.garnetro.v6library.interfaces.RetrofitCallBack;
import cn.v6.garnetro.v6library.interfaces.ShowRetrofitCallBack;
import cn.v6.garnetro.v6library.network.ObserverCancelableImpl;
import cn.v6.garnetro.v6library.utils.ToastUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;
import cn.v6.garnetro.view.interfaces.IFindVideoFragment;

import java.util.List;

public class FindVideoFragmentPresenter {

    private IFindVideoFragment view;

    private FindVideoRequest findVideoRequest;

    private FindVideoVisitorsRequest visitorsRequest;

    /**
     * Page counter used only by the visitor path; it starts at 0, so the first visitor load asks
     * for page "1".
     */
    private int pageIndex;

    public FindVideoFragmentPresenter(IFindVideoFragment view) {
        this.view = view;
        initRequests();
    }

    /**
     * 是否给该主播打过招呼
     *
     * @param anchorId
     */
    public void checkSayHelloStatus(final String anchorId) {
        // The null check is on the request, not the view; onSucceed uses view directly.
        if (findVideoRequest != null) {
            findVideoRequest.setIsSayHelloCallback(new ObserverCancelableImpl<>(new RetrofitCallBack<IsLoveBean>() {
                @Override
                public void onSucceed(IsLoveBean bean) {
                    if (bean != null) {
                        // Only the exact string "1" counts as already greeted. Any other value, a
                        // null bean or an error leaves the view untouched.
                        if ("1".equals(bean.getIs_love())) {
                            view.refreshSayHelloVisibility(anchorId);
                        }
                    }
                }

                @Override
                public void error(Throwable throwable) {
                }

                @Override
                public void handleErrorInfo(String code, String msg) {

                }
            }));
            findVideoRequest.isSayHello(anchorId);
        }
    }

    /**
     * 主播设置为不感兴趣
     *
     * @param anchorId
     */
    public void dislike(final Activity activity, String anchorId) {
        if (findVideoRequest != null) {
            // ShowRetrofitCallBack needs an activity from getShowActivity, so the caller's
            // activity is captured here. Errors are swallowed, and only success shows a toast.
            findVideoRequest.setDislikeCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {

                @Override
//                重写基类的方法，实现处理响应的回调
                public void onSucceed(String string) {
                    ToastUtils.showToast("您已经将该主播设为不感兴趣");
                }

                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void error(Throwable throwable) {
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                }
            }));
            findVideoRequest.dislike(anchorId);
        }
    }

    /**
     * 记录进入主播房间
     *
     * @param activity
     * @param anchorId
     */
    public void enterRoom(final Activity activity, String anchorId) {
        if (findVideoRequest != null) {
            // Fire-and-forget: every outcome is ignored, and the call only reports the room entry.
            findVideoRequest.setEnterRoomCallback(new ObserverCancelableImpl<>(new ShowRetrofitCallBack<String>() {

                @Override
                public void onSucceed(String string) {
                }

                @Override
                public Activity getShowActivity() {
                    return activity;
                }

                @Override
                public void error(Throwable throwable) {
                }

                @Override
                public void handleErrorInfo(String code, String msg) {
                }
            }));
            findVideoRequest.enterRoom(anchorId);
        }
    }

    /**
     * 加载下一页的数据
     */
    public void loadNextPageData() {

        // Logged-in users page without an explicit index. Visitors pass the pre-incremented
        // counter, giving "1", "2", "3" on successive calls.
        if (UserInfoUtils.isLogin()) {
            findVideoRequest.getAnchorList();
        } else {
            visitorsRequest.getAnchorVisitorsList(String.valueOf(++pageIndex));
        }
    }

    /**
     * 初始化请求
     */
    private void initRequests() {
        // One callback instance is shared by both requests, so either paging path appends results
        // through addMoreData and reports failures through the matching showError overload.
        ObserverCancelableImpl getAnchorListCallback = new ObserverCancelableImpl<>(new RetrofitCallBack<List<FindVideoAnchorBean>>() {
            @Override
            public void onSucceed(List<FindVideoAnchorBean> nextPageList) {
                view.addMoreData(nextPageList);
            }

            @Override
            public void error(Throwable throwable) {
                view.showError(throwable);
            }

            @Override
            public void handleErrorInfo(String code, String msg) {
                view.showError(code, msg);
            }
        });
        findVideoRequest = new FindVideoRequest();
        findVideoRequest.setGetAnchorListCallback(getAnchorListCallback);

        visitorsRequest = new FindVideoVisitorsRequest();
        visitorsRequest.setGetAnchorListCallback(getAnchorListCallback);
    }
}
