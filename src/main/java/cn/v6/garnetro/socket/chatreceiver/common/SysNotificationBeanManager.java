/*
 * Turns a system notification message into a chat-room line. processMessageBean parses the JSON
 * with a Gson that has a RoomInfo adapter and stamps the type id. When fmt is "1" it also sets a
 * rank taken from the content by extractRank. It then uses the share formatter for msgtype "2" and
 * the system-notification formatter otherwise, queues the styled RoommsgBean on the TcpPipeBus
 * buffer and returns it. processCallBack only defers to the base class, so the queued message is
 * what this path adds.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoomInfo;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.SysNotificationBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonObjectDeserializer;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title:SysNotificationBeanManager<／p>
 * <p>Description: 系统通知消息类型 manager<／p>
 */
public class SysNotificationBeanManager extends MessageBeanManager<RoommsgBean> {
    private static final String TAG = "SysNotificationBeanManager";
    @Override
    public void processCallBack(RoommsgBean roommsgBean, ChatMsgSocketCallBack callBack) {
        super.processCallBack(roommsgBean, callBack);
    }

    /**
     * 消息json解析存储对象
     *
     * @param contentJson 消息json
     * @param type        消息类型
     */

    @Override
    public RoommsgBean processMessageBean(JSONObject contentJson, int type) throws JSONException {
        LogUtils.e(TAG, "typeId -> " + type + "contentJson -> " + contentJson.toString());
        GsonBuilder builder = new GsonBuilder();
        // A new Gson is built for every message so that RoomInfo values are read through
        // JsonObjectDeserializer, seeded with a new RoomInfo, instead of Gson's default field
        // mapping.
        builder.registerTypeAdapter(RoomInfo.class, new JsonObjectDeserializer<RoomInfo>(new RoomInfo()));
        Gson gson = builder.create();      //创建gson解析

        SysNotificationBean notificationBean = gson.fromJson(contentJson.toString(), SysNotificationBean.class);
        LogUtils.d(TAG, "SysNotificationBean---" + notificationBean.toString());
        //添加typeid
        notificationBean.setTypeId(type);
        // Only an fmt whose text is "1" sets the rank flag; optString also reads a number 1 as
        // "1". Any other value leaves the rank unset.
        if (contentJson.has("fmt") && "1".equals(contentJson.optString("fmt"))) {
            notificationBean.setRankFlag(true);//设置等级标志
            notificationBean.setRank(extractRank(notificationBean.getContent()));// 提取等级
        }
        //首先根据msgtype筛选分享消息
        RoommsgBean roommsgBean;
        if ("2".equals(notificationBean.getMsgtype())) {
            //格式化分享消息
            roommsgBean = RoommsgBeanFormatUtils.fromatFromShareBean(notificationBean);
            LogUtils.e(TAG, "typeId -> " + type + "roommsgBean -> " + roommsgBean.toString());
        } else {
            roommsgBean = RoommsgBeanFormatUtils.formatFromSysNotificationBean(notificationBean);
        }
        // Set after either formatter has run, so the returned bean's mtype always equals the
        // notification's msgtype.
        roommsgBean.setMtype(notificationBean.getMsgtype());
        TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
        return roommsgBean;
    }

    /**
     * 从message中提取等级
     *
     * @param message 消息原文
     */
    private String extractRank(String message) {
        // Returns the text between "rich" and the first "'>" after it, e.g. "<img class='rich12'>" gives
        // "12"; a message without "rich", or without "'>" after it, gets level "0".
        if (message.contains("rich")) {
            int start = message.indexOf("rich") + 4;
            int end = message.indexOf("'>", start);
            if (end >= 0) {
                return message.substring(start, end);
            }
        }
        return "0";
    }
}
