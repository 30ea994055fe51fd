/*
 * Maps wealth levels to drawable resource ids that are looked up by name at runtime, with levels
 * capped at 33. It then applies the result to an ImageView, hiding the view when no drawable
 * matches the name.
 */
package cn.v6.garnetro.v6library.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import cn.v6.garnetro.v6library.ContextHolder;

import io.reactivex.annotations.Nullable;

public class WealthRankImageUtils {
    public static final int WEALTH_UPPER_LIMIT = 33 ;
    /**
     * Resources.getIdentifier returns 0 when no drawable matches, so this value also serves as the
     * not-found result.
     */
    public static final int NO_RESOURCE_ID = 0 ;
    public static final int WEALTH_GOD = 25;

    /**
     * 获取位置的财富等级资源
     */
    @Deprecated
    @DrawableRes
    public static int getLocationWealthRankImg(int wealthLevel){
        // Levels above the cap reuse the level-33 drawable; for example, 40 resolves to
        // rooms_third_consumer_level_33.
        return ContextHolder.getContext().getResources().
                getIdentifier("rooms_third_consumer_level_" + Math.min(wealthLevel, 33),
                        "drawable", ContextHolder.getContext().getPackageName());
    }

    /**
     * 获取进场的财富等级资源
     */
    @DrawableRes
    public static int getLocationEnterWealthRankImg(int wealthLevel){
        return ContextHolder.getContext().getResources().
                getIdentifier("enter_" + Math.min(wealthLevel, 33),
                        "drawable", ContextHolder.getContext().getPackageName());
    }

	/**
     * 获取位置的财富等级资源，等级不是数字或房间不显示财富等级时没有资源
     */
    @DrawableRes
	public static int getLocationWealthRankImg(@Nullable String roomId, @NonNull String wealthLevel) {
        // Non-numeric text yields no resource before any room check or parsing happens.
        if (!CharacterUtils.isNumeric(wealthLevel)) {
            return NO_RESOURCE_ID;
        }
        if (IdPropertyUtil.isNotClickableWithShowWealth(roomId)) {
            return NO_RESOURCE_ID;
        }
        int level = CharacterUtils.convertToInt(wealthLevel);
        return ContextHolder.getContext().getResources().
                getIdentifier("rooms_third_consumer_level_" + (level > WEALTH_UPPER_LIMIT ?
                                WEALTH_UPPER_LIMIT : wealthLevel),
                        "drawable", ContextHolder.getContext().getPackageName());
	}

    /**
     * True for level 25 and for every level above it.
     */
    public static boolean isGodAndOutGod(int wealthRankLevel){
        return wealthRankLevel >= WEALTH_GOD ;
    }

    /**
     * 显示本用户的财富等级
     */
    public static void setWealthImageView(int level, ImageView iv) {
        int resourceId = getLocationWealthRankImg(level);
        // Zero means the name lookup failed; INVISIBLE keeps the view's layout space.
        if (resourceId == NO_RESOURCE_ID) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resourceId);
        }
    }

    /**
     * 显示下等级的财富等级，采用变灰算法变灰
     */
    public static void setNextWealthImageView(int level, ImageView iv) {
        // Looks up the next level; at 33 or above, the cap gives the level-33 drawable again.
        int resourceId = getLocationWealthRankImg(level + 1);
        if (resourceId == NO_RESOURCE_ID) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setImageResource(resourceId);
        }
        // The gray filter is applied in both branches, so a hidden view is grayed as well.
        ImageUtils.grayImage(iv);
    }


}
