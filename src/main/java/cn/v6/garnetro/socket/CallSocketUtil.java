/*
 * Builds the command strings for the room's link-mic socket protocol. Each static method packs its
 * arguments into a JSONObject or a key=value string and hands that body, with one of the type
 * constants, to SocketUtil, then returns the resulting command. The class holds no state, so the
 * methods can be called in any order, and sending the returned string is up to the caller.
 */
package cn.v6.garnetro.socket;

import cn.v6.garnetro.v6library.socketcore.common.SocketUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CallSocketUtil {
	public static final String T_LIANMAI_INVITATION = "lianmai_invitation";
	public static final String T_LIANMAI_AGREE = "lianmai_agree";
	public static final String T_LIANMAI_REFUSE = "lianmai_refuse";
	public static final String T_LIANMAI_CANCEL = "lianmai_cancel";
	public static final String T_LIANMAI_CLOSE = "lianmai_close";
	public static final String T_LIANMAI_ERROR = "lianmai_error";
	public static final String T_LIANMAI_GETSTATE = "lianmai_getstate";
	/** 指令：更换接流ip */
	public static final String T_LIANMAI_CHANGEUPLOADIP = "room_changeUploadIp";
	/** 指令：1v1 更换接流ip */
	public static final String T_LIANMAI_1V1UPLOADIP = "videoChat_uploadIp";

	public static final String T_LIANMAI_USERAGREE = "lianmai_useragree";
	public static final String T_LIANMAI_USERCANCEL = "lianmai_usercancel";
	public static final String T_LIANMAI_REQUEST = "lianmai_request";
	public static final String T_LIANMAI_WAITLIST = "lianmai_waitlist";

	
	
	
	/**
	 * 获取房间的连麦当前状态
	 */
	public static String getCallInitCommand(){
		// Passes a null body, so the command carries only its type; getCallSequenceInitCommand and
		// getCloseCommand build their commands the same way.
		return SocketUtil.generateCmd(null, T_LIANMAI_GETSTATE);
	}
	
	/**
	 * 获取房间的连麦当前排队
	 */
	public static String getCallSequenceInitCommand(){
		return SocketUtil.generateCmd(null, T_LIANMAI_WAITLIST);
	}

	/**
	 * 更换接流ip
	 */
	public static String getChangeUploadIpCommand(String uploadip, String link){
		// Joins the body as a plain query-style string without encoding the values, e.g. uploadip
		// a and link b give uploadip=a&link=b, then wraps it with generateStringCmd rather than
		// generateCmd.
		return SocketUtil.generateStringCmd("uploadip=" + uploadip + "&link=" + link, T_LIANMAI_CHANGEUPLOADIP);
	}

	/**
	 * 1v1 更换接流ip
	 */
	public static String getChangeUploadIpCommand(String uploadip, String link, String type){
		// Differs from the two-argument overload in two ways: it inserts type between uploadip and
		// link, and it uses the 1v1 command type. For example, a, b, c give
		// uploadip=a&type=c&link=b.
		return SocketUtil.generateStringCmd("uploadip=" + uploadip + "&type=" + type + "&link=" + link, T_LIANMAI_1V1UPLOADIP);
	}

	/**
	 * 阻止连麦请求指令
	 * @param tuid 被呼叫主播id
	 */
	public static String getCancelCommand(String tuid){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tuid", tuid);
			return SocketUtil.generateCmd(jsonObject,T_LIANMAI_CANCEL);
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and control falls through to return an
			// empty string, so callers get "" instead of an exception; every JSON-building method
			// here follows this pattern.
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 发送连麦请求指令
	 * @param tuid 目标用户 uid
	 * @param ispk 是否是pk
	 * @param random 邀请id
	 */
	public static String getInvitationCommand(String tuid,String ispk,String random){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tuid", tuid);
			// ispk and random are stored as the strings given, with no conversion to boolean or
			// number.
			jsonObject.put("ispk", ispk);
			jsonObject.put("random", random);
			return SocketUtil.generateCmd(jsonObject,T_LIANMAI_INVITATION);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 发送同意连麦请求指令
	 * @param tuid 目标用户uid
	 * @param ispk 发起的连麦邀请的类型
	 * @param random 连麦邀请的随机id
	 */
	public static String getAgreeCommand(String tuid,String ispk,String random){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tuid", tuid);
			jsonObject.put("ispk", ispk);
			jsonObject.put("random", random);
			// Uses the same three keys as getInvitationCommand, so an agree command can echo back
			// the ispk and random of the invitation it answers.
			return SocketUtil.generateCmd(jsonObject,T_LIANMAI_AGREE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 发送拒绝连麦申请指令
	 */
	public static String getRefuseCommand(String tuid){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tuid", tuid);
			return SocketUtil.generateCmd(jsonObject,T_LIANMAI_REFUSE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 发送连麦出错
	 */
	public static String getCallErroCommand(String code,String msg) {
		JSONObject jsonObject=new JSONObject();
		try {
			// code and msg are both put as strings, whatever numeric meaning code has.
			jsonObject.put("code", code);
			jsonObject.put("msg", msg);
			return SocketUtil.generateCmd(jsonObject, T_LIANMAI_ERROR);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 观众关闭连麦
	 */
	public static String getCloseCommand() {
		return SocketUtil.generateCmd(null, T_LIANMAI_CLOSE);
	}


	/**
	 * 获得 用户直接接受邀请
	 */
	public static String getAgreeUserCallCommand(String tuid){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tuid", tuid);
			return SocketUtil.generateCmd(jsonObject,T_LIANMAI_USERAGREE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 用户取消邀请
	 */
	public static String getCancelUserCallCommand(String tuid){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("tuid", tuid);
			return SocketUtil.generateCmd(jsonObject,T_LIANMAI_USERCANCEL);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 用户申请连麦
	 */
	public static String getRequestCallForUserCommand(String isZxhdmx,String lianmeng){
		JSONObject jsonObject = new JSONObject();
		try {
			// Both flags go into the body exactly as passed; a null value is handed to
			// JSONObject.put unchanged.
			jsonObject.put("isZxhdmx", isZxhdmx);
			jsonObject.put("lianmeng", lianmeng);
			return SocketUtil.generateCmd(jsonObject,T_LIANMAI_REQUEST);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
