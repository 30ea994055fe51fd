/*
 * Parses a wish status change message directly into the nested AnchorWishStatusBean.WishInfoBean
 * type, using the whole JSON object and the caller's type id. The bean goes unchanged to
 * onAnchorWishStatusChanged, with no filtering or checks in between.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.AnchorWishStatusBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.utils.JsonFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 许愿状态改变
 */
public class AnchorWishStatusManager extends MessageBeanManager<AnchorWishStatusBean.WishInfoBean> {
    @Override
    public void processCallBack(AnchorWishStatusBean.WishInfoBean messageBean, ChatMsgSocketCallBack callBack) {
        callBack.onAnchorWishStatusChanged(messageBean);
    }

    @Override
    public AnchorWishStatusBean.WishInfoBean processMessageBean(JSONObject json, int typeId) throws JSONException {
        return JsonFormatUtils.formatMessageBean(json, typeId, AnchorWishStatusBean.WishInfoBean.class);
    }
}
