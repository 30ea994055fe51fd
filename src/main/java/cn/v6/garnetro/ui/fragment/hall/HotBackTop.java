/*
 * showBack tells the caller whether backTop should be offered.
 */
package cn.v6.garnetro.ui.fragment.hall;

/**
 * 热门页回顶部：大厅底部按钮在该页可回顶部时显示“回顶部”
 */
public interface HotBackTop {

    void backTop();

    boolean showBack();
}
