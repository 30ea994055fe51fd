/*
 * Packs, for a named page, an item count and a pixel padding into one int, and splits such an int
 * back into its two parts. getPaddingAndSize picks the count and the dimension resource for the
 * page key and passes both to makeSizeAndPaddingSpc. Callers can then read the parts back with
 * getSizeFromSpc and getPaddingFromSpc, which use the shift and mask set in the constructor.
 */
package cn.v6.garnetro.utils;

import android.content.Context;
import android.content.res.Resources;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.utils.DensityUtil;

public class FindLayoutUtils {

	public Resources resources;
	private int sizeShift;
	private int sizeMask;

	public FindLayoutUtils(Context context) {
		sizeShift = 26;
		// Five one-bits shifted up by 26 select bits 26 to 30, so the count must lie between 0 and
		// 31 to round-trip.
		sizeMask = ((1 << 5) - 1) << sizeShift;
		DensityUtil.getScreenWidth();
		resources = context.getResources();
	}

	/**
	 * 此函数需要动态计算gallery的padding和childSize
	 * 
	 * @param currentPage
	 * @return int型 从第26位起的高位存childSize，低26位存padding
	 */
	public int getPaddingAndSize(String currentPage) {
		int padding = 0;
		int childSize = 0;
		int paddingSpec;

		// A null page key throws NullPointerException here, because a switch on a String calls
		// hashCode on it.
		switch (currentPage) {
			case "coin6Rank":
			case "wealthRank": // 财富排行
				childSize = 3;
				padding = resources.getDimensionPixelOffset(R.dimen.find_hotGame_padding);
				paddingSpec= makeSizeAndPaddingSpc(childSize,padding);
				break;
			case "newMsg":// 六间新消息
				childSize = 5;
				padding = resources
						.getDimensionPixelOffset(R.dimen.find_newMsg_padding);
				paddingSpec= makeSizeAndPaddingSpc(childSize,padding);
				break;
			case "hotNews":// 热门新闻
				childSize = 3;
				padding = resources
						.getDimensionPixelOffset(R.dimen.find_hotNews_padding);
				paddingSpec= makeSizeAndPaddingSpc(childSize,padding);
				break;
			case "hotEvent":// 热门活动
				childSize = 2;
				padding = resources
						.getDimensionPixelOffset(R.dimen.find_hotEvent_padding);
				paddingSpec= makeSizeAndPaddingSpc(childSize,padding);
				break;
			case "hotHappy":// 精品娱乐
				childSize = 5;
				padding = resources
						.getDimensionPixelOffset(R.dimen.find_hotGame_padding);
				paddingSpec= makeSizeAndPaddingSpc(childSize,padding);
				break;
			case "miniVideo":// 小视频
				childSize = 3;
				padding = resources
						.getDimensionPixelOffset(R.dimen.find_smallVideo_padding);
				paddingSpec= makeSizeAndPaddingSpc(childSize,padding);
				break;

			// Unknown keys yield 0, which decodes as count 0 and padding 0.
			default:
				paddingSpec = 0;
				break;

		}
		return paddingSpec;
    }
	  public int makeSizeAndPaddingSpc(int size, int padding){
	        // Worked example: size 3 and padding 20 give 3 << 26 = 201326592, OR 20 = 201326612; a
	        // count above 31 loses its extra bits to the mask.
	        return (size << sizeShift) & sizeMask | (padding & ~sizeMask);
	    }

	    public int getSizeFromSpc(int spec){
	        // Shifting 201326612 right by 26 gives back 3.
	        return spec >> sizeShift;
	    }

	    public int getPaddingFromSpc(int spec){
	        // Clearing the count bits of 201326612 leaves 20.
	        return spec & ~sizeMask;
	    }

}
