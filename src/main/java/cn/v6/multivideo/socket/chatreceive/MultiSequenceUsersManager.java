/*
 * Parses a message whose "content" field holds a JSON array string into MultiUserBean objects and
 * stamps each one with the message's channel. It then delivers the users three ways: the full
 * list, the offline subset and the online subset, with both subsets computed by MultiDataUtils.
 */
package cn.v6.multivideo.socket.chatreceive;

import cn.v6.multivideo.socket.listener.MultiCallMsgListener;
import cn.v6.multivideo.utils.MultiDataUtils;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.bean.MultiUserBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSequenceUsersManager extends CommonMessageBeanManager<List<MultiUserBean>, MultiCallMsgListener> {

    @Override
    public List<MultiUserBean> onProcessMessageBean(JSONObject contentJson, int type) throws JSONException {
        // getString throws JSONException if "content" is absent. The anonymous TypeToken keeps the
        // List<MultiUserBean> type that erasure would otherwise hide from Gson.
        List<MultiUserBean> multiUserBeans = JsonParseUtils.json2List(contentJson.getString("content"), new TypeToken<List<MultiUserBean>>() {
        }.getType());
        LogUtils.e("陈思远", "845 麦序:" + contentJson);
        // optString returns "" when channel is absent, so every user then gets an empty channel.
        String channel = contentJson.optString("channel");
        for (MultiUserBean multiUserBean : multiUserBeans) {
            multiUserBean.setChannel(channel);
        }
        return multiUserBeans;

    }

    /**
     * 处理消息进一步加工
     */
    @Override
    public void processCallBack(List<MultiUserBean> resultBean, MultiCallMsgListener messageCallBackListener) {
        // The base callback runs first. After it, the full, offline and online lists are delivered
        // in that order, all derived from the same parsed list.
        super.processCallBack(resultBean, messageCallBackListener);
        messageCallBackListener.onReceiveMultiUsers(resultBean);
        List<MultiUserBean> offlineList = MultiDataUtils.getofflineList(resultBean);
        messageCallBackListener.onReceiveOfflineMultiUsers(offlineList);
        List<MultiUserBean> onlineList = MultiDataUtils.getOnlineList(resultBean);
        messageCallBackListener.onReceiveOnlineMultiUsers(onlineList);

    }
}
