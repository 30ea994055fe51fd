/*
 * Converts an activity popularity-ticket message into a RoommsgBean by copying the sender,
 * receiver and event ids from ActivityBean and composing the chat text. The styled result goes to
 * TcpPipeBus. processCallBack is empty, so the bus is the only output.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.bean.ActivityBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import org.json.JSONObject;

/**
 * 活动人气票消息
 */
public class ActivityBeanManager extends MessageBeanManager<RoommsgBean> {
    @Override
    public void processCallBack(RoommsgBean messageBean, ChatMsgSocketCallBack callBack) {

    }

    @Override
    public RoommsgBean processMessageBean(JSONObject json, int typeId) {
        ActivityBean activityBean = JsonParseUtils.json2Obj(json.toString(), ActivityBean.class);
        // The type id comes from the caller and replaces whatever was parsed; it is then copied as
        // text, so 123 becomes "123".
        activityBean.setTypeId(typeId);

        RoommsgBean roommsgBean = new RoommsgBean();
        roommsgBean.setTypeID(activityBean.getTypeId() + "");
        // getContent() must not be null here or in the text below, or a NullPointerException is
        // thrown.
        roommsgBean.setEid(activityBean.getContent().getEid() + "");
        roommsgBean.setFid(activityBean.getFid() + "");
        roommsgBean.setFrid(activityBean.getFrid() + "");
        roommsgBean.setFrom(activityBean.getFrom());
        roommsgBean.setTo(activityBean.getTo());
        roommsgBean.setToid(activityBean.getTid());
        roommsgBean.setTorid(activityBean.getTrid());
        // The text is built from the ticket count and name: count 5 and name "Star" give
        // "送5张Star人气票".
        roommsgBean.setContent("送" + activityBean.getContent().getNum() + "张" + activityBean.getContent().getEname() + "人气票");
        // 显示财富等级
        if (!TextUtils.isEmpty(activityBean.getCoin6rank())) {
            roommsgBean.setWealth(activityBean.getCoin6rank());
        }

        TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        return roommsgBean;
    }
}
