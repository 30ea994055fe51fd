package cn.v6.multivideo.interfaces;

/**
 * A screen that shows the video-dating room list loaded by MultiListPresenter.
 */
public interface MultiListVideoView {

    void showLoading();

    void hideLoading();

    void onSuccess(boolean hasNext, int nextPage);

    void showEditTip();
}
