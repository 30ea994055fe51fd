/*
 * Drives paging for a staggered-grid RecyclerView. On each scroll it finds the furthest visible
 * item position and calls onLoadMore when few enough items remain after it. The loading flag
 * changes only through loadingStart and loadingComplete, so the caller must set it around its
 * fetch to suppress repeat calls. The protected helpers give subclasses the first and last visible
 * positions.
 */
package cn.v6.multivideo.view;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.v6.garnetro.v6library.utils.LogUtils;

import java.util.Arrays;

public abstract class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {

	public static String TAG = "RecyclerOnScrollListener";
	private StaggeredGridLayoutManager layoutManager;
	private boolean loading = false;
	/**
	 * Number of unseen items at or below which loading starts; setPreLoadCount changes it.
	 */
	private int preLoadCount = 3;

	public abstract void onLoadMore();

	public RecyclerOnScrollListener(StaggeredGridLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// 判断目前是否需要 加载更多数据。
		if (this.layoutManager == null) {
			throw new RuntimeException("LinearLayoutManager must not be null in RecyclerOnScrollListener");
		}
		int visibleItemCount = recyclerView.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int[] lastVisibleItems = layoutManager.findLastVisibleItemPositions(new int[layoutManager.getSpanCount()]);
		int lastVisibleItem;
		// Takes the largest last-visible position across the spans. Only 1 to 3 spans are handled,
		// and any other count leaves 0, which the check below never loads on.
		if (this.layoutManager.getSpanCount() == 1) {
			lastVisibleItem = lastVisibleItems[0];
		} else if (this.layoutManager.getSpanCount() == 2) {
			lastVisibleItem = Math.max(lastVisibleItems[0], lastVisibleItems[1]);
		} else if (this.layoutManager.getSpanCount() == 3) {
			lastVisibleItem = Math.max(
					Math.max(lastVisibleItems[0], lastVisibleItems[1]), lastVisibleItems[2]);
		} else {
			lastVisibleItem = 0;
		}

		LogUtils.e(TAG, "lastVisibleItems:" + Arrays.toString(lastVisibleItems));
		LogUtils.e(TAG, "lastVisibleItem:" + lastVisibleItem + " totalItemCount:" + totalItemCount);
		LogUtils.e(TAG, "visibleItemCount:" + visibleItemCount);
		// Example with 2 spans, last visible positions [18, 19], 23 items and preLoadCount 3: 23
		// <= 19 + 1 + 3, so onLoadMore runs. It runs again on every further scroll event until
		// loadingStart is called.
		if (!loading && lastVisibleItem != 0 && totalItemCount <= ((lastVisibleItem + 1) + preLoadCount)) {
			onLoadMore();
		}
	}
	/**
	 * 加载完毕，在Activity中加载数据使用
	 */
	public void loadingComplete() {
		loading = false;
	}

	/**
	 * 加载开始，在Activity中加载数据使用
	 */
	public void loadingStart() {
		loading = true;
	}

	/**
	 * 是否处于加载中
	 *
	 * @return
	 */
	public boolean isLoading() {
		return loading;
	}


	// 取数组中的最大值
	private int findMaxValue(int[] arr) {
		// Needs at least one element; the arrays passed in are sized by the span count.
		int max = arr[0];
		for (int value : arr) {
			if (value > max) {
				max = value;
			}
		}
		return max;
	}

	/**
	 * The array filled by findLastVisibleItemPositions is then overwritten with first-visible
	 * positions. The result is the first span's first visible position, not a minimum over all
	 * spans.
	 */
	protected int getFirstVisibleItem() {
		int spancount = layoutManager.getSpanCount();
		int[] lastPositions = new int[spancount];
		lastPositions = layoutManager.findLastVisibleItemPositions(lastPositions);
		lastPositions = layoutManager.findFirstVisibleItemPositions(lastPositions);
		return lastPositions[0];
	}

	protected int getLastVisibleItem() {
		int spancount = layoutManager.getSpanCount();
		int[] lastPositions = new int[spancount];
		lastPositions = layoutManager.findLastVisibleItemPositions(lastPositions);
		return findMaxValue(lastPositions);
	}

	/**
	 * 获取列表显示的总计条数
	 *
	 * @return
	 */
	protected int getNotifyItemCount() {
		// Counts inclusively from the first span's first visible item to the largest last visible
		// item.
		return getLastVisibleItem() - getFirstVisibleItem() + 1;
	}

	/**
	 * 设置判定的预加载条数
	 *
	 * @param preLoadCount
	 */
	public void setPreLoadCount(int preLoadCount) {
		// Zero or negative values are ignored and keep the previous count.
		if (preLoadCount > 0) {
			this.preLoadCount = preLoadCount;
		}
	}

}
