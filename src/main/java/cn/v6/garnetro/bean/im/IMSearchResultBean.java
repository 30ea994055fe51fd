/*
 * One page of search results for adding IM friends: a page count, a total and the list of matching
 * IMSearchResultUserInfoBean entries.
 */
package cn.v6.garnetro.bean.im;

import java.util.List;

/**
 * 
 * @Description: 搜索增加IM好友的对象
 */
public class IMSearchResultBean {
	private int pageCount;

	private int total;

	/**
	 * Null until setList is called; getList and setList are its only accessors, and toString
	 * prints it under the label list.
	 */
	private List<IMSearchResultUserInfoBean> data;

	public List<IMSearchResultUserInfoBean> getList() {
		return data;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getTotal() {
		return total;
	}

	public void setList(List<IMSearchResultUserInfoBean> data) {
		this.data = data;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String toString() {
		return "SearchResultIM [pageCount=" + pageCount + ", total=" + total
				+ ", list=" + data + "]";
	}

}
