/*
 * Maps a JSON payload through Gson @SerializedName keys into a tree of three types. The outer bean
 * holds a flag string and a ContentBean. ContentBean splits AutoRenewalInfo entries into an open
 * list and a close list. The only setters are those Gson reaches through reflection, and no type
 * here declares any, so values arrive only through deserialization. All three types implement
 * Serializable but declare no serialVersionUID, so Java computes one from each class's shape.
 */
package cn.v6.garnetro.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 翻牌自动续费
 */

public class FansCardAutoRenewalInfoBean implements Serializable {

	/**
	 * The annotation value, not the field name, fixes the JSON key. A field can be renamed freely,
	 * but editing the annotation value stops that key from being read.
	 */
	@SerializedName("flag")
	private String flag;//是否开通
	@SerializedName("content")
	private ContentBean content;//content 数据

	public ContentBean getContent() {
		return content;
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * content is printed through ContentBean.toString, which in turn prints each list element
	 * through AutoRenewalInfo.toString.
	 */
	@Override
	public String toString() {
		return "FansCardAutoRenewalInfoBean{" +
				"flag='" + flag + '\'' +
				", content=" + content +
				'}';
	}

	/**
	 * Either list is null when its key is absent from the payload. Callers should check before
	 * iterating.
	 */
	public static class ContentBean implements Serializable {

		@SerializedName("open")
		private ArrayList<AutoRenewalInfo> openList;//自动续费列表

		@SerializedName("close")
		private ArrayList<AutoRenewalInfo> closeList;//过期的列表

		public ArrayList<AutoRenewalInfo> getCloseList() {
			return closeList;
		}

		public ArrayList<AutoRenewalInfo> getOpenList() {
			return openList;
		}

		@Override
		public String toString() {
			return "ContentBean{" +
					"openList=" + openList +
					", closeList=" + closeList +
					'}';
		}
	}

	/**
	 * Has the same string fields as FansCard except status and the checked flag. Gson fills it
	 * from each element of the open and close arrays.
	 */
	public static class AutoRenewalInfo implements Serializable {

		@SerializedName("uid")
		private String uid; //	用户id
		@SerializedName("alias")
		private String alias; //	用户昵称
		@SerializedName("rid")
		private String rid; //	房间号
		@SerializedName("rank")
		private String rank; //	粉丝团等级
		@SerializedName("content")
		private String content; //	翻牌数
		@SerializedName("fbbg")
		private String fbbg; //	粉丝牌背景
		/**
		 * A string, so it must be parsed before use. For example, "86400" equals one day.
		 */
		@SerializedName("end")
		private String end; // 有效期为秒
		@SerializedName("isLive")
		private String isLive; // 是否正在直播
		@SerializedName("tplType")
		private String tplType;
		/*模版
		0：普通模板
		1：视频模版
		2：播币模式
		4:专属勋章
		6：pc共享模版*/
		@SerializedName("videotype")
		private String videotype;//视频类型
		@SerializedName("flvtitle")
		private String flvtitle;//1有水印，0无水印

		public String getAlias() {
			return alias;
		}

		public String getContent() {
			return content;
		}

		public String getEnd() {
			return end;
		}

		public String getFbbg() {
			return fbbg;
		}

		public String getFlvtitle() {
			return flvtitle;
		}

		public String getIsLive() {
			return isLive;
		}

		public String getRank() {
			return rank;
		}

		public String getRid() {
			return rid;
		}

		public String getTplType() {
			return tplType;
		}

		public String getUid() {
			return uid;
		}

		public String getVideotype() {
			return videotype;
		}

		@Override
		public String toString() {
			return "AutoRenewalInfo{" +
					"uid='" + uid + '\'' +
					", alias='" + alias + '\'' +
					", rid='" + rid + '\'' +
					", rank='" + rank + '\'' +
					", content='" + content + '\'' +
					", fbbg='" + fbbg + '\'' +
					", end='" + end + '\'' +
					", isLive='" + isLive + '\'' +
					", tplType='" + tplType + '\'' +
					", videotype='" + videotype + '\'' +
					", flvtitle='" + flvtitle + '\'' +
					'}';
		}
	}
}
