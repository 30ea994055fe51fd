/*
 * Handles prop-gift messages. It looks up the gift definition by its numeric item id, fills it
 * with the sender, receiver, count and message from the payload, and delivers it to each callback
 * in the list passed in. Unlike the neighbouring managers, it dispatches straight from the parse
 * step and returns nothing.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PropGiftBeanManager extends MessageBeanManager {

	/**
	 * Goes through the GiftJsonParser singleton; a null result means the id is not known there.
	 */
	private Gift findGiftById(String giftId) {
		return GiftJsonParser.getInstance().getGiftBeanById(giftId);
	}

	@Override public void processMessageBean(JSONObject contentJson, int typeID, List mChatMsgSkCallBackList) throws JSONException {

		JSONObject content = contentJson.getJSONObject("content");

		int item = content.getInt("item");
		Gift giftContent = findGiftById(String.valueOf(item));
		// An unknown gift id ends handling here, so no callback is called.
		if (giftContent == null) {
			return;
		}
		giftContent.setTypeId(typeID);
		// tm is read from the outer message, while the other fields come from the nested content
		// object. Any missing key throws JSONException before dispatch.
		giftContent.setTm(contentJson.getLong("tm"));
		giftContent.setItem(item);
		giftContent.setNum(content.getInt("num"));
		giftContent.setFid(content.getInt("fuid"));
		giftContent.setTid(content.getInt("tuid"));
		giftContent.setFrom(content.getString("falias"));
		giftContent.setTo(content.getString("talias"));
		giftContent.setMsg(content.getString("msg"));

		String ptype = content.getString("ptype");
		dispatchPropGift(mChatMsgSkCallBackList, giftContent, ptype);
	}

	/**
	 * 分发道具礼物
	 */
	private void dispatchPropGift(List<ChatMsgSocketCallBack> mChatMsgSkCallBackList, Gift giftContent, String ptype) {
		// An exception from one callback stops the loop, so later callbacks in the list miss the
		// gift; the exception is printed and not rethrown.
		try {
			// Only the exact string "1" marks the gift as a prop; any other ptype, such as "0",
			// sets false.
			giftContent.setProp("1".equals(ptype));
			for (ChatMsgSocketCallBack callBack : mChatMsgSkCallBackList) {
				callBack.onReceivePropGift(giftContent);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
