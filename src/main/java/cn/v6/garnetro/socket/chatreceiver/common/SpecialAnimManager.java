/*
 * Turns a banner animation message into a Gift. It parses the "content" JSON string into
 * SpecialAnimBean, looks up the gift definition by propid, copies the banner fields onto it and
 * posts it on the app-wide RxBus. That bus post inside the parse step is the delivery shown;
 * processCallBack only calls the base class. The method returns null when parsing gives null or
 * the gift id is unknown, and returns the filled gift otherwise.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import cn.v6.garnetro.bean.SpecialAnimBean;
import cn.v6.garnetro.socket.chat.ChatMsgSocketCallBack;
import cn.v6.garnetro.v6library.bean.Gift;
import cn.v6.garnetro.v6library.utils.GiftJsonParser;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;
import cn.v6.garnetro.v6library.utils.LogUtils;

import com.common.bus.V6RxBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来处理横幅
 */
public class SpecialAnimManager extends MessageBeanManager<Gift> {
    @Override public void processCallBack(Gift gift, ChatMsgSocketCallBack chatMsgSocketCallBack) {
        super.processCallBack(gift, chatMsgSocketCallBack);
    }

    @Override public Gift processMessageBean(JSONObject contentJson, int typeID) throws JSONException {
        String content = contentJson.getString("content");
        SpecialAnimBean specialAnimBean =
                JsonParseUtils.json2Obj(content, SpecialAnimBean.class);
        if (null == specialAnimBean) {
            LogUtils.w("SpecialAnimManager", "SpecialAnimBean is null");
            return null;
        }

        // An unknown propid leaves giftContent null; that case is logged and returned without
        // posting.
        Gift giftContent = GiftJsonParser.getInstance().getGiftBeanById(specialAnimBean.getPropid());
        if (giftContent == null) {
            LogUtils.e("SpecialAnimManager", "not find gift by id:" + specialAnimBean.getPropid());
        } else {
            // Priority gets the largest int value and dynamic priority one less, 2147483646.
            giftContent.setPriority(Integer.MAX_VALUE);
            giftContent.setDynamicPriority(Integer.MAX_VALUE - 1);
            giftContent.setPropType(specialAnimBean.getPropType());
            giftContent.setBgPic(specialAnimBean.getBgurl());
            giftContent.setPropMsg(specialAnimBean.getMsg());
            giftContent.setToPic(specialAnimBean.getToPic());
            giftContent.setByPic(specialAnimBean.getByPic());
            giftContent.setByName(specialAnimBean.getByName());
            giftContent.setToName(specialAnimBean.getToName());
            // UserSignal is forced to false and the caller's type id is stamped on, while the link
            // fields below are copied from the banner message.
            giftContent.setUserSignal(false);
            giftContent.setTypeId(typeID);
            giftContent.setLink(specialAnimBean.getLink());
            giftContent.setLinktuid(specialAnimBean.getLinktuid());
            giftContent.setLinktype(specialAnimBean.getLinktype());

            LogUtils.e("SpecialAnimManager", "send 4020 giftContent");
            // The event object is the Gift itself, so subscribers receive it by the Gift type.
            V6RxBus.INSTANCE.postEvent(giftContent);
        }

        return giftContent;
    }
}
