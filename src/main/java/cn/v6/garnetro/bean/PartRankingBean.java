/*
 * Carries one ranking entry, made of six strings and three ints, through an Android Parcel.
 * PartBean rebuilds each element of its lists with this class's CREATOR, so the field layout
 * written here is also part of PartBean's parcel layout.
 */
package cn.v6.garnetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PartRankingBean implements Parcelable{
	private String uid,ckey,value,rid,alias;
	private int coin6rank,wealthrank,islive;
	private String picuser;

	public PartRankingBean() {

	}

	public String getAlias() {
		return alias;
	}

	public String getCkey() {
		return ckey;
	}

	public int getCoin6rank() {
		return coin6rank;
	}

	public int getIslive() {
		return islive;
	}

	public String getPicuser() {
		return picuser;
	}

	public String getRid() {
		return rid;
	}

	public String getUid() {
		return uid;
	}

	public String getValue() {
		return value;
	}

	public int getWealthrank() {
		return wealthrank;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setCkey(String ckey) {
		this.ckey = ckey;
	}

	public void setCoin6rank(int coin6rank) {
		this.coin6rank = coin6rank;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}

	public void setPicuser(String picuser) {
		this.picuser = picuser;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setWealthrank(int wealthrank) {
		this.wealthrank = wealthrank;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is uid, ckey, value, rid, alias, coin6rank, wealthrank, picuser, islive.
		// picuser sits between the ints rather than with the other strings, and the Parcel
		// constructor must follow this exact order.
		dest.writeString(this.uid);
		dest.writeString(this.ckey);
		dest.writeString(this.value);
		dest.writeString(this.rid);
		dest.writeString(this.alias);
		dest.writeInt(this.coin6rank);
		dest.writeInt(this.wealthrank);
		dest.writeString(this.picuser);
		dest.writeInt(this.islive);
	}

	/**
	 * Reads the fields back in the order writeToParcel wrote them. Parcel data carries no field
	 * names, so a mismatch shifts every later value and can read a string slot as an int.
	 */
	protected PartRankingBean(Parcel in) {
		this.uid = in.readString();
		this.ckey = in.readString();
		this.value = in.readString();
		this.rid = in.readString();
		this.alias = in.readString();
		this.coin6rank = in.readInt();
		this.wealthrank = in.readInt();
		this.picuser = in.readString();
		this.islive = in.readInt();
	}

	public static final Parcelable.Creator<PartRankingBean> CREATOR = new Parcelable.Creator<PartRankingBean>() {
		@Override
		public PartRankingBean createFromParcel(Parcel source) {
			return new PartRankingBean(source);
		}

		@Override
		public PartRankingBean[] newArray(int size) {
			return new PartRankingBean[size];
		}
	};
}
