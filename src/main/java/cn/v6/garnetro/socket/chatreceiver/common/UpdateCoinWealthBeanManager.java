/*
 * Handles balance and wealth updates for the current user. processMessageBean parses the "content"
 * string into an UpdateCoinWealthBean, copies its four values into the locally cached UserBean and
 * stores that back. It then returns the bean, and processCallBack forwards it to
 * onUpdateCoinWealth.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.UpdateCoinWealthBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.UserBean;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;
import cn.v6.garnetro.v6library.utils.UserInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: UpdateCoinWealthBeanManager<／p>
 * <p>Description:用户充值/资产更新消息体 <／p>
 */
public class UpdateCoinWealthBeanManager extends MessageBeanManager<UpdateCoinWealthBean> {

    @Override
    public void processCallBack(UpdateCoinWealthBean updateCoinWealthBean, ChatMsgSocketCallBack callBack) {
        callBack.onUpdateCoinWealth(updateCoinWealthBean);
    }

    @Override
    public UpdateCoinWealthBean processMessageBean(JSONObject contentJson, int type) throws JSONException {
        // A missing content key throws JSONException before the cache is touched.
        UpdateCoinWealthBean updateCoinWealthBean = JsonParseUtils.json2Obj(contentJson.getString("content"), UpdateCoinWealthBean.class);
        //更新本地缓存的钻石/六钻
        UserBean localUserBean = UserInfoUtils.getUserBean();
        // With no cached user the bean is still returned and the callback still fires; only the
        // cache write is skipped.
        if (localUserBean != null) {
            String coin = updateCoinWealthBean.getCoin6();
            String wealth = updateCoinWealthBean.getWealth();
            String six_coin = updateCoinWealthBean.getSix_coin();
            String six_wealth = updateCoinWealthBean.getSix_wealth();
            localUserBean.setCoin6(coin);
            localUserBean.setWealth(wealth);
            // Mind the name mapping: six_coin is stored as Zuan6 and six_wealth as Piao6.
            localUserBean.setZuan6(six_coin);
            localUserBean.setPiao6(six_wealth);
            LogUtils.e("UpdateCoinWealth", "201001 用户赠送礼物后 六钻数量："+six_coin);
            UserInfoUtils.setUserBean(localUserBean);
        }
        return updateCoinWealthBean;
    }
}
