/*
 * View callbacks for a paged list: loading and login views, per-page success flags, or an error
 * code.
 */
package cn.v6.garnetro.v6library.interfaces;

/**
 * View side of AttentionPresenter.
 */
public interface IAttentionView {

    void showLoadingView();

    void hideLoadingView();

    void showLoginView();

    void onSuccess(boolean isFirstPage, boolean noMoreData, boolean hasFollow);

    void onError(int errorCode);
}
