/*
 * Handles the countdown for advert corner tags (the pos_2 tag list) on live list items.
 * adCountdownStamp changes each tag's positive tm in place, from seconds remaining to an absolute
 * end time in milliseconds. getMaxCountdown then reads those end times to find the longest
 * remaining countdown among advert rooms.
 */
package cn.v6.garnetro.utils;

import cn.v6.garnetro.v6library.bean.LiveItemBean;
import cn.v6.garnetro.v6library.bean.PosterTag;
import cn.v6.garnetro.v6library.bean.PosterTagItem;
import cn.v6.garnetro.v6library.bean.WrapperRoom;

import java.util.List;

/**
 * 角标工具类
 *
 */
public class PosterTagUtil {

    private PosterTagUtil() {
    }

    /**
     *
     * 广告倒计时计算（结束时间固定时间戳，开始时间相对值，将相对值转成固定的时间戳）
     *
     * @param liveItemBean  直播列表实体bean
     * @param systemTimeStamp  系统时间戳 ms
     * @return true 直播资源列表中，某直播间有広告角标，返回true
     */
    public static boolean adCountdownStamp(LiveItemBean liveItemBean, long systemTimeStamp){
        boolean isAdPoster = false;
        if(liveItemBean == null){
            return isAdPoster;
        }
        PosterTagItem posterTagItem = liveItemBean.getPosLableAry();
        if(posterTagItem != null && posterTagItem.getPos_2() != null){
            List<PosterTag> posterTagList = posterTagItem.getPos_2();
            for (PosterTag posterTag:posterTagList ){
                if(posterTag.getTm() > 0){//如果获取广告的倒计时时间的倒计时时间大于0，就返回true
                    // Example: tm 30 with systemTimeStamp 1,000,000 becomes 1,030,000. Because the
                    // tag is changed in place, tm after this call is an end timestamp, not a count
                    // of seconds.
                    posterTag.setTm(posterTag.getTm()  * 1000 + systemTimeStamp);//这里将秒级时间戳，转成毫秒级后，再加上系统的ms时间戳，就是广告tm的结束ms时间戳
                    isAdPoster = true;
                }
            }
        }
        return isAdPoster;
    }


    /**
     * 广告最大倒计时的计算
     */
    public static long getMaxCountdown(List<WrapperRoom> dataList){
        long maxCountdowm = 0L;
        long systemTimeMS = System.currentTimeMillis();
        // dataList must not be null; an empty list, or one with no advert rooms, returns 0.
        for (int i = 0; i< dataList.size(); i++) {
            WrapperRoom wrapperRoom  = dataList.get(i);
            // Only type 140 rooms are scanned. A tag whose tm was never converted by
            // adCountdownStamp gives a negative difference here and is ignored.
            if(140 == wrapperRoom.getType()){//如果是广告的话
                PosterTagItem posterTagItem = wrapperRoom.getLiveItem().getPosLableAry();
                if(posterTagItem != null && posterTagItem.getPos_2() != null){
                    List<PosterTag> posterTagList = posterTagItem.getPos_2();
                    for(PosterTag posterTag : posterTagList){
                        // Expired tags give a negative remainder and never raise the maximum, so
                        // the result is 0 when no countdown is still running.
                        if (posterTag.getTm() > 0 && (posterTag.getTm() - systemTimeMS > maxCountdowm)){//最大倒计时时间
                            maxCountdowm = posterTag.getTm() - systemTimeMS;
                        }
                    }
                }
            }
        }
        return maxCountdowm;
    }

}
