package cn.v6.garnetro.widgets.webviewpager;

/**
 * 页面切换监听器
 */
public interface OnWebViewPagerChangePageListener {
	/**
	 * 页面滑动过程中切换通知
	 * 
	 * @param page 当前页面，只能为 0 .. n-1
	 */
	void onChangePage(int page);
}
