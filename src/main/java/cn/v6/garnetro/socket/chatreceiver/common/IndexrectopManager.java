/*
 * Handles index recommendation-top messages. The content string is parsed into an
 * IndexrectopInitBean, given to the listener and then posted on V6RxBus.
 */
package cn.v6.garnetro.socket.chatreceiver.common;

import android.text.TextUtils;

import cn.v6.garnetro.listener.IndexrectopListener;
import cn.v6.garnetro.v6library.socketcore.SocketReceiverable;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.common.bus.V6RxBus;
import com.v6.room.bean.IndexrectopInitBean;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexrectopManager implements SocketReceiverable<IndexrectopListener> {
    @Override
    public void processMessageBean(JSONObject contentJson, int typeID, IndexrectopListener listener) throws JSONException {
        String content = contentJson.optString("content");
        // optString gives an empty string for a missing key, and content that is empty or fails
        // the isJson check is dropped before any parse, listener call or bus post.
        if (TextUtils.isEmpty(content) || !JsonParseUtils.isJson(content)) {
            return;
        }
        IndexrectopInitBean bean = JsonParseUtils.json2Obj(content, IndexrectopInitBean.class);
        // The direct listener is called before the bus post, so it sees the bean first.
        listener.onIndexrectop(bean);
        V6RxBus.INSTANCE.postEvent(bean);
    }
}
