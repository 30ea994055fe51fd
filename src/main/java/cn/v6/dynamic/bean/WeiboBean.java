/*
 * Serializable model of a post: strings for id, time, author and counters, a deleted flag, and
 * optional nested beans for a forwarded post, music and video. Its styled text is a transient
 * Spannable, so the custom writeObject and readObject carry it as plain text after the default
 * fields. Spans are not kept across serialization.
 */
package cn.v6.dynamic.bean;

import android.text.Spannable;
import android.text.SpannableString;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

public class WeiboBean implements Serializable {

	private static final long serialVersionUID = 4135733914131299834L;

	/**
	 * Transient because Spannable is not Serializable; writeObject and readObject handle this
	 * field by hand.
	 */
	private transient Spannable text;
	private String imgUrl;
	private String link;
	private String id;
	private String commnum;
	private String tm;
	private String alias;
	private String userpic;
	private String forwardnum;
	private String uid;
	private String type;
	private boolean isDeleted = false;
	
	/**
	 * A forwarded post nests as another WeiboBean, so serialization and toString recurse into it.
	 */
	private WeiboBean forWardBean;
	private WeiboMusicBean musicBean;
	private WeiboVideoBean videoBean;
    
	
	public WeiboVideoBean getVideoBean() {
		return videoBean;
	}

	public void setVideoBean(WeiboVideoBean videoBean) {
		this.videoBean = videoBean;
	}

	public String getAlias() {
		return alias;
	}

	public String getCommnum() {
		return commnum;
	}

	public WeiboBean getForWardBean() {
		return forWardBean;
	}

	public String getForwardnum() {
		return forwardnum;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLink() {
		return link;
	}
	
	public WeiboMusicBean getMusicBean() {
		return musicBean;
	}

	public Spannable getText() {
		return text;
	}

	public String getTm() {
		return tm;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getUserpic() {
		return userpic;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}


	public void setCommnum(String commnum) {
		this.commnum = commnum;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setForWardBean(WeiboBean forWardBean) {
		this.forWardBean = forWardBean;
	}

	public void setForwardnum(String forwardnum) {
		this.forwardnum = forwardnum;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setMusicBean(WeiboMusicBean musicBean) {
		this.musicBean = musicBean;
	}
	
	public void setText(Spannable text) {
		this.text = text;
	}

	public void setTm(String tm) {
		this.tm = tm;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}


	public void setUserpic(String userpic) {
		this.userpic = userpic;
	}

	/**
	 * Writes the default fields first, then the text as a String or null; readObject must read
	 * them back in this same order.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(text == null ? null : text.toString());
	}

	/**
	 * Restores text as a SpannableString built from the saved string, so any styling spans are
	 * lost; a saved null stays null.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		try {
			Object value = in.readObject();
			text = value == null ? null : new SpannableString((String) value);
		} catch (OptionalDataException e) {
			text = null;
		}
	}

	@Override
	public String toString() {
		// Lists the text, ids, counts, author and the forwarded bean, but omits type, isDeleted,
		// musicBean and videoBean.
		return "WeiboBean [text=" + text + ", imgUrl=" + imgUrl + ", link="
				+ link + ", id=" + id + ", commnum=" + commnum + ", tm=" + tm
				+ ", alias=" + alias + ", userpic=" + userpic + ", forwardnum="
				+ forwardnum + ", uid=" + uid + ", forWardBean=" + forWardBean
				+ "]";
	}


	
}
