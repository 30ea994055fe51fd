/*
 * Holds string codes that tag each kind of feed entry (text, image, audio and video messages,
 * going live, gifts, level-ups, rankings, family changes, follows, friends, games, forwards,
 * shared rooms, small videos, multi-picture posts) plus two codes for first- and second-level
 * comments.
 */
package cn.v6.dynamic.constants;

public class DynamicType {

    /**
     * Codes are strings, not ints, so compare them with equals; "1" is also a prefix of the
     * comment code "1111", so a prefix match would confuse the two.
     */
    public static final String TEXTMSG = "1";//文字消息
    public static final String IMGMSG = "2";//图片消息
    public static final String MUSICMSG = "3";//音频消息
    public static final String VIDEOMSG = "4";//视频消息
    public static final String STARTLIVE = "5";//开播
    public static final String SENDGIFT = "6";//送礼物
    public static final String RECEIVEGIFT = "7";//收礼物
    public static final String DELFRIEND = "8";//删除朋友
    public static final String WEALTHMSG = "9";//财富等级升级
    public static final String STARMSG = "10";//星光等级升级
    public static final String WEEKRANKING = "11";//上周榜单
    public static final String MONTHRANKING = "12";//上月榜单
    public static final String ADDFAMILY = "13";//加入家族
    public static final String EXITFAMILY = "14";//退出家族
    public static final String ATTENTION = "15";//关注用户
    public static final String ADDFRIEND = "16";//添加朋友
    public static final String GAMEMSG = "17";//游戏相关动态
    public static final String FORWARDMSG = "18";//动态转发
    public static final String SHARE_ANCHOR_ROOM = "19";//转发主播房间
    public static final String VIDEO_SMALL = "20";//小视频消息
    public static final String MULTIPLE_PICTURES = "21";//多图消息
    /**
     * Carries no label; it is a distinct string from VIDEO_SMALL ("20"), so an equality test
     * against one never matches the other.
     */
    public static final String VIDEO_SMALL_NEW = "22";



    /**
     * 一级评论
     */
    public static final String TYPE_COMMENT = "1111";

    /**
     * 二级评论
     */
    public static final String TYPE_COMMENT_CHILD = "1113";
}
