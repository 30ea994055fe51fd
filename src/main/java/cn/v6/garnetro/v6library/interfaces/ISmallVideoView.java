/*
 * View callbacks for a paged small-video list: one page with its last-page flag and count text, an
 * error code, and loading and login view toggles.
 */
package cn.v6.garnetro.v6library.interfaces;

import cn.v6.garnetro.v6library.bean.SmallVideoBean;

import java.util.List;

/**
 * View side of SmallVideoPresenter.
 */
public interface ISmallVideoView {

    void onSuccess(boolean isLastPage, List<SmallVideoBean> smallVideos, String videoNum);

    void onError(int code);

    void hideLoadingView();

    void showLoginView();

    void hideLoginView();
}
