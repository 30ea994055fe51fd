/*
 * Holds integer codes for user types, room types and activity types; the private constructor stops
 * instantiation from outside, so these values are only read as static constants.
 */
package cn.v6.garnetro.ads.event.annotation;

public final class AdsConstants {

    public static final int USER_TYPE_AUDIENCE = 1;//观众
    public static final int USER_TYPE_ANCHOR = 2;//主播


    public static final int ROOM_TYPE_VIDEO_ROOM = 1;//视频房间
    public static final int ROOM_TYPE_VOICE_ROOM = 2;//语音房间
    public static final int ROOM_TYPE_VIDEO_LIVE = 3;//直播间
    public static final int ROOM_TYPE_EVENT_ROOM = 4;//活动房
    public static final int ROOM_TYPE_FAMILY_ROOM = 5;//家族房

    public static final int ACTIVITY_TYPE_H5 = 1;
    public static final int ACTIVITY_TYPE_NORMAL = 2;

    private AdsConstants() {
    }
}
