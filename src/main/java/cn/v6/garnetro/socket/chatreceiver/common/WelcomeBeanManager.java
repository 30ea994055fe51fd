/*
 * Parses room welcome messages and, when the welcome setting is on, also queues a styled chat line
 * for them. processMessageBean reads the nested content into a WelcomeBean, then adds the type id
 * and the outer tm. It splits the rich field into level and uid before it checks the setting, and
 * it returns null when the setting is off. processCallBack skips null, so onRececiveWelcome only
 * sees welcomes that were also queued on the TcpPipeBus buffer.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.chat.util.LiveRoomChatStyleUtils;
import cn.v6.garnetro.socket.RoommsgBeanFormatUtils;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RoommsgBean;
import cn.v6.garnetro.v6library.bean.WelcomeBean;
import cn.v6.garnetro.v6library.socketcore.TcpPipeBus;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: WelcomeBeanManager<／p>
 * <p>Description: 欢迎消息类型解析manager<／p>
 */
public class WelcomeBeanManager extends MessageBeanManager<WelcomeBean> {

    @Override
    public void processCallBack(WelcomeBean welcomeBean, ChatMsgSocketCallBack callBack) {
        if (welcomeBean != null) {
            callBack.onRececiveWelcome(welcomeBean);
        }

    }

    @Override
    public WelcomeBean processMessageBean(JSONObject contentJson, int type) throws JSONException {
        LogUtils.i("enterTest","processMessageBean====json解析之前");
        JSONObject subContentJson = contentJson.getJSONObject("content");
        LogUtils.i("enterTest","subContentJson===="+subContentJson.toString());
        if (subContentJson != null) {
            LogUtils.i("enterTest","subContentJson != null");

            WelcomeBean welcomeBean = JsonParseUtils.json2Obj(subContentJson.toString(), WelcomeBean.class);
            LogUtils.i("enterTest","解析了welcomeBean=="+welcomeBean.toString());

            //添加typeid
            welcomeBean.setTypeId(type);
            // tm comes from the outer message, not from content, and getLong throws when it is
            // missing.
            welcomeBean.setTm(contentJson.getLong("tm"));
            //解析 "rich" 字段，提取用户等级
            String richStr = welcomeBean.getRich();
            // rich holds "level-uid": for example "12-3456" gives rich "12" and uid "3456", and
            // any parts after a second dash are ignored.
            String[] split = richStr.split("-");
            welcomeBean.setRich(split[0]);//用户等级
            welcomeBean.setUid(split[1]);//uid
            //设置是否显示欢迎用户消息
            if (!SharedPreferencesUtils.getBooleanSettings("welcome_switch")) {//是否显示欢迎消息
                return null;
            }
            //格式化出对话框roommsg消息
            RoommsgBean roommsgBean = RoommsgBeanFormatUtils.formatFromWelcomeBean(welcomeBean);
            TcpPipeBus.getInstance().addBffMsg(LiveRoomChatStyleUtils.chatStyleHandle(roommsgBean));
            LogUtils.i("enterTest","返回了welcomeBean");
            return welcomeBean;
        }
        return null;
    }
}
