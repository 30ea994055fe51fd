/*
 * Holds the small-video string constants: video source codes, key names, activity class names,
 * plugin identifiers and an action string, with no logic or state.
 */
package cn.v6.garnetro.smallvideo.constant;

public class SmallVideoConstant {

    /**
     * Source codes are numeric strings rather than ints, so any comparison against them has to use
     * equals instead of ==.
     */
    public static final String VIDEO_SRC_RECORD = "1";
    public static final String VIDEO_SRC_LOCAL = "2";
    public static final String VIDEO_SRC_ROOM = "3";

    /**
     * Key strings mix snake case with camel case (OPEN_COMMENT is openComment), so lookups must
     * use these constants rather than retyped text.
     */
    public static final String UPLOAD_VIDEO_PATH = "upload_video_path";
    public static final String VIDEO_PATH = "video_path";
    public static final String COVER = "cover";
    public static final String VID = "vid";
    public static final String VIDEO_MODE = "video_mode";
    public static final String OPEN_COMMENT = "openComment";

    public static final String VIDEO_RECORD_UID = "video_record_uid"; //拍摄过程中的uid


    public static final String SMALL_VIDEO_LIST = "small_video_list";
    /**
     * Activity class names are kept as plain strings, so renaming or moving those classes will not
     * be caught by the compiler.
     */
    public static final String YOUNGER_VIDEO_ACTIVITY = "cn.v6.smallvideo.activity.YoungerVideoActivity";
    public static final String VIDEO_PUBLISH_ACTIVITY = "cn.v6.smallvideo.activity.VideoPublishActivity";
    public static final String UPLOAD_VIDEO_TRANSIT_ACTIVITY = "cn.v6.smallvideo.activity.UploadVideoTransitActivity";
    public static final String VIDEO_LIST_ACTIVITY = "cn.v6.smallvideo.activity.VideoListActivity";
    public static final String LOCAL_VIDEO_ACTIVITY = "cn.v6.smallvideo.activity.LocalVideoActivity";

    /**
     * Some values differ from their constant names, for example PLUGIN_PLAYER holds
     * layout_plugin_player, so match on the value.
     */
    public static final String PLUGIN_VIDEO_UPLOAD_CLIENT = "plugin_video_upload_client";
    public static final String PLUGIN_NAME = "small_video_plugin";
    public static final String PLUGIN_ALIYUN_I_THUMBNAIL_FETCHER = "plugin_aliyun_i_thumbnail_fetcher";
    public static final String PLUGIN_ALI_LIST_PLAYER = "plugin_ali_list_player";
    public static final String PLUGIN_ALI_PLAYER = "plugin_ali_player";
    public static final String PLUGIN_LOCAL_VIDEO = "plugin_local_video";
    public static final String PLUGIN_PLAYER = "layout_plugin_player";
    public static final String PLUGIN_EFFECT = "layout_plugin_effect";
    public static final String LOGOUT_EVENT_ACTION = "cn.v6.garnetro.replugin.receiver.logout.event";


    public static final String TYPE = "type";
    public static final String UID = "uid";
    public static final String SOURCE = "source";

}
