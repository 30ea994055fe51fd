package cn.v6.multivideo.interfaces;

/**
 * The preview screen driven by MultiStartPlayPresenter while a room is created.
 */
public interface ImultiView {

    void showLoading();

    void hideLoading();

    void onStartVideoPlay();

    void showTipDialog(String content);

    void showRealNameDialog(String msg, String type);

    void error(int resultCode);

    void handleErrorInfo(String code, String msg);
}
