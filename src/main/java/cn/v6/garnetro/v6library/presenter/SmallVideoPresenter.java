/*
 * Loads small-video lists page by page through SmallVideoRequest and flattens each response into
 * one list of WrapSmallVideoBean items, typed 0 for a video, 1 for a banner group and 2 for a
 * first-place event. Callers start with getFirstPageData, then call getNextPageData to advance, or
 * getSelectedPageData to jump to a page with an anchor vid. The request reports back through
 * onSuccess or onError on this presenter. Those callbacks read the shared page field to decide
 * whether to reset the list or to roll the page back, then forward the result to the view.
 */
package cn.v6.garnetro.v6library.presenter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;
import cn.v6.garnetro.v6library.bean.SmallVideoListBean;
import cn.v6.garnetro.v6library.bean.VideoEventBean;
import cn.v6.garnetro.v6library.bean.WrapSmallVideoBean;
import cn.v6.garnetro.v6library.constants.SmallVideoType;
import cn.v6.garnetro.v6library.interfaces.ISmallVideoView;
import cn.v6.garnetro.v6library.request.SmallVideoRequest;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoPresenter extends RxBasePresent<ISmallVideoView> implements SmallVideoRequest.Callback {
    /**
     * Page of the request in flight; set before each request so the callbacks can tell a first
     * page from a later one.
     */
    private int page = 1;
    private SmallVideoRequest request;
    /**
     * Returned as the same instance by getWrapVideoList, so whoever holds it sees every clear and
     * append.
     */
    private List<WrapSmallVideoBean> wrapVideoList = new ArrayList<>();
    private SmallVideoType type;
    private String channel;

    public SmallVideoPresenter(SmallVideoType type, @Nullable String channel) {
        this.type = type;
        this.channel = channel;
    }

    private void requestVideoList(Activity activity, SmallVideoType type, int page, @Nullable String channel, @Nullable String vid) {
        this.page = page;

        // 关注请求先判断登录与否
        if (type == SmallVideoType.FOLLOW && !UserInfoUtils.isLogin()) {
            if (mView != null) {
                mView.showLoginView();
            }
            // Reset so that a later getNextPageData asks for page 2 rather than continuing from
            // the abandoned number.
            this.page = 1;
            return;
        }

        // Created once and reused; this presenter is its callback.
        if (request == null) {
            request = new SmallVideoRequest(this);
        }

        String targetVid = "";
        // Without an explicit vid, the last video's vid is the anchor: a list ending in a video
        // "v9" sends "v9", but an empty list or one ending in a banner or first-place item sends
        // "".
        if (TextUtils.isEmpty(vid)) {
            if (wrapVideoList.size() > 0) {
                WrapSmallVideoBean smallVideoBean = wrapVideoList.get(wrapVideoList.size() - 1);
                if (smallVideoBean.getType() == 0) {
                    targetVid = smallVideoBean.getSmallVideoBean().getVid();
                }
            }
        } else {
            targetVid = vid;
        }

        request.getVideoList(activity, type, page, channel, targetVid);
    }

    public void clearVideoList() {
        if (wrapVideoList != null) {
            wrapVideoList.clear();
        }
    }

    public void getFirstPageData(Activity activity) {
        requestVideoList(activity, type, 1, channel, null);
    }

    public void getNextPageData(Activity activity) {
        // Incremented before the request; onError decrements it back, so a failed page is
        // requested again on the next call.
        this.page++;
        requestVideoList(activity, type, page, channel, null);
    }

    public void getSelectedPageData(Activity activity, int page, String targetVid) {
        requestVideoList(activity, type, page, channel, targetVid);
    }

    @Override
    public void onSuccess(SmallVideoListBean smallVideoListBean) {
        hideStatusViews();

        // Page 1 replaces the whole list; later pages append to it.
        if (page == 1) {
            wrapVideoList.clear();
        }
        appendWrapBeans(smallVideoListBean);
        if (mView != null) {
            // The first argument is true when the response list is null or empty; the view gets
            // the raw video list, not the wrapped one.
            mView.onSuccess(smallVideoListBean.getList() == null || smallVideoListBean.getList().isEmpty(), smallVideoListBean.getList(), smallVideoListBean.getLoginUidFindNum());
        }
    }

    /**
     * Appends in a fixed order: one banner item holding the whole banner list, then the
     * first-place item if it has an image, then one item per video.
     */
    private void appendWrapBeans(SmallVideoListBean smallVideoListBean) {
        // banner
        List<VideoEventBean> bannerList = smallVideoListBean.getBannerList();
        if (bannerList != null && bannerList.size() > 0) {
            WrapSmallVideoBean wrapSmallVideoBean = new WrapSmallVideoBean();
            wrapSmallVideoBean.setType(1);
            wrapSmallVideoBean.setEventBeanList(bannerList);
            wrapVideoList.add(wrapSmallVideoBean);
        }

        // first place
        VideoEventBean firstPlace = smallVideoListBean.getFirstPlace();
        if (firstPlace != null && !TextUtils.isEmpty(firstPlace.getImage())) {
            WrapSmallVideoBean wrapSmallVideoBean = new WrapSmallVideoBean();
            wrapSmallVideoBean.setType(2);
            wrapSmallVideoBean.setEventBean(firstPlace);
            wrapVideoList.add(wrapSmallVideoBean);
        }

        // data
        List<SmallVideoBean> list = smallVideoListBean.getList();
        if (list != null && !list.isEmpty()) {
            for (SmallVideoBean smallVideoBean : list) {
                WrapSmallVideoBean wrapSmallVideoBean = new WrapSmallVideoBean();
                wrapSmallVideoBean.setType(0);
                wrapSmallVideoBean.setSmallVideoBean(smallVideoBean);
                wrapVideoList.add(wrapSmallVideoBean);
            }
        }
    }

    @Override
    public void onError(int errorCode) {
        hideStatusViews();
        // Rolls back the earlier increment; for example, a failed page 3 leaves page at 2, so the
        // next getNextPageData asks for 3 again.
        this.page--;

        // 关注请求失败，如果是未登录，显示登录视图
        if (type == SmallVideoType.FOLLOW && errorCode == 203) {
            if (mView != null) {
                mView.showLoginView();
            }
            wrapVideoList.clear();
            this.page = 1;
        }

        if (mView != null) {
            mView.onError(errorCode);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        addSubscribe(d);
    }

    public List<WrapSmallVideoBean> getWrapVideoList() {
        return wrapVideoList;
    }

    /**
     * Runs at the start of both callbacks, so loading and login views never stay up after a reply.
     */
    private void hideStatusViews() {
        if (mView != null) {
            mView.hideLoadingView();
            mView.hideLoginView();
        }
    }
}
