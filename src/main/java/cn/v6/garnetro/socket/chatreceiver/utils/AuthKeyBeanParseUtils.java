/*
 * Builds an AuthKeyBean from a socket message that carries priv, authKey and a userInfo object.
 * parseMessageBean is the only public entry point: it walks content, then "404", then content,
 * copies priv and authKey, and passes userInfo through a fixed sequence of private helpers that
 * fill fields on the one shared bean. Some helpers check has() and then call getInt or getString,
 * and a JSONException from them aborts the whole parse. The others read with optString and skip
 * empty or non-JSON values silently. Keys absent from userInfo leave their bean fields unset, and
 * one helper writes to shared preferences instead of the bean.
 */
package cn.v6.garnetro.socket.chatreceiver.utils;

import android.text.TextUtils;

import cn.v6.garnetro.bean.SvipClonesBean;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.GiftUtil;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import com.google.gson.reflect.TypeToken;
import com.v6.room.bean.AuthKeyBean;
import com.v6.room.bean.BullyingScreenBean;
import com.v6.room.bean.CheckpointStatusBean;
import com.v6.room.bean.FollowFlyBean;
import com.v6.room.bean.FreeGiftBean;
import com.v6.room.bean.HoldFistsBean;
import com.v6.room.bean.IndexrectopInitBean;
import com.v6.room.bean.InitTopGiftBean;
import com.v6.room.bean.LuckyBoxTypeBean;
import com.v6.room.bean.RocketBean;
import com.v6.room.bean.RoomDressUpBean;
import com.v6.room.bean.RoomGoodsInitBean;
import com.v6.room.bean.SongBubbleBean;
import com.v6.room.bean.UpdateGiftNumBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthKeyBeanParseUtils {
	
	private static void parseBullyingScreen(AuthKeyBean authKeyBean,JSONObject userInfoJson) {
		// optString yields an empty string for a missing occupyScreen, so the emptiness test
		// covers both an absent key and a blank value before the isJson test.
		String bullyScreen=userInfoJson.optString("occupyScreen");
		if (!TextUtils.isEmpty(bullyScreen)) {
			if(JsonParseUtils.isJson(bullyScreen)){
				BullyingScreenBean bean=JsonParseUtils.json2Obj(bullyScreen, BullyingScreenBean.class);
				authKeyBean.setBullyingScreenBean(bean);
			}
		}
	}

	//解析打地鼠游戏
    private static void parseCheckpointStatus(AuthKeyBean authKeyBean, JSONObject userInfoJson) {
        String musicGame=userInfoJson.optString("musicGame");
        if(!TextUtils.isEmpty(musicGame)){
            if(JsonParseUtils.isJson(musicGame)){
                CheckpointStatusBean checkpointStatusBean = JsonParseUtils.json2Obj(musicGame, CheckpointStatusBean.class);
                authKeyBean.setCheckpointStatusBean(checkpointStatusBean);
            }
        }
    }

	//解析神兽送福 FollowFlyBean
	private static AuthKeyBean parseFollowFly(AuthKeyBean authKeyBean,
			JSONObject userInfoJson) throws JSONException {
		// followFly goes straight to json2Obj without the isJson test that the optString helpers
		// apply.
		if(userInfoJson.has("followFly")){
			FollowFlyBean bean = JsonParseUtils.json2Obj(userInfoJson.getString("followFly"), FollowFlyBean.class);
			authKeyBean.setFollowFlyBean(bean);
		}
		return authKeyBean;
	}

	//解析群星活动
	private static AuthKeyBean parseGrabEvent(AuthKeyBean authKeyBean,
			JSONObject userInfoJson) throws JSONException {
		if(userInfoJson.has("grabEvent")){
			// getInt accepts a number or a numeric string. Any other value throws JSONException,
			// and parseMessageBean then stops before its later helpers run.
			authKeyBean.setGrabEvent(userInfoJson.getInt("grabEvent"));
		}
		return authKeyBean;
	}

	private static AuthKeyBean parseInitTopGift(AuthKeyBean messageBean,JSONObject userInfoJson) throws JSONException {
		if(userInfoJson.has("initTopGift")){
			InitTopGiftBean initTopGiftBean = JsonParseUtils.json2Obj(userInfoJson.getString("initTopGift"), InitTopGiftBean.class);
			messageBean.setInitTopGift(initTopGiftBean);
		}

        return messageBean;
	}


	// 解析握拳拉拳的信息
	private static AuthKeyBean parseHoldFists(AuthKeyBean bean,JSONObject contentJson)throws JSONException {
		if (contentJson.has("holdFist")) {
			String data = contentJson.optString("holdFist");
			// Each entry's item id is looked up in the GiftJsonParser singleton. Entries with no
			// matching gift stay in the list without a gift set.
			List<HoldFistsBean> list = JsonParseUtils.json2List(data,new TypeToken<List<HoldFistsBean>>() {}.getType());
			for (HoldFistsBean holdFistsBean : list) {
				Gift gift = GiftJsonParser.getInstance().getGiftBeanById(holdFistsBean.getItem());
				if (gift != null)
					holdFistsBean.setGift(gift);
			}
			bean.setHoldFists(list);
		}
        return bean;
	}

	private static AuthKeyBean parseIndexrectopInit(AuthKeyBean messageBean,JSONObject userInfoJson)throws JSONException {
         // The value of key indexrectoptmnew is stored as the bean's indexrectopInit field.
         String indexrec=userInfoJson.optString("indexrectoptmnew");
		 if(!TextUtils.isEmpty(indexrec)){
			 if(JsonParseUtils.isJson(indexrec)){
				 IndexrectopInitBean indexrectopInitBean = JsonParseUtils.json2Obj(indexrec, IndexrectopInitBean.class);
				 messageBean.setIndexrectopInit(indexrectopInitBean);
			 }
		 }
		return messageBean;
	}

	private static AuthKeyBean parseRoomChouJiang(AuthKeyBean messageBean,JSONObject userInfoJson)throws JSONException {
		if (userInfoJson.has("roomChouJiang")) {
			// Same rule as grabEvent: a non-numeric roomChouJiang throws and ends the parse.
			int roomChouJiang = userInfoJson.getInt("roomChouJiang");
			messageBean.setRoomChouJiang(roomChouJiang);
		}
		return messageBean;
	}
	private static AuthKeyBean parseLuckyBoxType(AuthKeyBean messageBean,
			JSONObject userInfoJson) {
		// {"showIcon":0,"showCtrl":0,"boxTag":3,"boxTagTimes":1,"showNum":1}
		String luckyBox = userInfoJson.optString("luckybox");
		if (!TextUtils.isEmpty(luckyBox)) {
			if(JsonParseUtils.isJson(luckyBox)){
				LuckyBoxTypeBean luckyBoxTypeBean = JsonParseUtils.json2Obj(luckyBox, LuckyBoxTypeBean.class);
				messageBean.setmLuckyBoxTypeBean(luckyBoxTypeBean);
			}
		}
		return messageBean;
	}
	private static AuthKeyBean parseEventDefend(AuthKeyBean messageBean,JSONObject userInfoJson)throws JSONException {
		if (userInfoJson.has("eventDefend")) {
			int eventDefend = userInfoJson.getInt("eventDefend");
			messageBean.setEventDefend(eventDefend);
		}
        return messageBean;
	}

	private static void parseRocket(AuthKeyBean messageBean, JSONObject userInfoJson) {
         String rocketStr=userInfoJson.optString("heatRocket");

		 if(!TextUtils.isEmpty(rocketStr)){
			  if(JsonParseUtils.isJson(rocketStr)){
				  RocketBean rocketBean = JsonParseUtils.json2Obj(rocketStr, RocketBean.class);
				  messageBean.setRocketBean(rocketBean);
			  }
		 }
	}


	private static void parseRoomDressUp(AuthKeyBean messageBean, JSONObject userInfoJson)throws JSONException {
		// The skinEvent key fills the room dress-up field. An empty or non-JSON value leaves that
		// field untouched.
		String roomDressUpStr = userInfoJson.optString("skinEvent");
		if (!TextUtils.isEmpty(roomDressUpStr)) {
			if (JsonParseUtils.isJson(roomDressUpStr)) {
				RoomDressUpBean roomDressUpBean = JsonParseUtils.json2Obj(roomDressUpStr, RoomDressUpBean.class);
				messageBean.setRoomDressUpBean(roomDressUpBean);
			}
		}

	}
	private static AuthKeyBean parseRoomGoodsInit(AuthKeyBean messageBean,JSONObject userInfoJson)throws JSONException {
		if (userInfoJson.has("anchorShop")) {
			// anchorShop is parsed into the room goods bean whenever the key exists, with no
			// isJson test first.
			RoomGoodsInitBean roomGoodsInitBean = JsonParseUtils.json2Obj(userInfoJson.getString("anchorShop"),RoomGoodsInitBean.class);
			messageBean.setRoomGoodsInitBean(roomGoodsInitBean);
		}
        return messageBean;
	}
	/**
	 * There are three outcomes. An array string such as "[]" sets an empty UpdateGiftNumBean. An
	 * object string that GiftUtil converts into a non-empty list sets a bean holding that list. An
	 * object that converts to null or an empty list, or a value that is neither array nor object,
	 * leaves giftNumBean unset.
	 */
	private static AuthKeyBean parseGiftNum(AuthKeyBean authKeyBean,JSONObject userInfoJson) throws JSONException {
		if (!userInfoJson.has("userProplist")) {
			return authKeyBean;
		}
		String userProplist = userInfoJson.getString("userProplist");
		// Any array value gives an empty list, whatever its elements, so "[1,2]" is treated the
		// same as "[]".
		if (JsonParseUtils.isJsonArray(userProplist)) {//[]
			UpdateGiftNumBean updateGiftNumBean = new UpdateGiftNumBean(new ArrayList<RepertoryBean>());
			authKeyBean.setGiftNumBean(updateGiftNumBean);
		} else if(JsonParseUtils.isJson(userProplist)){
			ArrayList<RepertoryBean> letterIndex = GiftUtil.conversionRepertoryGiftList(userProplist);
			// An empty conversion result sets nothing, which keeps an explicit empty array
			// distinct from an object with no convertible entries.
			if (letterIndex == null || letterIndex.size() == 0) {
				return authKeyBean;
			}
			UpdateGiftNumBean updateGiftNumBean = new UpdateGiftNumBean(letterIndex);
			authKeyBean.setGiftNumBean(updateGiftNumBean);
		}
		return authKeyBean;
	}
	private static void parseClubTrain(AuthKeyBean messageBean,JSONObject userInfoJson)throws JSONException {
		if (userInfoJson.has("clubTrain")) {
			// clubTrain is stored as its raw string with no further parsing.
			String clubTrain = userInfoJson.getString("clubTrain");
			messageBean.setClubTrain(clubTrain);
		}
	}
	//点歌、切歌消息解析
	private static void parseSongBubble(AuthKeyBean authKeyBean,JSONObject userInfoJson) {
		String song=userInfoJson.optString("song");
		if(!TextUtils.isEmpty(song)){
			if(JsonParseUtils.isJson(song)){
				SongBubbleBean songBubbleBean = JsonParseUtils.json2Obj(song, SongBubbleBean.class);
				authKeyBean.setSongBubbleBean(songBubbleBean);
			}
		}
	}


	public static AuthKeyBean parseMessageBean(JSONObject jsonObject, int typeId) throws JSONException {
		AuthKeyBean  bean = new AuthKeyBean();
		bean.setTypeId(typeId);
		// Every step in this path is required: a missing content, "404" or inner content object
		// throws JSONException before any field is set beyond typeId.
		JSONObject contentJson = jsonObject.getJSONObject("content").getJSONObject("404").getJSONObject("content");
		// priv, authKey and userInfo are also required, so a message without them yields no bean
		// at all.
		bean.setPriv(contentJson.getString("priv"));
		bean.setAuthKey(contentJson.getString("authKey"));
		JSONObject userInfoJson = contentJson.getJSONObject("userInfo");
		// Helpers run in this fixed order. If one throws, the exception propagates and the
		// half-filled bean is discarded, while side effects of the helpers before it remain.
		parseEventDefend(bean, userInfoJson);// 解析是够需要抢截消息
		parseRoomChouJiang(bean, userInfoJson);//解析房间抽奖
		parseLuckyBoxType(bean,userInfoJson);//解析幸运宝箱
		parseInitTopGift(bean, userInfoJson);//解析礼物墙消息
		parseFollowFly(bean, userInfoJson);//解析神兽送福 FollowFlybean
		parseHoldFists(bean, userInfoJson);//解析握拳拉拳
		parseRoomGoodsInit(bean, userInfoJson);//解析主播橱窗数据
		parseIndexrectopInit(bean, userInfoJson);//解析房间右上角引导
		parseGiftNum(bean, userInfoJson);//解析房间个人礼物
		// acenum is set to an empty string when the key is absent.
		bean.setAcenum(userInfoJson.optString("acenum"));//解析排行榜是否有更新数据
		parseGrabEvent(bean, userInfoJson);//解析群星活动
		parseRoomDressUp(bean, userInfoJson);//解析房间装扮
		parseCheckpointStatus(bean, userInfoJson);//解析打地鼠游戏
		// This writes to preferences, not the bean. It happens only if every earlier helper
		// succeeded, and it persists even if a later helper throws.
		savePrivateChatPermission(userInfoJson);//保存私聊权限标识
		parseSongBubble(bean,userInfoJson);//点歌、切歌消息解析
		parseClubTrain(bean,userInfoJson);//解析俱乐部消息
		parseBullyingScreen(bean, userInfoJson);//--解析占屏消息,语音是否能说话；
		parseRocket(bean, userInfoJson);//解析火箭消息
		parseFreeGift(bean, userInfoJson);//解析免费礼物包
		parseSvipClones(bean, userInfoJson);//解析SVIP灵分身
		return bean;
	}
	/**
	 * Only a clones value whose parsed role equals the string "1" turns showSvipClone on. This
	 * helper never sets the flag to false.
	 */
	private static void parseSvipClones(AuthKeyBean bean, JSONObject userInfoJson)  {
		String clones = userInfoJson.optString("clones");

		if(!TextUtils.isEmpty(clones)){
			if(JsonParseUtils.isJson(clones)){
				SvipClonesBean svipClonesBean=JsonParseUtils.json2Obj(clones,SvipClonesBean.class);

				if(svipClonesBean!=null){
//					 role=1标识，服务器判断可以享受SVIP灵分身；
					if("1".equals(svipClonesBean.getRole())){
						bean.setShowSvipClone(true);
					}
				}

			}

		}

	}

	private static void parseFreeGift(AuthKeyBean bean, JSONObject userInfoJson) {
		String francoGift = userInfoJson.optString("francoGift");
		if(!TextUtils.isEmpty(francoGift)){
			if(JsonParseUtils.isJson(francoGift)){
				FreeGiftBean freeGiftBean=JsonParseUtils.json2Obj(francoGift,FreeGiftBean.class);
				// A free-gift bean is kept only when it parsed to non-null and has a non-empty
				// gift pid. Otherwise the field stays unset.
				if(freeGiftBean !=null && !TextUtils.isEmpty(freeGiftBean.getGiftPid())){
					bean.setFreeGiftBean(freeGiftBean);
				}

			}

		}
	}

	/**
	 * Stores userRoomInfo.prive under the key private_chat_permission. A missing userRoomInfo
	 * object leaves the stored value unchanged.
	 */
	private static void savePrivateChatPermission(JSONObject userInfoJson) {
		JSONObject userRoomInfo = userInfoJson.optJSONObject("userRoomInfo");
		if (userRoomInfo == null) return;
		// When prive is absent, optString stores an empty string, which overwrites any earlier
		// value.
		SharedPreferencesUtils.put("private_chat_permission", userRoomInfo.optString("prive"));
	}
}
