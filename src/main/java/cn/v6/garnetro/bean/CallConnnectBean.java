/*
 * Holds the stream setup for a call connection: pull and push addresses, a title, a channel key, a
 * layout, the list of users on the call and a PK flag. Instances can be filled through setters or
 * passed between Android components as a Parcelable. writeToParcel and the Parcel constructor work
 * as a matched pair over the String fields.
 */
package cn.v6.garnetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.v6.garnetro.v6library.bean.MessageBean;

import com.v6.room.bean.CallUserListBean;

import java.util.List;

public class CallConnnectBean extends MessageBean implements Parcelable{

	private static final long serialVersionUID = -6604704257237010369L;
	/** 拉流地址 */
	private String channel;
	/** 推流地址 */
	private String uploadip;
	private String flvtitle;
	/** CHNAN KEY */
	private String channelKey;
	/** layout 实体 */
	private LayoutBean layout;
	/** 对麦用户信息List */
	private List<CallUserListBean> userlist;
	/** 是否是PK房间：0-不是PK，1-是PK*/
	private String ispk;
	private String lianmengimg;


	/**
	 * Reads the strings in exactly the order writeToParcel wrote them, because a Parcel has no
	 * field names. layout and userlist are not read, so they stay null in an instance rebuilt from
	 * a parcel.
	 */
	public CallConnnectBean(Parcel in) {
		this.channel = in.readString();
		this.uploadip = in.readString();
		this.flvtitle = in.readString();
		this.channelKey = in.readString();
		this.ispk = in.readString();
		this.lianmengimg = in.readString();
	}

	/**
	 * Android finds this public static CREATOR field to rebuild single instances and arrays from a
	 * Parcel. createFromParcel simply delegates to the Parcel constructor.
	 */
	public static final Creator<CallConnnectBean> CREATOR = new Creator<CallConnnectBean>() {
		@Override
		public CallConnnectBean createFromParcel(Parcel in) {
			return new CallConnnectBean(in);
		}

		@Override
		public CallConnnectBean[] newArray(int size) {
			return new CallConnnectBean[size];
		}
	};

	/**
	 * Creates an empty instance whose fields stay null until the setters fill them.
	 */
	public CallConnnectBean(){}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getChannel() {
		return channel;
	}

	public String getChannelKey() {
		return channelKey;
	}

	public String getFlvtitle() {
		return flvtitle;
	}

	public String getIspk() {
		return ispk;
	}

	public LayoutBean getLayout() {
		return layout;
	}

	public String getLianmengimg() {
		return lianmengimg;
	}

	public String getUploadip() {
		return uploadip;
	}

	public List<CallUserListBean> getUserlist() {
		return userlist;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChannelKey(String channelKey) {
		this.channelKey = channelKey;
	}

	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}

	public void setIspk(String ispk) {
		this.ispk = ispk;
	}

	public void setLayout(LayoutBean layout) {
		this.layout = layout;
	}

	public void setLianmengimg(String lianmengimg) {
		this.lianmengimg = lianmengimg;
	}

	public void setUploadip(String uploadip) {
		this.uploadip = uploadip;
	}

	public void setUserlist(List<CallUserListBean> userlist) {
		this.userlist = userlist;
	}

	/**
	 * Lists the fields for logging. layout and userlist are printed through their own toString, or
	 * as null when unset.
	 */
	@Override
	public String toString() {
		return "CallConnnectBean{" +
				"channel='" + channel + '\'' +
				", uploadip='" + uploadip + '\'' +
				", flvtitle='" + flvtitle + '\'' +
				", channelKey='" + channelKey + '\'' +
				", layout=" + layout +
				", userlist=" + userlist +
				", ispk='" + ispk + '\'' +
				'}';
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes channel, uploadip, flvtitle, channelKey, ispk and lianmengimg in that order. Any
	 * reordering or new field must be mirrored in the Parcel constructor, or the strings land in
	 * the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.channel);
		dest.writeString(this.uploadip);
		dest.writeString(this.flvtitle);
		dest.writeString(this.channelKey);
		dest.writeString(this.ispk);
		dest.writeString(this.lianmengimg);
	}
}
