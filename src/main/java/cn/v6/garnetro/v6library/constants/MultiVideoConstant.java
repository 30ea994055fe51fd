/*
 * Holds shared constants for multi-person video rooms: string state codes for each room game, game
 * method and game type names, integer message codes for timer and tip updates, room and radio type
 * codes, role codes, call charge options and region names. Every member is a compile-time constant
 * except isRadioSmallViewShow, which is mutable static state visible to every caller in the
 * process. String codes must be compared with equals, since a code that arrives as text is a
 * different object from the constant.
 */
package cn.v6.garnetro.v6library.constants;

/**
 * Description :多人视频常量类
 */
public class MultiVideoConstant {

    /**
     * State codes repeat across games: "0" is the normal state of the love, word-guessing and gift
     * PK games alike. A state value is only meaningful next to the constants of the game it
     * belongs to.
     */
    public static final String LOVE_GAME_NORMAL = "0";
    public static final String LOVE_GAME_SELF_INTRO = "1";
    public static final String LOVE_GAME_ASK_ANSWER = "2";
    public static final String LOVE_GAME_LOVE_CHOOSE = "3";
    public static final String LOVE_GAME_OVER = "4";

    public static final String GUESS_WORDS_GAME_NORMAL = "0";
    public static final String GUESS_WORDS_GAME_STARTING = "1";
    public static final String GUESS_WORDS_GAME_OVER = "2";

    public static final String GIFT_PK_GAME_NORMAL = "0";
    public static final String GIFT_PK_GAME_STARTING = "1";
    public static final String GIFT_PK_GAME_OVER = "2";
    /**
     * A preformatted mm:ss text rather than a number, so it can be shown as is but not used in
     * arithmetic.
     */
    public static final String GAME_GIFT_PK_TIME = "05:00";

    public static final String GAME_METHOD_NEXT = "next";
    public static final String GAME_METHOD_INIT = "init";
    public static final String GAME_METHOD_INTRO = "intro";
    public static final String GAME_METHOD_START = "start";
    public static final String GAME_METHOD_ANSWER = "answer";
    public static final String GAME_METHOD_OVER = "over";
    public static final String GAME_METHOD_CLEAR = "clear";
    public static final String GAME_METHOD_LOVE = "love";


    public static final String GAME_LOVE = "coupleGame";
    public static final String GAME_GIFT_PK = "giftPKGame";
    public static final String GAME_SWEEP = "winMineGame";
    public static final String GAME_GUESS_WORDS = "wordGuessingGame";
    public static final String GAME_ROOME_PK = "roomGiftPKGame";
    /**
     * The message codes in this block and the next run from 101 to 108 with no repeats, so all of
     * them can share one handler; a new code must avoid these values.
     */
    public static final int MSG_UPDATE_ROOM_PK_TIME_ING = 107;
    public static final int MSG_UPDATE_ROOM_PK_TIME_WAIT = 106;
    public static final int MSG_UPDATE_ROOM_PK_TIME_PUNISHMENT = 108;

    public static final int MSG_UPDATE_LOVE_GAME_TIME = 102;
    public static final int MSG_UPDATE_PK_GAME_TIME = 103;
    public static final int MSG_HIDE_LOVE_GAME_LIGHT_TIPS = 104;
    public static final int MSG_HIDE_LOVE_GAME_HAND_SUCCESS_TIPS = 105;
    public static final int MSG_UPDATE_WORD_GUESS_TIME = 101;
    /**
     * Evaluates to 180.
     */
    public static final int MSG_LOVE_GAME_NORMAL_COUNT_TIME = 3 * 60;


    public static final int LOVE_BOY = 1;
    public static final int LOVE_GIRL = 2;

    public static final int MULTI_CALL_CONDITION = 200; //碎片大于此数时，按1豆/分钟收费

    public static final String MULTI_APP_EXIT_TIME = "multi_app_exit_time"; //上次查看时的日期，格式为yyyyMMdd
    public static final String MULTI_IS_UP_MIC_CURRENT_DAY = "multi_is_up_mic_current_day"; //多人视频房间是否已上过麦


    public static final int NO_NEED_PERFECT_INFORMATION = 0;//不需要完善信息
    public static final int NEED_PERFECT_INFORMATION = 1;//需要完善信息

    public static final String MULTI_CALL_FREE = "1";//免费的呼叫
    public static final String MULTI_CALL_CHARGE = "2";//收费的呼叫

    /**
     * Not final and never set here, so it starts false and holds whatever value was last assigned
     * anywhere in the process.
     */
    public static boolean isRadioSmallViewShow;

    /**
     * Role codes are strings, so a role read from data must match these exact texts.
     */
    public static final String ROOM_MANAGER = "5";// 管理员
    public static final String ROOM_ORNER = "9";// 房主

    /**
     * Room types use "0" to "3" and radio types use "10" to "12", so the two groups never collide
     * in one field.
     */
    public static final String ROOM_TYPE_BLINDDATA = "0";// 盲约相亲(1对1)
    public static final String ROOM_TYPE_MAKEFRIEND = "1";// 交友房(5人坐麦)
    public static final String ROOM_TYPE_RECREATION = "2";// 休闲房(7人坐麦)
    public static final String ROOM_TYPE_MAKEFRIEND7 = "3";// 交友房（7人坐麦）
    public static final String RADIO_TYPE_MAKEFRIEND = "10";//电台交友房
    public static final String RADIO_TYPE_BLINDDATA = "11";//电台盲约相亲
    public static final String RADIO_TYPE_PERSON = "12";//对话

    public static final String YIBAN_STR = "yiban";
    public static final String YIBAN_VER = "2.1";
    public static final int URL_IS_ = 1;
    //-------直辖市及港澳台
    public static final String AOMEN = "澳门特别行政区";
    public static final String BEIJING = "北京市";
    public static final String CHOGNQING = "重庆市";
    public static final String SHAGNHAI = "上海市";
    public static final String TIANJIN = "天津市";
    public static final String TAIWAN = "台湾省";
    public static final String XIANGGANG = "香港特别行政区";
}
