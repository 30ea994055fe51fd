/*
 * Computes the video player's top margin and height in pixels from a room type and a static flag
 * for the mobile-or-lottery land-on-PC mode, which callers set and then clear.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.R;
import cn.v6.garnetro.v6library.ContextHolder;

public class RoomPlayerUtils {

    /**
     * Process-wide flag; in both getters it only affects room type 0.
     */
    private static boolean mobileOrLotteryLandOnPCMode;

    public static boolean getMobileOrLotteryLandOnPCMode() {
        return mobileOrLotteryLandOnPCMode;
    }

    public static void setMobileOrLotteryLandOnPCMode(boolean isMobileOrLotteryLandOnPC) {
        mobileOrLotteryLandOnPCMode = isMobileOrLotteryLandOnPC;
    }

    public static void clear(){
        mobileOrLotteryLandOnPCMode = false;
    }

    /**
     * Types 0, 1, 5 and 7 get the standard margin and all others get 0. When the flag is set, type
     * 0 uses the land-on-portrait dimension instead. getDimension returns a float, which is
     * truncated to int.
     */
    public static int getPlayertMarginTop(int roomType) {
        int margin;
        if (mobileOrLotteryLandOnPCMode && roomType == 0) {
            margin = (int) ContextHolder.getContext().getResources().getDimension(R.dimen.room_video_margin_top_by_mobile_land_on_portrait);
        } else if (roomType == 1
                || roomType == 0
                || roomType == 5
                || roomType == 7
                ) {
            margin = (int) ContextHolder.getContext().getResources().getDimension(R.dimen.room_video_margin_top);
        } else {
            margin = 0;
        }
        return margin;
    }

    /**
     * Example for a 1080 px wide screen: type 0 with the flag set gives 607 (1080*9/16 truncated),
     * type 1 gives 540, types 0, 5 and 7 give 810, and any other type gives -1.
     */
    public static int getPlayerHeight(int roomType) {
        int height;
        if (mobileOrLotteryLandOnPCMode && roomType == 0) {
            // 16:9，高度是宽的9/16
            height = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 9 / 16;
        } else if (roomType == 1) {   // 高度等于宽度的50%
            height = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels / 2;
        } else if (roomType == 0
                || roomType == 5) {
            // 高度是宽的3/4
            height = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4;
        }else if(roomType == 7){
            // 高度是宽的3/4
            height = (int)(ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels * 0.75F);
        }else {  // 其他类型返回-1
            height = -1;
        }
        return height;
    }
}
