/*
 * Parses the "content" field of a broadcast message into BroadcastBean, adds the sender and
 * receiver from the outer message, converts it with formatBroadCastBean and hands it to
 * TcpPipeBus. processCallBack does nothing.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.BroadcastBean;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广播
 */
public class BroadcastManager extends MessageBeanManager<BroadcastBean> {
    @Override
    public void processCallBack(BroadcastBean messageBean, ChatMsgSocketCallBack callBack) {

    }

    @Override
    public BroadcastBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        BroadcastBean bean = JsonParseUtils.json2Obj(json.getString("content"), BroadcastBean.class);
        // optString gives an empty string rather than throwing when "from" or "to" is missing,
        // unlike the getString read of "content".
        bean.setFrom(json.optString("from"));
        bean.setTo(json.optString("to"));
        RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatBroadCastBean(bean);
        TcpPipeBus.getInstance().addBffMsg(roommsgBean);
        return bean;
    }
}
