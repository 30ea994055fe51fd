/*
 * Defines a flat table of public string codes, grouped by comments into pages, modules, lobby
 * positions, charge, room, video and other features. The class has no methods and holds no state
 * beyond these fields, so callers read the values directly. Most fields are static final literals,
 * which the Java compiler copies into each caller, so editing a value takes effect in other
 * classes only after they are recompiled. Several names share one value, for example HOME_PAGE and
 * INDEX both hold index, so once the value is passed on the two names cannot be told apart. Five
 * fields are not final and can be reassigned at run time.
 */
package cn.v6.garnetro.v6library.statistic;

/**
 * 流数据PV模块 - constId
 * <p>
 * pv统计模块
 */


public class StatisticCodeTable {

    /**
     * Deprecated, but its value notification is also held by NOTIFICATION_MODULE and NOTIFICATION,
     * so code moved to either of those still produces the same string; all three are
     * indistinguishable by value.
     */
    @Deprecated
    public static final String NOTIFICATION_PAGE = "notification";//外判定   PV

    /**
     * Holds the same string as INDEX in the home module group below, so a value of index cannot
     * show which of the two constants a caller used.
     */
    public static final String HOME_PAGE = "index";                    //首页
    /**
     * Same value as SEARCH in the search module group; the two are interchangeable by value, and
     * changing one literal without the other makes them differ.
     */
    public static final String SEARCH_PAGE = "search";                    //搜索页
    public static final String VPLAY_PAGE = "vplay";               // 视频播放页
    public static final String MVIDEO_PAGE = "mvideo";             // 小视频页
    /**
     * Deprecated with value yuliao; YL near the end holds yl, a different string, so switching
     * callers from this constant to YL changes the value they pass.
     */
    @Deprecated
    public static final String YL_PAGE = "yuliao";
    public static final String INFO                     = "info";
    public static final String XIAN_CHANG = "xianchang";                   //现场


    //厅
    public static final String ROOM_PAGE = "room";             //房间                                                  外判定  PV
    public static final String ROOM_VOICE_PAGE = "room_voice";                  //语音直播                               PV
    public static final String ROOM_VOICE_PERSONAL_PAGE = "room_voice_personal";    //个人语音直播                            PV
    // 视频房
    public static final String ROOM_VIDEO = "room_video";                  //视频房PV,点赞,弹幕,关注,回复弹幕输入条
    /**
     * The pf_ codes are separate literals from the plain ones nearby: pf_addfriend and
     * ADD_FRIEND's add_friend, or pf_follow and PRO_FOLLOW's pro_follow, never compare equal, so
     * picking one or the other changes the value used.
     */
    public static final String PF_ADDFRIEND = "pf_addfriend";//加好友
    public static final String PF_FOLLOW = "pf_follow";//关注
    public static final String PF_EDIT_INFO = "pf_edit_info";//主持信息按钮
    public static final String PF_WATCH_LIVE = "pf_watch_live";//进入观战直播间
    public static final String PF_RANK = "pf_rank";//直播间排麦排行榜tab
    //加好友
    public static final String ADD_FRIEND = "add_friend";
    // 个人端活动页
    public static final String TAG_ROOM_MODULE = "tag_room";
    public static final String TAG_ACTIVITY_MODULE = "tag_activity";

    // 【搜索】模块
    public static final String SEARCH = "search"; // + 出现位置
    // 【首页】模块
    public static final String INDEX = "index"; // + 出现位置
    /**
     * Each index_ code is a complete literal that starts with the INDEX value plus an underscore;
     * nothing here joins INDEX to a suffix at run time, so editing INDEX leaves these unchanged.
     */
    public static final String INDEX_PRIVATE = "index_private"; // + 出现位置
    public static final String INDEX_NEARBY = "index_nearby"; // + 出现位置
    public static final String INDEX_FOLLOW = "index_follow"; // + 出现位置
    /**
     * DATING_CENTER in the dating group holds the same index_u9 string, so the two constants are
     * interchangeable by value.
     */
    public static final String INDEX_U9 = "index_u9"; // + 出现位置
    public static final String HOME_RANK_MODULE = "home_rank"; // + 出现位置
    public static final String HOT = "hot"; // + 出现位置
    // 交友模块
    public static final String DATING_CENTER = "index_u9"; // + 出现位置
    // 推荐
    public static final String MODULE_U9 = "u9"; // + 出现位置
    /**
     * This and the next four U9_ fields lack final, so any code can reassign them and every later
     * read sees the new value; they are not compile-time constants, so they cannot be switch case
     * labels and are not inlined into callers. It starts equal to MODULE_U9, both u9.
     */
    public static String U9_RECOMMEND = "u9"; // + 出现位置
    public static String U9_FRIEND = "friend";// + 出现位置
    public static String U9_NEWANCHOR = "newanchor";// + 出现位置
    public static String U9_FAVORITE = "favorite";// + 出现位置
    public static String U9_PRIVATE = "private";// + 出现位置
    // 【私密】模块(只有个人端)
    public static final String SQUARE = "square"; // + 出现位置
    public static final String SHOW_VIDEO_MODULE = "show_video"; // + 出现位置
    public static final String VIDEO_MODULE = "video"; // + 出现位置
    // 【直播】模块
    public static final String LIVE_MODULE = "live";
    // 【发现】模块
    public static final String PROFILE_PAGE = "profile"; // + 出现位置
    // 【我】模块
    public static final String ME_PAGE = "me";
    // 【附近】模块
    public static final String NEARBY = "nearby";                    //附近
    // 【发现】模块
    public static final String DISCOVER_PAGE = "discover";                //发现
    /**
     * Same discover value as DISCOVER_PAGE two lines up, so the pair cannot be told apart once
     * passed on.
     */
    public static final String DISCOVER = "discover";                     //发现
    // 【消息】模块
    @Deprecated
    public static final String NOTIFICATION_MODULE = "notification";//外判定
    // 【注册】模块
    public static final String REGISTER_MODULE = "register";
    // 【登录】模块
    public static final String LOGIN_MODULE = "login";
    public static final String OPEN_INSTALL ="open_install";


    //活动（平台）
    //点击引导注册
    public static final String NEWUSERTASK = "newUserTaskPay";
    /**
     * The activity codes here use camel case, unlike the snake case of most other groups;
     * String.equals is case sensitive, so boxPullNewPay and boxpullnewpay would be different
     * codes.
     */
    public static final String BOX_PULL_NEW_PAY = "boxPullNewPay";
    public static final String WELCOME_NEWREGIST = "eventRoomRegWelcome";

    //客户端静默天数统计
    public static final String APP_BOX_PULLNEW_REGSECOND = "appBoxPullNewRegSecond";

    //关注 ,带profile ,无profile
    public static final String INVITEPOP = "invitePop";
    public static final String INVITEPOPONLOOKERS = "invitePopOnlookers";
    public static final String INVITEPOPOFFTHEORDER = "invitePopOffTheOrder";
    // 【消息】模块
    public static final String MESSAGE_MVIDEO = "message_mvideo";                //消息(各个影视互动类的消息总汇)
    public static final String MESSAGE_MVIDEO_COMMENT = "message_mvideo_comment";        //消息(影视的评论消息)
    public static final String PROFILE_MESSAGE = "profile_message";                //消息(我的消息)
    public static final String IM_OPEN = "imOpen";
    public static final String IM_FRIEND_READ = "imFriendRead";
    public static final String IM_STRANGER_READ = "imStrangerRead";
    public static final String IM_FAN_READ = "imFanRead";
    public static final String IM_SYSTEM_READ = "imSystemRead";
    public static final String IM_FAN_REQUEST = "imFanRequest";
    public static final String IM_STRANGER_REQUEST =  "imStrangerRequest";

    // 【登录】模块
    @Deprecated
    public static final String LOGIN_PAGE = "login";
    /**
     * The value sms_login does not start with login; just above, the deprecated LOGIN_PAGE holds
     * login, the same string as LOGIN_MODULE, so moving its callers to LOGIN_MODULE leaves the
     * value unchanged.
     */
    public static final String LOGIN_SMS_LOGIN = "sms_login";
    // 【注册】模块
    public static final String REGISTER = "register";
    /**
     * REGISTER just above repeats REGISTER_MODULE's register value; this constant instead uses the
     * camel case string privateMessage.
     */
    public static final String PRIVATE_MESSAGE  ="privateMessage";
    // 【认证】模块
    public static final String CREATIVE = "creative";

    //大厅社区统计位置
    public static final String NOT_SINGLE_SQUARE_PAGE="index_notSingleSquare";

    public static final String VS_AVATAR = "vs_avatar";

    // 热门标签事件位置统计
    public static final String HOT_EVENT = "hot_event";

    // 微交友
    public static final String BLIND_MAKE_FRIEND = "blind_make_friend";

    /**
     * Same im value as LOBBY_IM in the lobby group below.
     */
    public static final String IM = "im";

    /**
     * The only notification constant here without Deprecated; its value equals NOTIFICATION_PAGE
     * and NOTIFICATION_MODULE.
     */
    public static final String NOTIFICATION = "notification";
    //lobby位置码
    public static final String LOBBY_FOLLOW = "live";
    /**
     * The lobby codes reuse values defined elsewhere: LOBBY_FOLLOW is live like LIVE_MODULE, this
     * is im like IM, and LOBBY_DISCOVER is profile like PROFILE_PAGE. LOBBY_IM_CLICK further down
     * holds lobby_im, which differs from this.
     */
    public static final String LOBBY_IM     = "im";
    public static final String LOBBY_DISCOVER = "profile";

    // 视频
    public static final String VIDEO_MAKE_FRIEND = "video_make_friend";
    public static final String VIDEO_INTERACTIVE_MSG = "video_interactive_msg";
    public static final String VIDEO_FOLLOW = "video_follow";
    public static final String VIDEO_HOT = "video_hot";
    public static final String VIDEO_NEW = "video_new";
    public static final String VIDEO_REC = "video_rec";
    /**
     * Deprecated; SLIDE later holds plain slide, a different string from video_slide.
     */
    @Deprecated
    public static final String VIDEO_SLIDE = "video_slide";

    /**
     * 拼接创意位置码表
     */
    public static final String SPEEDDATING_PASS ="speeddating_pass";
    public static final String SPEEDDATING_REFUSE = "speeddating_refuse";

    /**
     * 我的
     */
    public static final String ME_BACKPACK = "me_backpack";        //背包
    public static final String ME_PRIVILEGE = "me_privilege";        //贵族权限
    /**
     * Despite the ME_ name the value is lobby_profile, identical to LOBBY_PROFILE further down, so
     * both constants give the same string.
     */
    public static final String ME_PROFILE = "lobby_profile";        //个人中心

    /**
     * 联麦
     */
    // 主持名义
    public static final String LIANMAI_NORMAL = "lianmai_normal";
    // 接受邀请
    public static final String LIANMAI_ACCEPT = "lianmai_accept";
    // 拒绝邀请
    public static final String LIANMAI_REFUSE = "lianmai_refuse";
    // 申请联麦
    public static final String LIANMAI_APPLY = "lianmai_apply";

    // 接受邀请-再次联麦
    public static final String LIANMAI_AGAIN_ACCEPT = "lianmai_again_accept";
    // 拒绝邀请-再次联麦
    public static final String LIANMAI_AGAIN_REFUSE = "lianmai_again_refuse";

    // 联麦结束
    public static final String LIANMAI_END = "lianmai_end";
    // 加能量
    public static final String LIANMAI_ADD_ENERGY = "lianmai_add_energy";
    // 美颜
    public static final String LIANMAI_BEAUTY = "lianmai_beauty";
    // banner条
    public static final String LIANMAI_BANNER = "lianmai_banner";
    //蒙版
    public static final String LIANMAI_MASK = "lianmai_mask";

    // 观战游戏-真心话大冒险-点“开始游戏”
    public static final String LIANMAI_TRUTH_OR_DARE = "lianmai_truth_or_dare";
    public static final String LIANMAI_GAME_START = "lianmai_game_start";//游戏开始
    public static final String LIANMAI_GAME_AGAIN = "lianmai_game_again";//游戏再来一次

    //观战入口
    public static final String LIANMAI_ENTRANCE_ANCHOR = "lianmai_entrance_anchor";
    public static final String LIANMAI_ENTRANCE_USER = "lianmai_entrance_user";

    public static final String LIANMAI_INVITE_ANCHOR = "lianmai_invite_anchor";//主动加人

    //关注模块跳转直播间
    public static final String FOLLOW = "follow";

    /**
     * The value lobby_u9 does not echo the name; lobby_live is held by LIVE on the next line,
     * while LIVE_MODULE holds plain live, so LIVE and LIVE_MODULE differ.
     */
    public static final String LOBBY_LIVE                = "lobby_u9";
    public static final String LIVE                      = "lobby_live";
    /** lobby位置码*/
    public static final String LOBBY_IM_CLICK             = "lobby_im";
    /**
     * lobby_nearby here is a distinct string from NEARBY's nearby.
     */
    public static final String MODULE_NEARBY              = "lobby_nearby";
    /**个人中心页面入口点击统计*/
    public static final String LOBBY_PROFILE                  = "lobby_profile";

    //充值统计
    public static final String CHARGE                   = "charge";
    /**
     * Each _pop code is its base code with _pop appended, such as charge_chat and charge_chat_pop
     * or charge_follow and charge_follow_pop; both are written out as literals rather than built.
     */
    public static final String CHARGE_BANNER            = "charge_banner";
    public static final String CHARGE_CHAT_POP          = "charge_chat_pop";
    public static final String CHARGE_CHAT              = "charge_chat";
    public static final String CHARGE_FOLLOW_POP        = "charge_follow_pop";
    public static final String CHARGE_FOLLOW                   = "charge_follow";
    public static final String CHARGE_DAILY_5_POP       = "charge_daily_5_pop";
    public static final String CHARGE_DAILY_5_POP_SHOW  = "charge_daily_5_pop_show";
    public static final String CHARGE_DAILY_5_OK        = "charge_daily_5_ok";
    /**
     * Named FREE_GIFT, but the strings are free_appofthe_pop and free_appofthe on the next line;
     * the literal, not the constant name, is the value callers get.
     */
    public static final String FREE_GIFT_POP            = "free_appofthe_pop";
    public static final String FREE_GIFT                = "free_appofthe";
    /**直播间内修改头图*/
    public static final String CHANGE_LIVECOVER_DONE    = "change_liveCover_done";
    public static final String CHANGE_LIVECOVER_ONCLICK = "change_liveCover_onClick";

    //关注直播间赠送免费礼物,公聊直播间赠送免费礼物,送第一个免费礼物-发引导消息位置统计
    public static final String GIFT_TAG                  = "gift_tag_";
    /**
     * GIFT_TAG just above ends with an underscore, so it reads as a prefix: appending 3 gives
     * gift_tag_3, while used alone it ends in a bare underscore.
     */
    public static final String ONECLICK_SENDGIFT         = "oneClick_sendGift";

    public static final String NOT_LIVE_RECOMMENDED = "not_live_recommended";
    public static final String NOT_LIVE_SMALLVIDEO = "not_live_smallvideo";
    /**从大厅进小视频模块*/
    public static final String SHOW_SMALLVIDEO = "show_smallvideo";
    /**直播间贵族引导位置码*/
    public static final String PRO_WEALTH                   = "pro_wealth";
    /**
     * H5码表
     */
    public static final String H5                = "h5";
    public static final String WONDERFUL_ANCHOR_REC                = "wonderful_anchor_rec";

    //关注模块，follow_m表示这个FOLLOW模块中的三个页签-关注、智能推荐、私密
    public static final String FOLLOW_M = "follow_m";
    //直播入口
    public static final String MLIVE_M = "mlive_m";

    //附近，同城，关注三个模块的直播间PV
    public static final String XIANCHANG_M = "xianchang_m";

    //直播一元卖，入口位于首页直播间。  uri:mlive_m
    public static final String R1_M = "r1_m";
    public static final String U1_M = "u1_m";
    public static final String U2_M = "u2_m";
    public static final String U3_M = "u3_m";
    public static final String U7_M = "u7_m";
    public static final String U0_M = "u0_m";
    public static final String R4_M = "r4_m";
    public static final String R5_M = "r5_m";
    public static final String R10_M = "r10_m";
    //新人
    public static final String NEW_M = "new_m";

    /**
     * ”定位“页签
     */
    public static final String LOCATION_M = "location_m";
    public static final String MALE_M = "male_m";
    /**
     * 小视频Feed入口
     */
    public static final String SMALL_VIDEO_M = "small_video_m";

    /**
     * 【大厅】模块  首页二级列表页
     */
    public static final String ROOMLIST = "roomlist";

    /**
     * hot_m is HOT's value plus _m, matching the _m suffix of the codes above; HOT itself holds
     * plain hot.
     */
    public static final String HOT_M = "hot_m";
    public static final String FM_M = "fm_m";

    /**
     * 小视频评论区
     */
    public static final String V_COMMENT = "v_comment";

    /**
     * 小视频评论点赞
     */
    public static final String V_LIKE = "v_like";

    /**
     * 小视频发表评论
     */
    public static final String V_PUBLISH_COMMENT = "v_publish_comment";

    /**
     * 小视频关注、举报、资料、直播
     */
    public static final String V_FOLLOW = "v_follow";
    public static final String V_FOLLOWING = "v_following";
    public static final String V_JUBAO = "v_jubao";
    public static final String V_INFORMATION = "v_information";
    public static final String V_LIVE = "v_live";

    /**
     * 聊天状态
     */
    public static final String CHAT = "chat";

    /**
     * 陪聊状态
     */
    public static final String PCHAT = "pchat";

    /**
     * 空闲状态
     */
    public static final String SOFA = "sofa";

    /**
     * 观看状态
     */
    public static final String VSHOW = "vshow";

    /**
     * 下播状态
     */
    public static final String TVIDEO = "tvideo";

    /**
     * 用户端 小视频播放
     */
    public static final String UVIDEO = "uvideo";

    /**
     * 用户端 小视频打招呼
     */
    public static final String VS_SAYHI = "vs_sayhi";

    /**
     * 卖笑管理统计
     */
    @Deprecated
    public static final String PRO_TIXIAN = "pro_tixian";
    public static final String PRO_POPULAR_EVENTS = "pro_popular_events";//卖笑管理-推荐活动
    public static final String PRO_BILL = "pro_bill";
    /**
     * Keep this and the other pro_ literals exactly as written, including pro_histroy here and
     * pro_exchage below; a changed character is a different code, whatever the constant is called.
     */
    public static final String PRO_HISTROY = "pro_histroy";
    public static final String PRO_BANNER = "pro_banner";
    public static final String PRO_LIVENOTICE = "pro_livenotice";
    public static final String PRO_MALL = "pro_mall";
    public static final String PRO_IM = "pro_im";
    public static final String PRO_SIGNING = "pro_signing";
    public static final String PRO_DATING_CENTER = "pro_dating_center";
    public static final String PRO_EXCHAGE = "pro_exchage";
    public static final String PRO_FANS = "pro_fans";
    public static final String PRO_FANS_CARD = "pro_fans_card";
    public static final String PRO_FANS_LIST = "pro_fans_list";
    public static final String PRO_FOLLOW = "pro_follow";
    public static final String PRO_GETGIFT = "pro_getgift";
    public static final String PRO_GUARD = "pro_guard";
    public static final String PRO_HOMEPAGE = "pro_homepage";
    public static final String PRO_INCOME = "pro_income";
    public static final String PRO_LIANG = "pro_liang";
    public static final String PRO_PAY = "pro_pay";
    @Deprecated
    public static final String PRO_PHOTO = "pro_photo";
    public static final String PRO_PROP = "pro_prop";
    public static final String PRO_SETTING = "pro_setting";
    public static final String PRO_STAR = "pro_star";
    public static final String PRO_STRONGBOX = "pro_strongbox";

    //发现 上传图片成功
    public static final String PROFILE_PHOTO = "profile_photo";

    //发现 上传视频成功
    public static final String PROFILE_VIDEO = "profile_video";

    public static final String RECOM_HOT_ANCHORS = "recom_hot_anchors";
    /**
     * This and the choice_recome_live_ codes below share the recome_live_ stem;
     * index_recome_live_follow and choice_recome_live_follow differ only in their first word,
     * which is the only thing telling the two follow codes apart.
     */
    public static final String INDEX_MULTI_FOLLOW = "index_recome_live_follow";
    public static final String LIVE_MULTI_FOLLOW = "choice_recome_live_follow";
    public static final String LIVE_SHOW = "choice_recome_live_show";
    public static final String LIVE_SHOW_EXIT = "choice_recome_live_exit";
    public static final String LIVE_SHOW_POSTER = "choice_recome_live_poster";

    /**
     * 发现界面微交友入口位置统计
     */
    public static final String DISCOVER_SMALLVIDEO = "discover_smallvideo";
    public static final String SLIDE = "slide";

    /**
     * MY_TRACE转场海报入口统计
     */
    public static final String MY_TRACE = "my_trace";                       //我的足迹入口
    public static final String MY_TRACE_POSTER = "my_trace_poster";          //海报

    /** 大厅定位页小视频内搜索*/
    public static final String SEARCH_HOT ="search_hot";
    public static final String SEARCH_REC ="search_rec";
    /**
     * Named with INDEX, yet the value not_single_square has no index prefix;
     * NOT_SINGLE_SQUARE_PAGE earlier is index_notSingleSquare in camel case, so the two never
     * compare equal.
     */
    public static final String INDEX_NOT_SINGLE_SQUARE_MOUDLE ="not_single_square";
    public static final String NOT_SINGLE_SQUARE_TO_IM ="not_single_square_to_im";

    /**大厅-我模块*/
    public final static String DC_BACK = "dc_back";
    //大厅-交友中心模块
    public final static String DC_BIND_BANK_CARD = "dc_bind_bank_card";//我的收益
    /**
     * These are declared final static rather than static final; Java treats the two modifier
     * orders the same.
     */
    public final static String DC_DAILY_TASK = "dc_daily_task";//日常任务
    public final static String DC_HOURLY_TASK = "dc_hourly_task";//时仓任务
    public final static String DC_RANK_PROMOTION = "dc_rank_promotion";//用户等级提升
    public final static String DC_MENTOR = "dc_mentor";
    public final static String DC_MIN_GAME = "dc_min_game";//小游戏

    /**直播热区 位置统计*/
    public static final String GIFTBOX_ITEM = "giftbox_item";
    public static final String GIFTBOX_BANNER = "giftbox_banner";
    /**
     * 二消房间用到的位置码
     */
    public static final String DC_ROOM_MANNER = "dc_room_manner";
    public static final String DC_ROOM_MY_PRESIDE = "dc_room_my_preside";

    //充值banner(01-U3   02-U7  03-U10)
    public static final  String V6RECHARGE_BANNER ="v6recharge_banner";

    // 二消个人中心相关位置码(区分大厅个人中心位置码所以加个dc_)
    public static final String DC_EDIT_INFO = "dc_edit_info";   // 编辑资料
    public static final String DC_PAY = "dc_pay";   //个人中心充值
    public static final String DC_INCOME = "dc_income";
    /**
     * The dc_ prefix keeps this apart from PRO_EXCHAGE's pro_exchage, which would otherwise be the
     * same string.
     */
    public static final String DC_EXCHAGE = "dc_exchage";//兑换的位置码

    // 二消同城社区(定位)相关位置码
    public static final String DIS_SIXROOM_MESSAGE = "dis_sixroom_message"; //消息
    public static final String DIS_GAME_CENTER = "dis_game_center";         //游戏中心
    public static final String DIS_RANK = "dis_rank";                       //排行榜
    public static final String DIS_SHOP = "dis_shop";                       //商城
    public static final String DIS_FOLLOW = "dis_follow";                   //关注
    public static final String DIS_SMALLVIDEO = "dis_smallvideo";           //附近小视频
    /**
     * Three different pay codes exist side by side: dis_pay here, dc_pay and pro_pay; each group
     * uses its own prefix, so they never compare equal.
     */
    public static final String DIS_PAY = "dis_pay";                         //个人中心充值

    /**
     * These three deprecated dis_video_ codes each match a VIDEO_ constant earlier with dis_
     * added, for example dis_video_follow against video_follow, so they are not equal strings.
     */
    @Deprecated
    public static final String DIS_VIDEO_FOLLOW = "dis_video_follow";       //小视频关注
    @Deprecated
    public static final String DIS_VIDEO_NEW = "dis_video_new";             //小视频广场
    @Deprecated
    public static final String DIS_VIDEO_REC = "dis_video_rec";             //小视频推荐

    public static final String DIS_MESSAGE = "dis_message";                 //消息入口
    public static final String DIS_EVENT_HOT = "dis_event_hot";

    //关注模块里的小视频入口
    public static final String FOLLOW_VIDEO_FOLLOW = "follow_video_follow";

    //关注模块的小视频入口
    public static final String FL_VIDEO_PROFILE = "fl_video_profile";
    //我的关注-我的管理
    public final static String FL_MINE_MANAGED = "fl_mine_managed";//我管理的
    //我的关注-我的守护
    public final static String FL_MINE_GUARD = "fl_mine_guard";

    public final static String ZHUANTI = "zhuanti";//专题
    /**
     * fm is the shared start of FM_HOT here and FM_M earlier, but each is a full literal, so
     * changing fm does not change fm_hot or fm_m.
     */
    public final static String FM = "fm";//发现模块--基础位置码码
    public final static String FM_HOT = "fm_hot";//发现 -- 热门标签
    /**
     * Camel case informationRead, unlike INFO's plain info; the two are unrelated strings.
     */
    public final static String INFORMATION_READ = "informationRead";//资讯已读
    public final static String HOT_MORE_SMALLVIDEO = "hot_more_smallvideo";//大厅--推荐 -- 好友热门小视频点击更多

    public static final String SHOW_LIVE_GO_ROOM = "showLiveGoRoom";//秀场直播间去房间

    public static final String GAMECENTER = "gamecenter";//游戏中心位置统计
    public static final String FAN_GO_ROOM = "fanGoRoom";//点击气泡跳转房间

    //粉团
    public static final String YIYUAN_FANSBRAND_BUBBLE_SHOW = "Yiyuan_Fansbrand_Bubble_Show";
    //一元
    public static final String YIYUANCU = "yiyuancu";
    /**
     * YIYUAN_FANSBRAND_BUBBLE_SHOW above begins with a capital Y and capitalises each word, while
     * these two are lowercase; case is part of each string.
     */
    public static final String YIYUANLIAO = "yiyuanliao";

    //共享空间入口
    public static final String APPLY_MIC = "apply_mic";

    public static final String APPLY_MIC_VIDEO = "apply_mic_video";

    //发现页--热门子页卡片
    public static final String FPRO_PROFILE = "fpro_avatar";//主播头像点击
    public static final String FPRO_JUBAO = "fpro_jubao";//主播举报
    public static final String FPRO_ADDFRIEND = "fpro_addfriend";//主播加好友
    public static final String FPRO_VIDEO = "fpro_video";//主播视频
    public static final String FPRO_FOLLOW = "fpro_follow";//关注主播
    public static final String FPRO_LIVENOTICE = "fpro_livenotice";//开播提醒
    public static final String FPROFILE = "fprofile";//资料卡
    public static final String FRFOLLOW = "frfollow";
    public static final String FRFOLLOW_CANCEL = "frfollow_cancel";//取消关注
    public static final String FRANK = "frank";//排行榜
    public static final String FUPROFILE = "fuprofile";//用户资料卡
    /**
     * Like FPRO_PROFILE above, whose value is fpro_avatar, this holds fup_avatar rather than a
     * profile string; FUPROFILE just above is the separate code fuprofile.
     */
    public static final String FUP_PROFILE = "fup_avatar";//用户头像
    public static final String FUP_CHAT = "fup_chat";//聊天入口
    public static final String FUP_ADDFRIEND = "fup_addfriend";//用户加好友
    public static final String FUP_FVANGLE = "fup_fvangle";//用户视频打招呼
    public static final String FUP_FOLLOW = "fup_follow";//用户信息上方关注
    public static final String FUP_MORE = "fup_more";//用户资料卡更多
    public static final String FUP_PCHAT = "fup_pchat";//陪聊入口
    public static final String FUP_SENDGIFT = "fup_sendgift";//送礼入口

    public static final String EMOTICON = "emoticon";//表情
    public static final String FVANGLE = "fvangle"; //视频打招呼
    public static final String FGIFT = "fgift"; //礼物
    public static final String FHEADLINE = "fheadline"; //头条
    public static final String FIQRFEDUC = "fiqrfeduc";
    public static final String FLYMSG = "flymsg"; //飞屏消息
    public static final String FRED = "fred"; //红包
    public static final String FSHARE = "fshare"; //分享
    public static final String FSCREEN = "fscreen";
    public static final String FTALK = "ftalk"; //聊天入口

    //直播间更多
    public static final String MORE = "more";
    public static final String RMORE = "rmore";
    /**
     * Each rmore_ code is RMORE's value, an underscore and an item name; MORE above holds plain
     * more and does not prefix them.
     */
    public static final String RMORE_AMESSAGE = "rmore_amessage";
    public static final String RMORE_ANGLE = "rmore_angle";
    public static final String RMORE_CALL = "rmore_call";
    public static final String RMORE_CHOUJIANG = "rmore_choujiang";
    public static final String RMORE_EVENT = "rmore_event";
    public static final String RMORE_GIFT = "rmore_gift";
    public static final String RMORE_HEADLINE = "rmore_headline";
    public static final String RMORE_HOT_RANK = "rmore_hot_rank";
    public static final String RMORE_IM = "rmore_im";
    public static final String RMORE_LIVENOTICE = "rmore_livenotice";
    public static final String RMORE_PKSCORE = "rmore_pkscore";
    public static final String RMORE_QIANGXING = "rmore_qiangxing";
    public static final String RMORE_RANK = "rmore_rank";
    public static final String RMORE_RANKTOP = "rmore_ranktop";
    public static final String RMORE_RECORDMVIDEO = "rmore_recordmvideo";
    public static final String RMORE_SERVICE = "rmore_service";
    public static final String RMORE_SHARE = "rmore_share";
    public static final String RMORE_SHOP = "rmore_shop";

    /**
     * Camel case appStart, in contrast to the snake case codes around it.
     */
    public static final String APP_START = "appStart";//客户端启动
    public static final String SHORTFLYMSG = "shortflymsg"; //飞屏短消息

    //微交友准备界面的来电模式入口
    public final static String QUICK_SPEAK = "quick_speak";          //快速唠一唠

    public final static String HYPERLINK = "hyperlink";

    /**在线客服的入口统计*/
    public final static String PRO_ONLINE_SERVICE = "pro_online_service";

    /**
     * 小视频私聊快捷入口
     */
    public final static String VS_TOWATCH = "vs_towatch"; //小视频入口

    //微交友
    public final static String V_SHARE = "v_share";
    /**
     * 大厅-交友中心
     */
    public final static String DC_CERTIFIED_MATCHMAKER = "dc_certified_matchmaker";   //ta的认证红娘
    /**
     * 大厅-社区-卖笑管理
     */
    public final static String PRO_MY = "pro_my"; //卖笑管理-任务入口位置

    //开播提醒引导
    public final static String START_LIVE_REMIND = "start_live_remind";

    /**
     * 动态
     */
    public final static String HOME_DYNAMIC = "home_dynamic";//首页动态位置码

    //充值礼包
    public final static String FIRST_CHARGE_PACKAGE = "first_charge_package_";//首页首充礼包领取位置码
    /**
     * Like FIRST_CHARGE_PACKAGE above and POP_EVENT below, this ends with an underscore, so a
     * suffix joins directly: appending 2 gives first_charge_package_show_2.
     */
    public final static String FIRST_CHARGE_PACKAGE_SHOW = "first_charge_package_show_";//首页首充礼包曝光位置码

    //弹窗打点
    public final static String POP_EVENT = "pop_event_";//弹窗统计位置码

    //关注直播间弹幕引导用户关注主播
    public final static String MOBILE_STAR = "mobilestar";
    /**
     * The base code MOBILE_STAR is mobilestar with no underscore, while this and CLOSE_MOBILE_STAR
     * contain mobile_star, so mobile_star_sucsucc does not start with mobilestar.
     */
    public final static String MOBILE_STAR_SUCSUCC = "mobile_star_sucsucc";//点击统计
    public final static String CLOSE_MOBILE_STAR = "close_mobile_star";//关闭统计

    // 顶部管理员
    public static final String PRO_MYADMIN = "pro_myadmin";
    @Deprecated
    public static final String PRO_VIDEO = "pro_video";//大厅-发现-个人中心-我的视频

    public static final String SMALLVIDEO_ROOM = "smallvideo_room";//大厅-发现-小视频房
    public static final String ROOM_DATING_ROOM = "room_dating";//小视频直播间视频
    public static final String PRO_UPLOAD_IMAGE = "pro_upload_image";
    public static final String ROOM_REC_VIDEO = "room_rec_video";

    public static final String ROOM_PLAY_VIDEO = "room_play_video";
    public static final String VOICE_ACTOR_RECOMMEND = "voice_actor_recommend";
    //消息进入个人中心面板
    public final static String USER_INFO_DIALOG="user_info_dialog";
    @Deprecated
    public static final String USER_INFORMATION = "user_information";
    public static final String LOOKINGFOR = "lookingfor";
    /**
     * Holds yl, not the yuliao of the deprecated YL_PAGE near the top.
     */
    public static final String YL = "yl";

    /**
     * 【大厅】banner
     */
    public static final String BANNER = "banner";//大厅-banner位点击
    public static final String BOX_PULL_NEW = "boxPullNew";//充值banner曝光
    /**
     * Equals BOX_PULL_NEW's boxPullNew with click prepended and the B capitalised, giving
     * clickBoxPullNew; BOX_PULL_NEW_PAY earlier appends Pay to the same stem.
     */
    public static final String CLICK_BOX_PULL_NEW = "clickBoxPullNew";//充值banner点击

    /**PK*/
    //高级模式
    public final static String PK_ADVANCED_MODE = "pk_advanced_mode";

    /**PK*/
    //高级模式结束
    public final static String PK_ADVANCED_OVER = "pk_advanced_over";


    /**PK*/
    //普通模式结束
    public final static String PK_NORMAL_OVER = "pk_normal_over";

    /**PK*/
    //普通模式
    public final static String PK_NORMAL_MODE = "pk_normal_mode";

}
