/*
 * Derives a rich user's room moderation options from a prop string and a coin rank. The
 * constructor parses the prop list into a flash-star grade; the has*Permission checks combine that
 * grade with rank thresholds, and getPermissions turns the granted checks into menu Items tagged
 * with the action codes below.
 */
package cn.v6.garnetro.utils;

import android.text.TextUtils;

import cn.v6.garnetro.R;
import cn.v6.garnetro.bean.Item;
import cn.v6.garnetro.v6library.ContextHolder;
import cn.v6.garnetro.v6library.utils.PropParseUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 富豪信息（权限开关等）
 */
public class SuperRich {

    public static class RichInfo {
        public String prop;
        public int coin6rank;
    }

    private int flashStarGrade = 0;
    private int coin6Rank = 0;


    /**
     * Action codes placed in the Items built by getPermissions.
     */
    public static final int BANNED_ON = 1;
    public static final int BANNED_OFF = 2;
    public static final int KICK = 3;
    public static final int THROUGH = 4;

    public SuperRich(RichInfo richInfo) {
        if (richInfo != null) {
            if (!TextUtils.isEmpty(richInfo.prop)) {
                // The prop string is split on '-' into the list PropParseUtil reads; a null or
                // empty prop leaves the grade at 0, which grants nothing.
                this.flashStarGrade = PropParseUtil.getFlashStarGrade(Arrays.asList(richInfo.prop.split("-")));
            }

            this.coin6Rank = richInfo.coin6rank;
        }

    }

    /**
     * 获取富豪权限，无任何权限时返回null
     */
    public List<Item> getPermissions(boolean isBannedOn) {
        // Kick needs rank 22, which already passes the banned check's 21, so testing banned and
        // through covers every case that yields an item.
        if (!hasPermission()) {
            return null;
        }

        List<Item> itemList = new ArrayList<>();

        if (hasBannedPermission()) {
            // When isBannedOn is true the BANNED_OFF item is offered, otherwise BANNED_ON.
            // Example: rank 22 with grade 5 gives the ban toggle and kick, but not through.
            Item item = isBannedOn ? new Item(ContextHolder.getContext().getString(R.string.super_rich_banned_off), BANNED_OFF) : new Item(ContextHolder.getContext().getString(R.string.super_rich_banned_on), BANNED_ON);
            itemList.add(item);
        }

        if (hasKickPermission()) {
            Item item = new Item(ContextHolder.getContext().getString(R.string.super_rich_kick), KICK);
            itemList.add(item);
        }

        if (hasThroughPermission()) {
            Item item = new Item(ContextHolder.getContext().getString(R.string.super_rich_through), THROUGH);
            itemList.add(item);
        }

        return itemList;
    }

    /**
     * 是否有禁言权限
     */
    public boolean hasBannedPermission() {
        return coin6Rank >= 21 && flashStarGrade >= 5;
    }

    /**
     * 是否有踢出房间权限
     */
    public boolean hasKickPermission() {
        return coin6Rank >= 22 && flashStarGrade >= 5;
    }

    /**
     * 是否有through权限
     */
    public boolean hasThroughPermission() {
        return coin6Rank >= 26 && flashStarGrade >= 5;
    }

    /**
     * 是否拥有任一权限
     */
    public boolean hasPermission() {
        return hasBannedPermission() || hasThroughPermission();
    }

}
