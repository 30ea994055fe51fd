/*
 * Handles changes to the remaining counts of backpack gifts: GiftUtil converts the "content"
 * string into a list of RepertoryBean, which is wrapped in a new UpdateGiftNumBean and handed
 * unchanged to onUpdateGiftNum.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.RepertoryBean;
import cn.v6.garnetro.v6library.utils.GiftUtil;

import com.v6.room.bean.UpdateGiftNumBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: UpdateGiftNumBeanManager <／p>
 * <p>Description: 背包礼物剩余数量变化通知消息处理类<／p>
 */
public class UpdateGiftNumBeanManager extends MessageBeanManager<UpdateGiftNumBean> {

    @Override
    public void processCallBack(UpdateGiftNumBean t, ChatMsgSocketCallBack callBack) {
        callBack.onUpdateGiftNum(t);
    }

    @Override
    public UpdateGiftNumBean processMessageBean(JSONObject contentJson, int type) throws JSONException {
        // The type id is not kept on this bean, and a missing content key throws JSONException.
        ArrayList<RepertoryBean> repertoryBeans = GiftUtil.conversionRepertoryGiftList(contentJson.getString("content"));
        return new UpdateGiftNumBean(repertoryBeans);
    }
}
