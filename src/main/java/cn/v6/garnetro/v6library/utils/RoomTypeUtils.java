/*
 * Sorts room type strings into categories by comparing them with fixed constants; calling equals
 * on the constant makes a null room type return false from every check.
 */
package cn.v6.garnetro.v6library.utils;

/**
 * <p>Description:房间类型判断</p>
 */
public class RoomTypeUtils {
    /**
     * 音频房
     */
    public final static String RADIO_YTPE_1 = "3";
    /**
     * 音频房
     */
    public final static String RADIO_YTPE_2 = "4";
    /**
     * 恋爱房
     */
    public final static String LOVE_YTPE = "5";

    /**
     * 是否是恋爱房
     */
    public static boolean isLoveRoomType(String roomType){
        return RoomTypeUtils.LOVE_YTPE.equals(roomType);
    }

    /**
     * 是否是音频房
     */
    public static boolean isRadioRoomType(String roomType){
        return RoomTypeUtils.RADIO_YTPE_1.equals(roomType) || RoomTypeUtils.RADIO_YTPE_2.equals(roomType);
    }


    /**
     * 是否是音频房或恋爱房，有钻石房权限
     */
    public static boolean isSixDiamondType(String roomType){
       // True for either of the two audio codes or the love code, and false for any other value.
       return isRadioRoomType(roomType) || isLoveRoomType(roomType);
    }
}
