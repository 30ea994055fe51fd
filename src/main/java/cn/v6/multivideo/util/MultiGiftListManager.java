package cn.v6.multivideo.util;

import cn.v6.garnetro.engine.ReadGiftEngine;
import cn.v6.garnetro.v6library.bean.WrapGiftType;

import java.util.List;

/**
 * The gift lists of the video-dating and voice radio gift boxes. Both rooms show the gift types
 * of the shared gift config; the category names where the box was opened from.
 */
public class MultiGiftListManager {

    public static List<WrapGiftType> getVideoLoveGiftList(String cateId, ReadGiftEngine engine, boolean isRoomAlbum) {
        return engine.getDisplayGiftTypeList(isRoomAlbum, cateId);
    }

    public static List<WrapGiftType> getRadioGiftList(String cateId, ReadGiftEngine engine, boolean isRoomAlbum) {
        return engine.getDisplayGiftTypeList(isRoomAlbum, cateId);
    }
}
