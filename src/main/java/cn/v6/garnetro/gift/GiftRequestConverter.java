/*
 * Serializes a gift-sending request for the TCP socket. convert reads the auth key from the Bundle
 * and takes the SendGiftBean held by the base converter. buildGiftRequest then nests the gift
 * fields in a content object under command type "prop_prop", together with app info, and passes
 * the result to generateCommand. The anonym flag, set through setIsnonym before convert, adds an
 * anonym marker.
 */
package cn.v6.garnetro.gift;

import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.SendGiftBean;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;
import cn.v6.garnetro.v6library.statistic.StatiscProxy;
import cn.v6.garnetro.v6library.statistic.StatisticValue;
import cn.v6.garnetro.v6library.utils.AppInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftRequestConverter extends TcpRequestConverter<SendGiftBean> {
	
	/**
	 * Defaults to false, so requests are not anonymous unless setIsnonym(true) runs before
	 * convert.
	 */
	private boolean anonym = false;

	private String buildGiftRequest(boolean anonym, String akId, SendGiftBean sendGiftBean) {

		JSONObject out_json = new JSONObject();

		try {
			JSONObject in_json = new JSONObject();
			// 接受者id
			in_json.put("t", sendGiftBean.getTid());
			in_json.put("ak", akId);
			in_json.put("r", sendGiftBean.getRid());
			// 道具id
			in_json.put("i", sendGiftBean.getGiftId());
			// 道具数量
			in_json.put("n", sendGiftBean.getNum());
			// stockTag
			in_json.put("f", sendGiftBean.getStockTag());
			// y is always sent as 0.
			in_json.put("y", 0);
			// o参数
			if (!TextUtils.isEmpty(sendGiftBean.getEnounce()) && "599".equals(sendGiftBean.getGiftId()))
			{
				JSONObject O = new JSONObject();
				JSONObject object = new JSONObject();
				object.put("enounce", sendGiftBean.getEnounce());
				O.put("599", object);
				in_json.put("o", O);
			}
			if (anonym) {
				in_json.put("anonym", "1");
			}
			in_json.put("isManyUser", sendGiftBean.isMulti() ? "1" : "0"); // 是否群发：1表示群发，0为单发
			if (!TextUtils.isEmpty(sendGiftBean.getSuid())) {
				in_json.put("suid", sendGiftBean.getSuid());
			}
			// A null or empty text is sent as an empty string, so m is always present.
			in_json.put("m", TextUtils.isEmpty(sendGiftBean.getText()) ? "" : sendGiftBean.getText());
			// Statistic parameters for the room gift module go into the same inner object.
			StatiscProxy.setStatisticParamToSocket(in_json, StatisticValue.getInstance().getRoomGiftModule());

			out_json.put("t", "prop_prop");
			out_json.put("ic", AppInfoUtils.getAppInfo());
			out_json.put("content", in_json);
			
			return generateCommand(out_json);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public TcpRequest convert(Bundle bundle) {
		String akId = bundle.getString("auth_key");
		SendGiftBean sendGiftBean = getContent();
		return new TcpRequest(buildGiftRequest(anonym, akId, sendGiftBean));
	}

	public boolean isAnonym()
	{
		return anonym;
	}

	public void setIsnonym(boolean anonym)
	{
		this.anonym = anonym;
	}
}
