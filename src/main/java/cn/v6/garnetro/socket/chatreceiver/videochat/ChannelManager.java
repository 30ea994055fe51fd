/*
 * Parses the "content" string of a video-chat message into a CallConnnectBean and hands it to the
 * listener's receiveChannel, through the two hooks that CommonMessageBeanManager calls.
 */
package cn.v6.garnetro.socket.chatreceiver.videochat;

import cn.v6.garnetro.bean.CallConnnectBean;
import cn.v6.garnetro.socket.chat.VideoChatMsgListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelManager extends CommonMessageBeanManager<CallConnnectBean, VideoChatMsgListener> {

	@Override
	public CallConnnectBean onProcessMessageBean(JSONObject json, int flag) throws JSONException {
		// getString throws JSONException when "content" is missing, so no bean is built or
		// delivered in that case.
		return JsonParseUtils.json2Obj(json.getString("content"), CallConnnectBean.class);
	}

	@Override
	public void processCallBack(CallConnnectBean t, VideoChatMsgListener v) {
		v.receiveChannel(t);
	}

}
