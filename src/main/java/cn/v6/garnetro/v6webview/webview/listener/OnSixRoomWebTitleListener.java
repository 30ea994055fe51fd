package cn.v6.garnetro.v6webview.webview.listener;

/**
 * Told the title of the page a web view has loaded.
 */
public interface OnSixRoomWebTitleListener {

    void updateWebTitle(String title);
}
