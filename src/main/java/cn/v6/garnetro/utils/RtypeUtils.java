/*
 * Maps a room or hall type code (rtype) to an icon resource id, a numeric type id, a display title
 * or a sofa area name, and tells whether a code is one of the ranking codes. Every method compares
 * its input against string literals with the literal on the left, so a null rtype never throws and
 * simply falls through to that method's default. The empty string is a real code in several of the
 * mappings and selects the hot hall entry.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.R;

/**
 * 根据rtype获取1.名称2.图标3.类型
 */
public class RtypeUtils {
    /**
     * True for exactly the five codes r10, r5, r4, r1 and r2, the same codes that parseTypeId maps
     * to ids 1 to 5.
     */
    public static boolean belongMusicType(String rtype) {
        return "r10".equals(rtype) || "r5".equals(rtype) || "r4".equals(rtype) || "r1".equals(rtype)
                || "r2".equals(rtype);
    }

    /**
     * 根据rtype获取大厅顶部栏的图标
     */
    public static int parseHallTitleType(String rtype) {
        // 0 is returned for any code not listed, so codes such as followList or lianmai, which
        // parseTypeToDrawableId does cover, get no title icon here.
        int recourseIDid = 0;
        // The empty string, not null, selects the hot icon; null falls through every branch and
        // returns 0.
        if ("".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_hot;
        } else if ("mlive".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_mlive;
        } else if ("u0".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_music;
        } else if ("u2".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_mc;
        } else if ("u3".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_talk;
        } else if ("u1".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_dance;
        } else if ("male".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_male;
        } else if ("location".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_location;
        } else if ("new".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_new;
        } else if ("u7".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_store;
        } else if ("small_video".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_small_video;
        } else if ("radio".equals(rtype)) {
            recourseIDid = R.drawable.icon_title_radio;
        }
        return recourseIDid;
    }

    /**
     * 新的类型code
     */
    public static int parseTypeId(String rtype) {
        // Unmatched codes, including mlive, male, location, new, u7 and null, give 0, and ids 8
        // and 11 are never produced; for example "u3" yields 9 and "special" yields 17.
        int typeId = 0;
        // Ranking codes take ids 1 to 5 in the same order belongMusicType lists them, and hall
        // codes take 6, 7, 9 and 10.
        if ("r10".equals(rtype)) {// 炽星
            typeId = 1;
        } else if ("r5".equals(rtype)) {// 超星
            typeId = 2;
        } else if ("r4".equals(rtype)) {// 巨星
            typeId = 3;
        } else if ("r1".equals(rtype)) {// 明星
            typeId = 4;
        } else if ("r2".equals(rtype)) {// 红人
            typeId = 5;
        } else if ("u0".equals(rtype)) { // 好声音
            typeId = 6;
        } else if ("u2".equals(rtype)) {// 脱口秀
            typeId = 7;
        } else if ("u3".equals(rtype)) {// 唠嗑
            typeId = 9;
        } else if ("u1".equals(rtype)) {// 舞区
            typeId = 10;
        } else {
            // The empty string is tested only in the fallback branch, after all ranking and hall
            // codes, and maps to 12.
            if ("".equals(rtype)) {// 热门大厅
                typeId = 12;
            } else if ("vrecom".equals(rtype)) {// 小V推荐
                typeId = 13;
            } else if ("headline".equals(rtype)) {// 全站头条
                typeId = 14;
            } else if ("follow_focus".equals(rtype)) {// 重点关注
                typeId = 15;
            } else if ("follow_common".equals(rtype)) {
                typeId = 16;
            } else if ("special".equals(rtype)) { // 特色
                typeId = 17;
            }
        }
        return typeId;
    }

    /**
     * 获取类型对应的小图标
     */
    public static int parseTypeToDrawable(String rtype) {
        // Covers only the hall codes u0 to u3 and u7; every other code, including the empty string
        // and null, gives 0.
        int recourseID = 0;

        if ("u0".equals(rtype)) {
            recourseID = R.drawable.userinfo_song;
        } else if ("u1".equals(rtype)) {
            recourseID = R.drawable.userinfo_dance;
        } else if ("u2".equals(rtype)) {
            recourseID = R.drawable.userinfo_mc;
        } else if ("u3".equals(rtype)) {
            recourseID = R.drawable.userinfo_chat;
        } else if ("u7".equals(rtype)) {
            recourseID = R.drawable.userinfo_shop;
        }
        return recourseID;
    }

    /**
     * 获取类型对应的小图标
     */
    public static int parseTypeToDrawableId(String rtype) {
        // Same lookup shape as parseHallTitleType but picks column-style drawables and also
        // handles lianmai and followList; unmatched codes give 0.
        int recourseIDid = 0;
        if ("".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_hot;
        } else if ("mlive".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_live_phone;
        } else if ("u0".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_good_sound;
        } else if ("u2".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_funny;
        } else if ("u3".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_talk;
        } else if ("u1".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_madden;
        } else if ("male".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_mengod;
        } else if ("lianmai".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_connect;
        } else if ("location".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_location;
        } else if ("new".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_new;
        } else if ("followList".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_follow;
        } else if ("u7".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_store;
        } else if ("small_video".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_small_video;
        } else if ("radio".equals(rtype)) {
            recourseIDid = R.drawable.hall_column_type_radio;
        }

        return recourseIDid;
    }

    public static String parseTypeToTitle(String rtype) {
        // Starting from the hot title means unknown or null codes show the same title as the empty
        // code; each listed code overrides it, and since no code appears twice, the order of
        // checks does not change the result.
        String str = "热门";
        if ("r10".equals(rtype)) {// 炽星排行榜
            str = "炽星";
        } else if ("r5".equals(rtype)) {// 超星排行榜
            str = "超星";
        } else if ("r4".equals(rtype)) {// 巨星排行榜
            str = "巨星";
        } else if ("r1".equals(rtype)) {// 明星排行榜
            str = "明星";
        } else if ("r2".equals(rtype)) {// 红人排行榜
            str = "红人";
        } else if ("u0".equals(rtype)) {// 好声音大厅
            str = "好声音";
        } else if ("u2".equals(rtype)) {// 脱口秀大厅
            str = "脱口秀";
        } else if ("u3".equals(rtype)) {// 漫聊大厅
            str = "唠嗑";
        } else if ("u1".equals(rtype)) {// 舞区
            str = "舞蹈";
        } else if ("mlive".equals(rtype)) {
            str = "手机红人";
        } else if ("male".equals(rtype)) {
            str = "男神";
        } else if ("lianmai".equals(rtype)) {
            str = "连麦";
        } else if ("".equals(rtype)) {
            str = "热门";
        } else if ("vrecom".equals(rtype)) {
            str = "小V推荐";
        } else if ("headline".equals(rtype)) {// 全站头条
            str = "全站头条";
        } else if ("followList".equals(rtype)) {// 关注
            str = "关注";
        } else if ("follow_focus".equals(rtype)) {// 重点关注
            str = "重点关注";
        } else if ("follow_common".equals(rtype)) {// 其他关注
            str = "其他关注";
        } else if ("special".equals(rtype)) { // 特色主播
            str = "特色";
        } else if ("location".equals(rtype)) { // 附近
            str = "附近";
        } else if ("new".equals(rtype)) { // 新人
            str = "新人";
        } else if ("u7".equals(rtype)) { // 好物
            str = "好物";
        } else if ("small_video".equals(rtype)) { // 小视频
            str = "小视频";
        } else if ("radio".equals(rtype)) { // 派对
            str = "派对";
        }
        return str;
    }

    /**
     * 获取大厅类型对应的分区名称
     *
     * @param rType 大厅类型
     * @return 分区名称
     */
    public static String parseTypeToSuperSofaArea(String rType) {
        // Only the four hall codes u0 to u3 get a named area; every other code, including ranking
        // codes and null, keeps the site-wide default.
        String areaName = "全站";

        if ("u0".equals(rType)) {         // 好声音大厅
            areaName = "歌区";
        } else if ("u1".equals(rType)) { // 舞区
            areaName = "舞区";
        } else if ("u2".equals(rType)) {  // 脱口秀大厅
            areaName = "脱口秀区";
        } else if ("u3".equals(rType)) {  // 漫聊大厅
            areaName = "聊区";
        }

        return areaName;
    }
}
