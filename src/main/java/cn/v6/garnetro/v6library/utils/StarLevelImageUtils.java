/*
 * Maps an anchor star level to a drawable resource id and returns 0 when no image fits.
 */
package cn.v6.garnetro.v6library.utils;

import androidx.annotation.DrawableRes;

import cn.v6.garnetro.v6library.R;
import cn.v6.garnetro.v6library.constants.DrawableId;

/**
 * 星级Utils
 *
 */
public class StarLevelImageUtils {

	public static final int NO_RESOURCE_ID = 0;

	/**
	 * Level 10000 gives the hidden image, and levels 0 to 10 index the basic table directly.
	 * Levels from 11 up index the high table from 0, so level 15 reads anchorHighLevel[4]. A
	 * negative level, or one past the table's end, throws an index error that is caught and
	 * returns NO_RESOURCE_ID.
	 */
	@DrawableRes
	public static int getStarLevelImageResource(int starLevel) {
		int resResult = 0;
		try {
			if (starLevel == 10000) {
				resResult = R.drawable.anchor_high_level_hide;//主播设置隐身
			} else if (starLevel <= 10 && starLevel >= 0) {
				resResult =  DrawableId.anchorBasicLevel[starLevel];
			} else {
				resResult = DrawableId.anchorHighLevel[starLevel - 11];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return resResult;
	}

}
