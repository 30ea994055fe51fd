/*
 * Reads the "content" string of an old call user list message as a JSON array of CallUserListBean.
 * The resulting list goes unchanged to receiveOldCalllist on the call listener.
 */
package cn.v6.garnetro.socket.chatreceiver.call;

import cn.v6.garnetro.socket.chat.CallSocketListener;
import cn.v6.garnetro.socket.chatreceiver.CommonMessageBeanManager;
import cn.v6.garnetro.v6library.utils.JsonParseUtils;

import com.google.gson.reflect.TypeToken;
import com.v6.room.bean.CallUserListBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版连麦用户列表
 */
public class OldCallUserlistManager extends CommonMessageBeanManager<List<CallUserListBean>, CallSocketListener> {
    @Override
    public List<CallUserListBean> onProcessMessageBean(JSONObject json, int typeId) throws JSONException {
        // The anonymous TypeToken subclass keeps the generic element type, so the parser gets
        // List<CallUserListBean> rather than a raw List.
        TypeToken<List<CallUserListBean>> typeToken = new TypeToken<List<CallUserListBean>>() {
        };
        return JsonParseUtils.json2List(json.getString("content"), typeToken.getType());
    }

    @Override
    public void processCallBack(List<CallUserListBean> messageBean, CallSocketListener callBack) {
        callBack.receiveOldCalllist(messageBean);
    }
}
