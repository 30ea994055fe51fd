/*
 * Classifies ids by the numeric range of their value after CharacterUtils.convertToLong; the
 * ranges overlap, so one id can pass several checks.
 */
package cn.v6.garnetro.v6library.utils;

import androidx.annotation.Nullable;

public class IdPropertyUtil {
    public static boolean isOfficialAccount(String id) {
        return CharacterUtils.convertToLong(id) >= 1900000001L;
    }


    public static boolean isMysteryMan(String id) {
        return "1900000047".equals(id);
    }

    public static boolean isVisitor(String id) {
        long lId = CharacterUtils.convertToLong(id);
        // Official ids from 1900000001 to 9999999998 and every SVIP clone id also fall in this
        // range.
        return lId >= 1000000000L && lId < 9999999999L;
    }

    public static boolean isSvipClone(String id) {
        long lId = CharacterUtils.convertToLong(id);
        return lId >= 1700000000L && lId <= 1799999999L;
    }




    public static boolean isFamilyRoomType(String id) {
        long cId = CharacterUtils.convertToLong(id);
        // 920000000 itself counts as family, because the legion check excludes it.
        return cId >= 900000000L && cId <= 920000000L;
    }

    public static boolean isLegionRoomType(String id) {
        long cId = CharacterUtils.convertToLong(id);
        return cId > 920000000L && cId < 930000000L;
    }

    public static boolean isNotClickableWithShowWealth(@Nullable String id) {
        // True when any of the four checks matches.
        return IdPropertyUtil.isSvipClone(id) || IdPropertyUtil.isOfficialAccount(id) || IdPropertyUtil.isMysteryMan(id) || IdPropertyUtil.isVisitor(id);
    }
}
