/*
 * Listener contract: show with an orientation, dismiss with a visibility flag, and supply a
 * RepertoryBean stock list.
 */
package cn.v6.garnetro.view.runnable;

import cn.v6.garnetro.v6library.bean.RepertoryBean;

import java.util.ArrayList;

public interface IChooseGiftsListener {

	void onShow(int orientation);

	void onDismiss(boolean isVisiable);

	ArrayList<RepertoryBean> getStockList();

}
