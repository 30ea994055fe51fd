/*
 * Reports the streaming state of a call: primary and secondary flv titles, a publish type, a video
 * type and the list of users on the call. All of it is kept as given behind plain accessors.
 */
package cn.v6.garnetro.bean;

import androidx.annotation.Nullable;

import cn.v6.garnetro.v6library.bean.MessageBean;

import com.v6.room.bean.CallUserListBean;

import java.util.List;

public class CallStateBean extends MessageBean {

	private static final long serialVersionUID = 6108981262295574454L;
	
	private String flvtitle;
	private String secflvtitle;
	private String publishtype;
	private String videotype;
	private List<CallUserListBean> userlist;

	public String getFlvtitle() {
		return flvtitle;
	}

	public String getPublishtype() {
		return publishtype;
	}

	public String getSecflvtitle() {
		return secflvtitle;
	}
	
	@Nullable
	public List<CallUserListBean> getUserlist() {
		return userlist;
	}

	public String getVideotype() {
		return videotype;
	}

	public void setFlvtitle(String flvtitle) {
		this.flvtitle = flvtitle;
	}

	public void setPublishtype(String publishtype) {
		this.publishtype = publishtype;
	}

	public void setSecflvtitle(String secflvtitle) {
		this.secflvtitle = secflvtitle;
	}

	/**
	 * Keeps the caller's list reference without copying it. Later additions or removals on that
	 * list are therefore seen through getUserlist.
	 */
	public void setUserlist(List<CallUserListBean> userlist) {
		this.userlist = userlist;
	}

	public void setVideotype(String videotype) {
		this.videotype = videotype;
	}

	@Override
	public String toString() {
		return "CallStateBean{" +
				"flvtitle='" + flvtitle + '\'' +
				", secflvtitle='" + secflvtitle + '\'' +
				", publishtype='" + publishtype + '\'' +
				", videotype='" + videotype + '\'' +
				", userlist=" + userlist +
				'}';
	}
}
