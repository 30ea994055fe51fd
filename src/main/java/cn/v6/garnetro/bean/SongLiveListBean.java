/*
 * Extends MessageBean with a list of SubLiveListBean entries, a type, an item count and a default
 * price. The count and the price are held as strings.
 */
package cn.v6.garnetro.bean;

import cn.v6.garnetro.v6library.bean.MessageBean;

import java.util.List;

/**
 * liveList 主播列表 itemcount 主播人数 defaultPrice 点歌费用
 */
public class SongLiveListBean extends MessageBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 主播列表
	 */
	private List<SubLiveListBean> liveList;
	private String type;
	/**
	 * 主播人数
	 */
	private String itemcount;
	/**
	 * 点歌费用
	 */
	private String defaultPrice;

	public List<SubLiveListBean> getLiveList() {
		return liveList;
	}

	public void setLiveList(List<SubLiveListBean> liveList) {
		this.liveList = liveList;
	}

	public String getItemcount() {
		return itemcount;
	}

	public void setItemcount(String itemcount) {
		this.itemcount = itemcount;
	}

	public String getDefaultPrice() {
		return defaultPrice;
	}

	public void setDefaultPrice(String defaultPrice) {
		this.defaultPrice = defaultPrice;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// The three string fields are quoted, so a null one prints as 'null'. liveList is not
		// quoted, and its entries print through SubLiveListBean's own toString.
		return "SongLiveListBean{" +
				"liveList=" + liveList +
				", type='" + type + '\'' +
				", itemcount='" + itemcount + '\'' +
				", defaultPrice='" + defaultPrice + '\'' +
				'}';
	}
}
