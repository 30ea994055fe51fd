package cn.v6.garnetro.v6library.utils;

import cn.v6.garnetro.v6library.bean.MessageBean;

import org.json.JSONObject;

/**
 * Turns a socket message into its bean: the JSON's fields map onto the bean's by name, and a
 * MessageBean also gets the message's typeId.
 */
public class JsonFormatUtils {

    public static <T> T formatMessageBean(String json, int typeId, Class<T> cls) {
        T bean = JsonParseUtils.getGson().fromJson(json, cls);
        if (bean instanceof MessageBean) {
            ((MessageBean) bean).setTypeId(typeId);
        }
        return bean;
    }

    public static <T> T formatMessageBean(JSONObject json, int typeId, Class<T> cls) {
        return formatMessageBean(json.toString(), typeId, cls);
    }
}
