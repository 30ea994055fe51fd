/*
 * Keeps the current room type in one static int set by init, and answers each question by
 * comparing it with the CLIENT_* codes 0 to 8. A separate set of string codes is returned only by
 * getClientRoomType. Several groups overlap: show rooms are 5 and 6, landscape full-screen is 2, 3
 * and 6, and portrait is 0, 1, 4, 5 and 7. Among the overloads that take a roomType argument,
 * isFullScreen(int) and isPortraitAndPerson(int) ignore the argument and use the stored value,
 * while the others test only the argument.
 */
package com.v6.room.util;

public class RoomTypeUitl {

    /**
     * 客户端直播间类型,1：普通直播间 2：家族直播间   3：聊天室  4：连麦直播间
     */
    public final static String CLIENTROOMTYPE_GAME_CENTER = "0";
    /**
     * The string codes do not match the int codes; for example, int CLIENT_SHOW_ROOM 5 is reported
     * as the string "3".
     */
    public final static String CLIENTROOMTYPE_COMMON_ROOM = "1";
    public final static String CLIENTROOMTYPE_FAMILY_ROOM = "2";
    public final static String CLIENTROOMTYPE_SHOW_ROOM = "3";
    public final static String CLIENTROOMTYPE_CALL_ROOM = "4";
    public final static String CLIENTROOMTYPE_RADIO_ROOM = "5";

    //普通直播间
    public static final int CLIENT_ROOM_TYPE_COMMON = 0;
    //家族直播间
    public static final int CLIENT_ROOM_TYPE_FAMILY = 1;
    //全屏横竖显PC端
    public static final int CLIENT_ROOM_TYPE_PC_FULL_SCREEN_LANDSCAPE = 2;
    //全屏横竖显手机端
    public static final int CLIENT_ROOM_TYPE_MOBILE_FULL_SCREEN_LANDSCAPE = 3;
    //全屏竖显
    public static final int CLIENT_ROOM_TYPE_FULL_SCREEN_PORTRAIT = 4;
    //秀场房  竖直显示
    public static final int CLIENT_SHOW_ROOM = 5;
    //秀场房  全屏横屏显示
    public static final int CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM = 6;
    //主播端连麦
    public static final int CLIENT_CALL_ROOM = 7;
    //连麦多个主播
    public static final int CLIENT_MULTI_ROOM = 8;

    /**
     * Starts at 0, so before init every check sees a common room.
     */
    private static int roomType;

    /**
     * Any int is accepted without a check; a value outside 0 to 8 makes every predicate false and
     * makes getClientRoomType return "1".
     */
    public static void init(int roomType) {
        RoomTypeUitl.roomType = roomType;
    }

    public static boolean isCommonRoom() {
        return roomType == CLIENT_ROOM_TYPE_COMMON;
    }



    /**
     * 是否是家族直播间
     */
    public static boolean isFamilyRoom() {
        return CLIENT_ROOM_TYPE_FAMILY == roomType;
    }

    /**
     * 是否是秀场直播间
     */

    public static boolean isShowRoom() {
        // True for both show room codes, 5 (portrait) and 6 (landscape).
        return CLIENT_SHOW_ROOM == roomType || CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM == roomType;
    }
    /**
     * 是否是连麦直播间
     */

    public static boolean isCallRoom() {
        return CLIENT_CALL_ROOM == roomType;
    }

    /**
     * 是否是全屏竖显直播间
     */

    public static boolean isPortraitFullScreen() {
        return CLIENT_ROOM_TYPE_FULL_SCREEN_PORTRAIT == roomType;
    }

    /**
     * 是否是秀场竖屏
     */
    public static boolean isPortraitShowRoom() {
        return CLIENT_SHOW_ROOM == roomType;
    }

    /**
     * 全屏横显
     * 手机
     */
    public static boolean isLandScapeFullScreenOfMobile() {
        return CLIENT_ROOM_TYPE_MOBILE_FULL_SCREEN_LANDSCAPE == roomType;
    }

    /**
     * PC横显
     */
    public static boolean isLandScapeFullScreenOfPC() {
        return CLIENT_ROOM_TYPE_PC_FULL_SCREEN_LANDSCAPE == roomType;
    }

    /**
     * 是否是秀场横屏房
     */
    public static boolean isLandScapeFullScreenOfShowRoom() {
        return CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM == roomType;
    }

    /**
     * 是否是全屏直播间
     */
    public static boolean isFullScreen() {
        // True for codes 2, 3, 4 and 6.
        return isLandScapeFullScreen() || isPortraitFullScreen();
    }

    /**
     *  判断普通直播间包括普通型，PC横屏，全屏横屏，全屏竖屏
     */
    public static boolean isCommonRoomAll() {
        // True for codes 0, 4, 2 and 3; family, show, call and multi rooms are excluded.
        return isCommonRoom() || isPortraitFullScreen() || isLandScapeFullScreenOfPC() || isLandScapeFullScreenOfMobile();
    }

    public static boolean isPortraitAndPerson() {
        return isCommonRoom() || isPortraitFullScreen();
    }


    /**
     * 横行全屏直播间（包含手机房、PC房以及秀场横屏房）
     */
    public static boolean isLandScapeFullScreen() {
        // True for codes 3, 6 and 2.
        return CLIENT_ROOM_TYPE_MOBILE_FULL_SCREEN_LANDSCAPE == roomType || CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM == roomType || CLIENT_ROOM_TYPE_PC_FULL_SCREEN_LANDSCAPE == roomType;
    }

    /**
     * 是否是竖屏的直播间
     */
    public static boolean isPortraitScreen(){
        // True for codes 0, 1, 5, 7 and 4, so code 8 is neither portrait nor landscape
        // full-screen.
        return CLIENT_ROOM_TYPE_COMMON == roomType || CLIENT_ROOM_TYPE_FAMILY == roomType || CLIENT_SHOW_ROOM == roomType || CLIENT_CALL_ROOM == roomType || CLIENT_ROOM_TYPE_FULL_SCREEN_PORTRAIT == roomType;
    }

    public static int getRoomType() {
        return roomType;
    }

    /**
     * The groups tested here do not overlap, so the order of checks does not change the result.
     * Examples: 6 gives "3", 7 gives "4", and 2 or 8 fall through to "1".
     */
    public static String getClientRoomType() {
        if (isFamilyRoom()) {
            return CLIENTROOMTYPE_FAMILY_ROOM;
        }

        if (isShowRoom()) {
            return CLIENTROOMTYPE_SHOW_ROOM;
        }

        if (isCallRoom()) {
            return CLIENTROOMTYPE_CALL_ROOM;
        }
        return CLIENTROOMTYPE_COMMON_ROOM;
    }

    /*  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  调用参考可以考虑保留当成判断方法的写法外，剩下的写法不推荐  ↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓↓  */

    /**
     * Deprecated, use {@link #isFullScreen()}
     * 联合判断是否是全屏直播间
     * {@link #isLandScapeFullScreen()}   ||  {@link #isPortraitFullScreen()}
     */
    @Deprecated
    public static boolean isFullScreen(int roomType) {
        // The argument is ignored; the result comes from the value stored by init.
        return isLandScapeFullScreen() || isPortraitFullScreen();
    }

    /**
     * Deprecated, use {@link #isPortraitAndPerson()}
     * 是否是个人秀直播间
     * {@link #isCommonRoom()}   || {@link #isPortraitFullScreen()}
     */
    @Deprecated
    public static boolean isPortraitAndPerson(int roomType) {
        // The argument is ignored here as well; only the stored type is read.
        return isCommonRoom() || isPortraitFullScreen();
    }

    /**
     * Deprecated, use {@link #isLandScapeFullScreenOfMobile()}
     * Deprecated, use {@link #isLandScapeFullScreenOfShowRoom()}
     * Deprecated, use {@link #isLandScapeFullScreenOfPC()}
     * Deprecated, use {@link #isLandScapeFullScreen()}
     * 全屏横显
     * 手机，秀场同时都生效
     */
    @Deprecated
    public static boolean isLandScapeFullScreen(int roomType) {
        // This overload and the ones after it test the argument only, not the stored type.
        return CLIENT_ROOM_TYPE_MOBILE_FULL_SCREEN_LANDSCAPE == roomType || CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM == roomType || CLIENT_ROOM_TYPE_PC_FULL_SCREEN_LANDSCAPE == roomType;
    }

    /**
     * Deprecated, use {@link #isLandScapeFullScreenOfMobile()}
     * 横显
     */
    @Deprecated
    public static boolean isLandScapeFullScreenOfMobile(int roomType){
        return CLIENT_ROOM_TYPE_MOBILE_FULL_SCREEN_LANDSCAPE == roomType;
    }

    /**
     * Deprecated, use {@link #isPortraitFullScreen()}
     * 全屏竖显
     */
    @Deprecated
    public static boolean isPortraitFullScreen(int roomType) {
        return CLIENT_ROOM_TYPE_FULL_SCREEN_PORTRAIT == roomType;
    }

    /**
     * Deprecated, use {@link #isShowRoom()}
     * 是否是秀场
     */
    @Deprecated
    public static boolean isShowRoom(int roomType) {
        return CLIENT_SHOW_ROOM == roomType || CLIENT_FULLSCREEN_LANDSCAPE_SHOW_ROOM == roomType;
    }

    /**
     * Deprecated, use {@link #isCommonRoom()}
     * 是否是普通直播间
     */
    @Deprecated
    public static boolean isCommonRoom(int roomType) {
        return roomType == CLIENT_ROOM_TYPE_COMMON;
    }

    /**
     * Deprecated, use {@link #isCallRoom()}
     * 是否是连麦直播间
     */
    @Deprecated
    public static boolean isCallRoom(int roomType) {
        return CLIENT_CALL_ROOM == roomType;
    }


    /**
     * Deprecated, use {@link #isPortraitScreen()}
     * 是否是竖屏的直播间
     */
    @Deprecated
    public static boolean isPortraitScreen(int roomType){
        return CLIENT_ROOM_TYPE_COMMON == roomType || CLIENT_ROOM_TYPE_FAMILY == roomType || CLIENT_SHOW_ROOM == roomType || CLIENT_CALL_ROOM == roomType || CLIENT_ROOM_TYPE_FULL_SCREEN_PORTRAIT == roomType;
    }

    /**
     * Deprecated, use {@link #isFamilyRoom()}
     * 是否是家族房间
     */
    @Deprecated
    public static boolean isFamilyRoom(int roomType) {
        return CLIENT_ROOM_TYPE_FAMILY == roomType;
    }

}
