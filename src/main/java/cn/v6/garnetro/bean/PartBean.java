/*
 * Holds six ranking lists of PartRankingBean entries, split by day, week and month and by two
 * kinds, gift and custom, and lets them travel through an Android Parcel. writeToParcel flattens
 * the six lists in a fixed order. The Parcel constructor, reached through CREATOR, rebuilds them
 * in that same order, so the two methods must always change together.
 */
package cn.v6.garnetro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PartBean implements Parcelable{
	
	private List<PartRankingBean> dayGift;
	private List<PartRankingBean> weekGift;
	private List<PartRankingBean> monthGift;
	private List<PartRankingBean> dayCustom;
	private List<PartRankingBean> weekCustom;
	private List<PartRankingBean> monthCustom;
	
	public List<PartRankingBean> getDayCustom() {
		return dayCustom;
	}

	public List<PartRankingBean> getDayGift() {
		return dayGift;
	}

	public List<PartRankingBean> getMonthCustom() {
		return monthCustom;
	}

	public List<PartRankingBean> getMonthGift() {
		return monthGift;
	}

	public List<PartRankingBean> getWeekCustom() {
		return weekCustom;
	}

	public List<PartRankingBean> getWeekGift() {
		return weekGift;
	}



	public void setDayCustom(List<PartRankingBean> dayCustom) {
		this.dayCustom = dayCustom;
	}

	public void setDayGift(List<PartRankingBean> dayGift) {
		this.dayGift = dayGift;
	}

	public void setMonthCustom(List<PartRankingBean> monthCustom) {
		this.monthCustom = monthCustom;
	}

	public void setMonthGift(List<PartRankingBean> monthGift) {
		this.monthGift = monthGift;
	}

	public void setWeekCustom(List<PartRankingBean> weekCustom) {
		this.weekCustom = weekCustom;
	}

	public void setWeekGift(List<PartRankingBean> weekGift) {
		this.weekGift = weekGift;
	}


	/**
	 * The no-argument constructor leaves all six lists null until the setters fill them.
	 */
	public PartBean() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because none of the fields holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each list is written as its element count, followed by each element through that
		// element's own writeToParcel. A null list is written as a null marker, not as an empty
		// list.
		dest.writeTypedList(this.dayGift);
		dest.writeTypedList(this.weekGift);
		dest.writeTypedList(this.monthGift);
		dest.writeTypedList(this.dayCustom);
		dest.writeTypedList(this.weekCustom);
		dest.writeTypedList(this.monthCustom);
	}

	protected PartBean(Parcel in) {
		// Reads must follow the write order exactly: dayGift, weekGift, monthGift, dayCustom,
		// weekCustom, monthCustom. Swapping two lines would put week data into a day field with no
		// error raised. A list written as null comes back as null.
		this.dayGift = in.createTypedArrayList(PartRankingBean.CREATOR);
		this.weekGift = in.createTypedArrayList(PartRankingBean.CREATOR);
		this.monthGift = in.createTypedArrayList(PartRankingBean.CREATOR);
		this.dayCustom = in.createTypedArrayList(PartRankingBean.CREATOR);
		this.weekCustom = in.createTypedArrayList(PartRankingBean.CREATOR);
		this.monthCustom = in.createTypedArrayList(PartRankingBean.CREATOR);
	}

	public static final Parcelable.Creator<PartBean> CREATOR = new Parcelable.Creator<PartBean>() {
		@Override
		public PartBean createFromParcel(Parcel source) {
			return new PartBean(source);
		}

		@Override
		public PartBean[] newArray(int size) {
			return new PartBean[size];
		}
	};
}
