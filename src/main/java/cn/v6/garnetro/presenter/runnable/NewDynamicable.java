/*
 * Lets a presenter show a new-update notice carrying a picture value, and hide it again.
 */
package cn.v6.garnetro.presenter.runnable;

/**
 * 新动态提示
 */
public interface NewDynamicable {

    void showNewDynamicNoticeView(String pic);

    void hideNewDynamicNoticeView();
}
