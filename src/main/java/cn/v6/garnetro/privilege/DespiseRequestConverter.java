/*
 * Turns the converter's DespiseBean content into a TcpRequest carrying a JSON command of type
 * prop_swap, and adds a tuid/stype content object only when both fields are present.
 */
package cn.v6.garnetro.privilege;

import android.os.Bundle;
import android.text.TextUtils;

import cn.v6.garnetro.v6library.bean.DespiseBean;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequest;
import cn.v6.garnetro.v6library.socketcore.common.TcpRequestConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the "prop_swap" socket command.
 */
public class DespiseRequestConverter extends TcpRequestConverter<DespiseBean> {

	/**
	 * The params bundle is not read; the command is built only from getContent().
	 */
	@Override
	public TcpRequest convert(Bundle params) {
		String command = buildPropSwapCommand(getContent());
		return new TcpRequest(command);
	}

	private String buildPropSwapCommand(DespiseBean despiseBean) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("t", "prop_swap");
			// If either field is null or empty, the command carries only t, e.g.
			// {"t":"prop_swap"}, with no content object.
			if (!TextUtils.isEmpty(despiseBean.getTuid())
					&& !TextUtils.isEmpty(despiseBean.getStype())) {
				JSONObject contentJson = new JSONObject();
				contentJson.put("tuid", despiseBean.getTuid());
				contentJson.put("stype", despiseBean.getStype());
				jsonObject.put("content", contentJson);
			}

			return generateCommand(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// On a JSONException this returns null, so convert builds a TcpRequest with a null
		// command.
		return null;
	}
}
