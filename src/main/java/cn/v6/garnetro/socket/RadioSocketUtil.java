/*
 * Builds outgoing socket command strings for radio-room features such as voice games, lights, the
 * mic queue, renaming props and blind-date steps. Each static method puts its arguments into a
 * fresh JSONObject as string fields, or passes null when a command has no fields. It then hands
 * that object and a fixed command name to SocketUtil.generateCmd and returns the result. The class
 * keeps no fields, so the methods share no state and need no call order. When building the JSON
 * throws JSONException, the stack trace is printed and an empty string is returned instead of a
 * command.
 */
package cn.v6.garnetro.socket;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.v6.garnetro.bean.RadioGameResultBean;
import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;

import com.v6.room.bean.RoomParamInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioSocketUtil {
    /**
     * 开启游戏
     */
    public static String makeVoiceGameCommand(String type,String eid) {
        // A new object is made on every call, so one command's fields never leak into another;
        // type and eid are stored exactly as the caller passed them.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("eid", eid);
            // The return sits inside the try, so the empty string below is only reached when
            // building the command throws JSONException.
            return SocketUtil.generateCmd(jsonObject, "love_voicegame");
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the result is an empty string rather than null. Unlike the other methods,
            // this one returns inside the catch, but the effect is the same.
            return "";
        }
    }

    /**
     * 点灯/灭灯
     * @param uid 点灯/灭灯的用户id
     */
    public static String makeLightCmd(String uid){
        JSONObject jsonObject = new JSONObject();
        try {
            // A single command covers both lighting and turning off. Only the uid is sent, with no
            // on/off flag in the payload.
            jsonObject.put("uid", uid);
            return SocketUtil.generateCmd(jsonObject, "love_setlight");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 选择爆灯时长
     * @param second 爆灯时长
     */
    public static String makeSecondCmd(String uid, String second) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            // second is sent as a string, not a number; for example "10" stays the JSON string
            // "10" next to the uid.
            jsonObject.put("second", second);
            return SocketUtil.generateCmd(jsonObject, "love_choiceSecond");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 公屏送出炸弹命令
     */
    public static String makeBombCommand(){
        // This command carries no payload fields, so null is passed as the JSON argument instead
        // of an empty object.
        return SocketUtil.generateCmd(null,"love_bomb");
    }

    /**
     * 公屏送出龙珠命令
     */
    public static  String makeDragonBallCommand() {
        return SocketUtil.generateCmd(null, "love_longzhu");
    }

    /**
     * 公屏送出数量不限的龙珠命令
     */
    public static  String makeManyDragonBallCommand(@RadioGameResultBean.DragonBallType int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The int constant is sent as its decimal string under the key state; for example,
            // type 3 becomes "3".
            jsonObject.put("state", String.valueOf(type));
            return SocketUtil.generateCmd(jsonObject, "love_manylongzhu");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取公屏炫彩列表
     */
    public static  String makeGetRadioDazzleListCommand() {
        return SocketUtil.generateCmd(null, "love_dazzlelist");
    }

    /**
     * 设置电台游戏
     */
    public static  String makeSetRadioGameCommand(@RoomParamInfoBean.VoiceGameType int type) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Uses the same encoding as the dragon-ball command: the VoiceGameType value becomes a
            // decimal string under state before the love_setGame name is applied.
            jsonObject.put("state", String.valueOf(type));
            return SocketUtil.generateCmd(jsonObject, "love_setGame");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 按座位号发送选择命令
     * @param seat 座位号
     */
    public static  String sendSelectlove(String seat) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seat", seat);
            return SocketUtil.generateCmd(jsonObject, "love_selectlove");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 发送改名prop_voice_naming
     */
    public static String sendRoomNameGift(String tuid,String num){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            jsonObject.put("num", num);
            // This is called after tuid and num are set and before generateCmd. Any statistic
            // fields it writes into the object therefore travel with the command. The tag it
            // receives is fgift.
            StatiscProxy.setStatisticParamToSocket(jsonObject, "fgift");
            return SocketUtil.generateCmd(jsonObject, "prop_voice_naming");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 电台模式新的改名功能
     */
    public static String sendRoomNameGiftNew(String tuid,String num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            jsonObject.put("num", num);
            StatiscProxy.setStatisticParamToSocket(jsonObject, "fgift");
            // The payload and statistic step match sendRoomNameGift; only the command name
            // differs. The method a caller picks decides which command name is emitted.
            return SocketUtil.generateCmd(jsonObject, "videoLoveProp_voice_naming");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 获取房间改名次数信息
     */
    public static String getRoomNameInfo(){
        return SocketUtil.generateCmd(null, "prop_voice_naming_nums");
    }

    /**
     * 电台模式新的改名功能 获取次数
     */
    public static String getRoomNameInfoNew() {
        // This is the counterpart of getRoomNameInfo for the videoLoveProp naming command, and it
        // also has no payload.
        return SocketUtil.generateCmd(null, "videoLoveProp_voice_naming_nums");
    }
    /**
     * 宣布配对
     * @param seat 座位号
     */
    public static String getBlindDateAnnounceLoveCmd(String seat){
        JSONObject jsonObject = new JSONObject();
        try {
            // The seat is passed through as the caller's string, so the caller must supply a valid
            // seat number.
            jsonObject.put("seat", seat);
            return SocketUtil.generateCmd(jsonObject, "love_announcelove");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 发送开始游戏的命令给服务器
     */
    public static String getBlindDateStartCommand(){
        return SocketUtil.generateCmd(null, "love_beginlovegame");
    }

    /**
     * 控制进行的步骤
     * @param step 步骤
     */
    public static String getBlindDateStepCommand(String step){
        JSONObject jsonObject = new JSONObject();
        try {
            // The step value is not checked or mapped here; whatever string the caller gives is
            // sent under step.
            jsonObject.put("step", step);
            return SocketUtil.generateCmd(jsonObject, "love_nextstep");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 清空魅力排行榜命令
     */
    public static String getClearCharmRankCommand(){
        return SocketUtil.generateCmd(null, "voice_clearrank");
    }

    /**
     * 亮灯开关
     * @param light 亮灯状态
     */
    public static String getRadioLightingCommand(String light){
        JSONObject jsonObject = new JSONObject();
        try {
            // The light state string goes under the key light with the voice_setlight name,
            // separate from the love_setlight command above.
            jsonObject.put("light", light);
            return SocketUtil.generateCmd(jsonObject, "voice_setlight");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 播放设置
     *
     * @param title 播放标题
     * @param introduction 播放介绍
     */
    public static String sendPlaySettingMsg(@NonNull String title, @NonNull String introduction) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", title);
            // The introduction parameter is sent under the key playIntro, not introduction. Both
            // parameters are marked non-null.
            jsonObject.put("playIntro", introduction);
            return SocketUtil.generateCmd(jsonObject, "room_setvoiceroom");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 错误码上报
     * @param code 错误码
     * @param msg 错误信息
     */
    public static String getVoiceErrorCommand(String code,String msg){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
            // The error code and message are sent as two plain strings, so numeric codes must
            // already be converted by the caller.
            return SocketUtil.generateCmd(jsonObject, "voice_error");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 调整变声设置
     * @param seat 麦上人的座位号
     * @param state 变声状态
     */
    public static String makeVoiceChangeSoundCommand(String seat,String state){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("seat", seat);
            jsonObject.put("state", state);
            return SocketUtil.generateCmd(jsonObject, "voice_change_sound");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 查看房间排麦列表
     */
    public static String makeVoicelistCommand() {
        return SocketUtil.generateCmd(null, "voice_getlist");
    }

    /**
     * 用户取消排麦
     */
    public static String makeVoiceCloseCommand(String uid,String seat) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The uid parameter is written under the key tuid, the same target-user key used by
            // voice_agree and voice_refuse.
            jsonObject.put("tuid", uid);
            jsonObject.put("seat", seat);
            return SocketUtil.generateCmd(jsonObject, "voice_close");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 申请排麦
     * @param sex 上麦人性别，为空时传"0"
     */
    public static String makeVoiceRequestCommand(@Nullable String sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            // TextUtils.isEmpty is true for both null and "", so either becomes "0". For example,
            // null produces {"sex":"0"}, while "1" produces {"sex":"1"}.
            if (TextUtils.isEmpty(sex)) {
                jsonObject.put("sex", "0");
            } else {
                jsonObject.put("sex", sex);
            }
            return SocketUtil.generateCmd(jsonObject, "voice_request");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 上麦
     */
    public static String makeVoiceStartCommand(String uid,String seat,String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", uid);
            jsonObject.put("seat", seat);
            // The url parameter is sent under the key uploadip, alongside the target user and the
            // seat.
            jsonObject.put("uploadip", url);
            return SocketUtil.generateCmd(jsonObject, "voice_start");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 设置音量
     * @param volume 音量
     */
    public static String makeVoiceVolumeCommand(String volume) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The volume is sent as the caller's string, and no range check is done here.
            jsonObject.put("volume", volume);
            return SocketUtil.generateCmd(jsonObject, "voice_volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 上麦同意
     * @param tuid 目标用户id
     */
    public static String makeVoiceAgreeCommand(String tuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            // Agreeing needs only the target user id; the refuse command below builds the same
            // payload under voice_refuse.
            return SocketUtil.generateCmd(jsonObject, "voice_agree");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取语音频道的key
     */
    public static String makeVoiceGetChannelKeyCommand() {
        return SocketUtil.generateCmd(null, "voice_getchannelkey");
    }

    /**
     * 上麦拒绝
     */
    public static String makeVoiceRefuseCommand(String tuid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tuid", tuid);
            return SocketUtil.generateCmd(jsonObject, "voice_refuse");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

}
