/*
 * Carries a page name and a page id. Gson reads and writes them under the keys spage and spageid
 * instead of the field names, so renaming the fields does not change the serialized form.
 */
package cn.v6.garnetro.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 统计需要的页面信息
 * 
 */
public class PageInfo implements Serializable {

	/**
	 * The fixed version id keeps Java serialization compatible as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 761226426563372L;

	@SerializedName("spage")
	private String page;
	@SerializedName("spageid")
	private String pageId;

	/**
	 * @param page
	 *            页面。
	 * @param pageId
	 *            页面Id。
	 */
	public PageInfo(String page, String pageId) {
		this.page = page;
		this.pageId = pageId;
	}

	public String getPage() {
		return this.page;
	}

	public String getPageId() {
		return this.pageId;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	@Override
	public String toString() {
		return "PageInfo{" + "page='" + page + '\'' + ", pageId='" + pageId + '\'' + '}';
	}
}
