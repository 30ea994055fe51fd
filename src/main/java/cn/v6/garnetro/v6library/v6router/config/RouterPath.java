package cn.v6.garnetro.v6library.v6router.config;

/**
 * Route keys for the router. Interface fields are implicitly public static final, so each string
 * is a compile-time constant copied into every caller's class file. After changing a value,
 * rebuild every module that uses it. Each value is the exact lookup key for one target, so values
 * must stay unique and must keep their case and characters.
 */
public interface RouterPath {

    /**
     * The first path segment groups the routes: /dynamic, /garnetro, /im6, /user6, /smallvideo,
     * /login and others. The constant's name prefix does not decide the segment, so check the
     * value itself before assuming a group.
     */
    String DYNAMIC_MULTI = "/dynamic/multi";//多人动态页面

    String DYNAMIC_RECOMMEND = "/dynamic/recommend";//多人推荐动态页面

    String DYNAMIC_HOT_RANK = "/dynamic/hotrank";//最热动态页面

    String DYNAMIC_ATTENTION = "/dynamic/attention";//多人关注动态页面

    String DYNAMIC_PERSIONAL = "/dynamic/personal";//多人个人动态页面

    String DYNAMIC_USERINFO_DIALOG = "/dynamic/userinfo";//动态显示用户资料页面

    String DYNAMIC_LIST = "/dynamic/list"; //动态显示用户动态信息列表

    String SELECT_LOCATION_ACTIVITY = "/dynamic/select_location_activity";//发表动态选择位置页面

    String DYNAMIC_SELECT_USER_ACTIVITY = "/dynamic/dynamic_select_user_activity";//动态专用的@列表页

    String DYNAMIC_DETAIL_ACTIVITY = "/dynamic/detail_activity";//动态详情页面

    String SEND_DYNAMIC_ACTIVITY = "/dynamic/send_dynamic_activity";//发表动态页面

    String PIC_PREVIEW_ACTIVITY = "/dynamic/pic_preview_activity";//动态详情：图片预览页面

    /**
     * Despite the MULTI_ prefix this key is under /garnetro. Most MULTI_ keys are, and a few use
     * /im6 or /multi.
     */
    String MULTI_PRE_ACTIVITY = "/garnetro/pre_activity";//多人：开播前页面

    String ROOM_ACTIVITY = "/garnetro/room_activity";//直播间

    String LIVE_ACTIVITY = "/garnetro/live_activity"; // 开播页

    String ROOM_ACTIVITY_BUSINESSABLE = "/garnetro/businessable"; // 主要是溢出fragment的可交易多人直播间

    String EVENT_ACTIVITY = "/garnetro/event_activity";//活动详情

    String EVENT_LIST_ACTIVITY = "/garnetro/event_list_activity";//活动列表

    String GIFTBOX = "/garnetro/fgift"; // 礼物

    String GUARD = "/garnetro/fvangle"; // 座驾

    String GUARD_ACTIVITY = "/garnetro/guard_activity"; // 守护

    String MULTI_DELISTING_SQUARE_ACTIVITY = "/garnetro/multi_delisting_square"; // 卡密下架广场

    String MULTI_DELISTING_SQUARE_POST_ACTIVITY = "/garnetro/multi_delisting_square_post"; // 卡密下架广场--待发布

    String BUY_GUARD = "/garnetro/buy_guard"; // 买守护

    /**
     * Despite the DYNAMIC_ prefix, this key and DYNAMIC_NEWEST use the /garnetro segment, not
     * /dynamic.
     */
    String DYNAMIC_LOAD_HOT_TASK_WEBVIEW = "/garnetro/load_hot_task_webview"; // 热任务view

    String DYNAMIC_NEWEST = "/garnetro/newest"; // 最新动态

    String MULTI_SEARCH_ACTIVITY = "/garnetro/multi_search"; // 搜索

    String MULTI_PERFECTINFORMATION = "/garnetro/perfect_information"; // 完善IM 信息页面

    /**
     * This key has three segments. It is a different key from DYNAMIC_ATTENTION
     * ("/dynamic/attention"), so the two are not interchangeable.
     */
    String MULTI_DYNAMIC_ATTENTION = "/garnetro/multi/attention"; // IM 信息页面

    String MULTI_DYNAMIC_DETAIL_ACTIVITY = "/garnetro/dynamic_detail_activity"; // IM 动态详情

    String FANS_CARD = "/garnetro/rmore_fansbrand";//粉丝牌

    String FANS_PRESENTER = "/garnetro/fans_presenter"; // 粉丝 presenter

    String SOFA = "/garnetro/sofa";//沙发管理

    String MY_PRETEND ="/garnetro/pretend";//我的伪装

    String LOTTERY = "/garnetro/rmore_choujiang";//8大家族入口抽奖

    /**
     * Only these two keys use the /multi segment. Other MULTI_ keys sit under /garnetro or /im6.
     */
    String MULTI_COMPLETE_INFO_DIALOG = "/multi/complete_info_dialog"; //多人完善信息弹出框

    String MULTI_CHANGE_INFO = "/multi/chang_info";//多人修改信息

    String MULTI_DAILY_TASK_ACTIVITY = "/garnetro/daily_task";//热任务：每日任务

    String MULTI_FOLLOW_FANS_ACTIVITY = "/garnetro/follow_fans";//我的：多人关注粉丝页面

    String MULTI_RECHARGE_ACTIVITY = "/garnetro/multi_recharge";//多人充值页

    String MULTI_DATE_CENTER = "/garnetro/date_center";//约会中心

    String MULTI_EDIT_USER_INFO = "/garnetro/multi_edit_user_info";//我：修改资料页面

    String MULTI_LIST_ACTIVITY = "/garnetro/list_activity";//多人在线列表

    String MULTI_EDIT_USER_NAME = "/garnetro/multi_edit_user_name";//修改昵称页面

    String MULTI_NEW_ANCHOR_ACTIVITY = "/garnetro/new_anchor";//首次开播

    /**
     * This key sits under /user6, unlike the /garnetro keys around it.
     */
    String MY_TRACE_FRAGMENT = "/user6/mytrace";//多人听众观众一起走按钮跳转页面

    String ROOM_MANAGER_ACTIVITY = "/garnetro/room_manager_activity"; // 房间管理页

    String ROOM_INDICATE = "/garnetro/indicate"; // 首页按钮

    String VIDEO_LOVE_ACTIVITY = "/garnetro/video_love_activity"; // 视频约玩页

    String PRETEND_ACTIVITY = "/garnetro/pretend_activity"; // 伪装页

    String IM_PROXY_SEVICE = "/im6/im_proxy_sevice"; // Provider

    String USER_CENTER_ACTIVITY = "/garnetro/user_center_activity"; // 个人主页

    String CHAT_SEVICE = "/chat/chat_sevice"; // Provider

    String FRAGMENT_2ACTIVITY = "/garnetro/fragment2activity"; // 空白activity

    String WEIBO_VIDEO_ACTIVITY = "/dynamic/weibo_video_activity"; // 视频录制页

    String ROOM_DOUBLE_CLICK_TO_FOLLOW = "/garnetro/room_double_click"; // 双击关注

    String IM_HOME = "/im6/home"; // 子好友页

    String YOUNGERVIDEOACTIVITY = "/smallvideo/younger_video_activity";

    String VIDEOPUBLISH_ACTIVITY = "/smallvideo/video_publish_activity";

    String IM_MY_GROUP_LIST = "/im6/im_my_group_list_activity"; // 我的圈子列表页

    String IM_MY_POTENTIAL_ACTIVITY = "/garnetro/my_potential_activity"; // 我的潜力页

    String VIDEOLISTACTIVITY = "/smallvideo/video_list_activity";

    /**
     * This MULTI_ key is under /im6, not /garnetro.
     */
    String MULTI_INVITE_FRIENDS_ACTIVITY = "/im6/invite_friends_activity"; // 邀请好友

    String LOCALVIDEOACTIVITY = "/smallvideo/local_video_activity";

    String IM_MAIN_ACTIVITY = "/im6/im_6_main_activity"; // 子好友首页

    String FANS_RANK_ACTIVITY = "/garnetro/fans_rank_activity"; //贡献榜页面

    String IM_NEW_FRIENDS_ACTIVITY = "/im6/im_6_new_friends_activity"; // IM 新朋友页面

    String FRIENDS_ACTIVITY = "/im6/im_6_friends_activity"; // IM 联系人页

    String IM_GROUP_INFO = "/im6/im_6_group_info_activity"; // IM 群资料页

    String IM_GROUP_NAME = "/im6/im_6_group_name_activity"; // IM 群名改名页

    String IM_GROUP_NOTICE = "/im6/im_6_group_notice_activity"; // IM 群公告页

    String IM_GROUP_SHARE = "/im6/im_6_group_share_activity";

    String IM_GROUP_WELFARE = "/im6/im_6_group_welfare_activity";

    String IM_GROUP_CONTACT = "/im6/im_6_group_contact_activity"; // IM 群公告编辑页

    String IM_GROUP_ADMIN_MEMBER = "/im6/im_6_group_admin_member_activity"; // IM 群管理成员添加页

    String IM_GROUP_MEMBER = "/im6/im_6_group_member_activity"; // IM 群成员页

    String IM_GROUP_ANNOUNCEMENT = "/im6/im_group_announcement_activity";  // IM 群管理通知页

    String IM_CREATE_FANS_GROUP = "/im6/im_create_fans_group_activity"; // 创建群组页

    String IM_CREATE_FANS_GROUP_SETTING = "/im6/im_create_fans_group_setting_activity"; // 创建粉丝群配置页

    String IM_DIRECT_CREATE_FANS_GROUP = "/im6/im_direct_create_fans_group_activity"; // 直接创建粉丝群页

    String IM_JOIN_GROUP_VERIFY_RULE = "/im6/im_6_join_group_verify_rule_activity"; // IM 群验证规则页

    String IM_ADD_FRIEND_AND_GROUP = "/im6/im_add_friend_and_group_activity"; // 添加好友和群民圈页

    String IM_FANS_GROUP_AUTO_INVITE = "/im6/im_fans_group_auto_invite_activity"; // 创建粉丝群自动入群页

    String GROUP_MESSAGING_SELECT_USERS = "/im6/im_6_group_messaging_select_users"; // 群发消息选择用户页

    String GROUP_MESSAGING_SEND = "/im6/im_6_group_messaging_send"; // 群发消息发送页

    String PROXY_SENTENCE_SETTING = "/im6/im_6_proxy_sentence_setting"; // IM 语句设置页

    String APPLY_JOIN_GROUP = "/im6/im_proxy_join_group_service"; // 申请加群

    String IM_SHARE_DYNAMIC_TO_FANSGROUP = "/im6/im_share_dynamic_to_fansgroup"; // 分享动态至粉丝群

    String PRIVACY_SETTINGS = "/user6/privacy_settings"; // im 隐私设置页面

    String V6_H5_GAME_ACTIVITY = "/garnetro/v6_h5_game_activity"; // 游戏H5 Activity

    String V6_H5_RECHARGE_ACTIVITY = "/garnetro/v6_h5_recharge_activity"; // 充值轻 H5 Activity

    String V6_H5_SHOP_ACTIVITY = "/garnetro/v6_h5_shop_activity"; // 半埋商店; H5 Activity

    String RADIO_START_ACTIVITY = "/garnetro/radio_start_activity"; // 电台 开播设置页

    String RADIO_SETTING_ACTIVITY = "/garnetro/radio_setting_activity"; // 电台 直播设置页

    String REPORT_ACTIVITY = "/garnetro/report_activity";//讨论区

    String CHECK_ROOM_ACTIVITY = "/garnetro/check_room_activity";//check_room

    String LOGIN_OLD_ACTIVITY = "/login/login_old_activity";//登录界面（old）

    String LOGIN_NEW_ACTIVITY = "/login/login_new_activity";//登录界面（new）

    String FULLSCREEN_H5 = "/garnetro/fullscreen_h5_activity"; // 全屏H5

    String FULLSCREEN_H5_GAME = "/garnetro/fullscreen_h5_game_activity"; // 全屏H5游戏

    String COMMONWEBVIEW = "/garnetro/commonwebview"; // 通用 webview activity

    String LOVE_HALL_ACTIVITY = "/garnetro/love_hall_activity"; // 视频约玩大厅

    String ANCHOR_DAILY_SUMMARY = "/im6/im_6_anchor_daily_summary"; // 直播总结

    String BIND_PHONE = "/user6/bind_phone"; // 绑定成功页面

    String THIRD_CHECK_UPDATE = "/third/checkupdata"; // 主页检查无需升级弹框

    String NOTIFY_SETTING_ACTIVITY = "/notify/live_notice_activity";// 直播提醒页面

    /**
     * The service key and the fragment key below are separate entries. Each target needs its own
     * path.
     */
    String V6_H5_COMMON_DIALOG_FRAGMENT_SERVICE = "/garnetro/v6_h5_common_dialog_fragment_service"; // 通用可交互式对话框Fragment Service

    String V6_H5_COMMON_DIALOG_FRAGMENT = "/garnetro/v6_h5_common_dialog_fragment"; // 通用可交互式对话框Fragment

    String V6H5_DIALOG_FRAGMENT = "/garnetro/v6_h5_dialog_fragment"; // 通用 H5 对话框 Fragment

    String V6_H5_RECHARGE_DIALOG_FRAGMENT = "/garnetro/v6_h5_recharge_dialog_fragment"; // 轻 H5 充值对话框 Fragment

    String V6_COMMONH5DIALOG_SERVICE = "/garnetro/v6_commonh5dialog_service"; // 通用 H5 对话框 Service

    String V6_RECHARGE_SERVICE = "/garnetro/v6_recharge_service"; // 轻 H5 充值 对话框 Service

    String IM6_USERINFO_DIALOG_FRAGMNET = "/garnetro/im6_userinfo_dialog_fragment"; // IM 6 UserInfo

    String HALL_ACTIVITY = "/garnetro/hall_activity"; // 大厅

    String PERSONAL_PHOTO_ACTIVITY = "/garnetro/personal_photo_activity"; // 相册

    String PERSONAL_ACTIVITY = "/garnetro/personal_activity";// 个人信息

    String PREVIEW_LOCALACTIVITY = "/garnetro/pre_photo_activity"; // 预览页面

    String V6_INNIT_SERVICE = "/garnetro/init_service"; // init

    String HOT_TASK_INIT_CALLBACK = "/garnetro/hottaskinitcallback"; // 热任务接口callback

    String SMALL_VIDEO_RECORD = "/garnetro/video/record"; // 小视频录制页

    String DYNAMIC_ENTER_DETAIL_ACTIVITY = "/dynamic/enter_detail_activity"; //（从通知跳入）动态详情页

    String ROOM_PLAY_ATTENTION_LOTTIE = "/garnetro/room_play_attention_lottie ";

    String SCAN_ACTIVITY = "/zxinglibrary/scan_activity"; // 扫描页



    /******************************bean service*************************/

    String BEAN_ENCRYPT_IMPL = "/impl/encrypt"; // 加密

    /*****************************bean service********************************/

    interface ParseServiceRouter{
        /**
         * Nested interfaces scope their keys, so refer to them as
         * RouterPath.ParseServiceRouter.PROP_PARSE_UTIL. A class implementing only RouterPath does
         * not inherit these nested fields as its own.
         */
        String PROP_PARSE_UTIL = "/garnetro/prop_parse";
    }

    interface PhotoSeviceRouter{
        /**
         * This key is under /photo, apart from the /garnetro keys above.
         */
        String OPEN_PHOTO_UTIL = "/photo/select_photo_util";//多功能图片选择组件
    }

    interface PushSeviceRouter{
        /**
         * The /pushservice segment is distinct from /push, which PushRotuer uses for its screens.
         */
        String PUSH_NOTIFY_UTIL = "/pushservice/notify_util";//推送状态对外服务
    }

    interface PushRotuer{
        /**
         * Both push screen keys share the /push segment and are reached through
         * RouterPath.PushRotuer.
         */
        String PUSH_SETTING_ACTIVITY = "/push/push_setting_activity";    //推送设置界面
        String PUSH_DISTURB_ACTIVITY = "/push/push_disturb_activity";    //推送免打扰设置
    }

}
